/*
 * Immutable holder of recognized text and its blocks, parcel number 8.
 */
package app.support;

import android.os.Parcelable;
import java.util.ArrayList;

public final class RecognizedTextParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(8);

  public final String text;
  /**
   * A raw ArrayList kept by reference, so element types are unchecked.
   */
  public final ArrayList blocks;

  public RecognizedTextParcel(String text, ArrayList blocks) {
    this.text = text;
    this.blocks = blocks;
  }
}
