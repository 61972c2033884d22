/*
 * Immutable record of one text line: angle, confidence, Rect, text, language, corners and
 * elements, parcel number 7.
 */
package app.support;

import android.graphics.Rect;
import android.os.Parcelable;
import java.util.ArrayList;

public final class TextLineParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(7);

  public final float angle;
  public final float confidence;
  public final Rect rect;
  public final String text;
  public final String language;
  public final ArrayList corners;
  public final ArrayList elements;

  public TextLineParcel(float angle, float confidence, Rect rect, String text, String language, ArrayList corners, ArrayList elements) {
    // angle and confidence are both floats and come first, so passing them swapped still compiles;
    // the Rect and the lists are kept by reference.
    this.angle = angle;
    this.confidence = confidence;
    this.rect = rect;
    this.text = text;
    this.language = language;
    this.corners = corners;
    this.elements = elements;
  }
}
