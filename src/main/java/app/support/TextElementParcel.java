/*
 * Immutable record of one text element: angle, confidence, Rect, text, language, corners and
 * symbols, parcel number 6.
 */
package app.support;

import android.graphics.Rect;
import android.os.Parcelable;
import java.util.ArrayList;

public final class TextElementParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(6);

  public final float angle;
  public final float confidence;
  public final Rect rect;
  public final String text;
  public final String language;
  public final ArrayList corners;
  public final ArrayList symbols;

  public TextElementParcel(float angle, float confidence, Rect rect, String text, String language, ArrayList corners, ArrayList symbols) {
    // angle and confidence are both floats and come first, so passing them swapped still compiles;
    // the Rect and the lists are kept by reference.
    this.angle = angle;
    this.confidence = confidence;
    this.rect = rect;
    this.text = text;
    this.language = language;
    this.corners = corners;
    this.symbols = symbols;
  }
}
