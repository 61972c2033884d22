/*
 * Immutable options record of four strings, two booleans and an int mode, parcel number 9.
 */
package app.support;

import android.os.Parcelable;

public final class RecognizerOptionsParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(9);

  public final String firstText;
  public final String secondText;
  public final String thirdText;
  public final boolean enabled;
  public final int mode;
  public final String fourthText;
  public final boolean secondEnabled;

  public RecognizerOptionsParcel(String firstText, String secondText, String thirdText, boolean enabled, int mode, String fourthText, boolean secondEnabled) {
    // Arguments arrive in field order, and the four strings and two booleans are interleaved, so
    // two swapped arguments of the same type still compile.
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.enabled = enabled;
    this.mode = mode;
    this.fourthText = fourthText;
    this.secondEnabled = secondEnabled;
  }
}
