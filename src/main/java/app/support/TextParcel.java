/*
 * Immutable holder of a single string, parcel number 3.
 */
package app.support;

import android.os.Parcelable;

public final class TextParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(3);

  public final String text;

  public TextParcel(String text) {
    this.text = text;
  }
}
