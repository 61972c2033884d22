/*
 * Immutable record of one text block: its text, bounding Rect, corners, language and lines, parcel
 * number 5.
 */
package app.support;

import android.graphics.Rect;
import android.os.Parcelable;
import java.util.ArrayList;

public final class TextBlockParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(5);

  public final String text;
  public final Rect rect;
  public final ArrayList corners;
  public final String language;
  public final ArrayList lines;

  public TextBlockParcel(String text, Rect rect, ArrayList corners, String language, ArrayList lines) {
    // The Rect and the lists are kept by reference; the raw ArrayLists leave element types
    // unchecked.
    this.text = text;
    this.rect = rect;
    this.corners = corners;
    this.language = language;
    this.lines = lines;
  }
}
