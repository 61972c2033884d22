/*
 * Holds only a ParcelCreator, number 2, and has no fields.
 */
package app.support;

import android.os.Parcelable;

public final class WordPartParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(2);
}
