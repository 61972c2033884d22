/*
 * Immutable record of one symbol: text, Rect, corners, then angle and confidence, parcel number
 * 10.
 */
package app.support;

import android.graphics.Rect;
import android.os.Parcelable;
import java.util.ArrayList;

public final class TextSymbolParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(10);

  public final String text;
  public final Rect rect;
  public final ArrayList corners;
  public final float angle;
  public final float confidence;

  public TextSymbolParcel(String text, Rect rect, ArrayList corners, float angle, float confidence) {
    // Unlike in the element and line parcels, angle and confidence come last here, and the Rect is
    // kept by reference.
    this.text = text;
    this.rect = rect;
    this.corners = corners;
    this.angle = angle;
    this.confidence = confidence;
  }
}
