/*
 * Immutable record of one recognized line: its word parcels, three boxes, text, confidence,
 * language, an index, a flag, and start and stop values.
 */
package app.support;

import android.os.Parcelable;

public final class PageLineParcel {
  /**
   * Number 1 among the ParcelCreator numbers.
   */
  public static final Parcelable.Creator CREATOR = new ParcelCreator(1);

  public final WordParcel[] words;
  public final BoundingBox box;
  public final BoundingBox secondBox;
  public final BoundingBox thirdBox;
  public final String text;
  public final float confidence;
  public final String language;
  public final int index;
  public final boolean flag;
  public final int start;
  public final int stop;

  public PageLineParcel(WordParcel[] words, BoundingBox box, BoundingBox secondBox, BoundingBox thirdBox, String text, float confidence, String language, int index, boolean flag, int start, int stop) {
    // The words array and the boxes are kept by reference, not copied, so later changes to the
    // caller's array show through.
    this.words = words;
    this.box = box;
    this.secondBox = secondBox;
    this.thirdBox = thirdBox;
    this.text = text;
    this.confidence = confidence;
    this.language = language;
    this.index = index;
    this.flag = flag;
    this.start = start;
    this.stop = stop;
  }
}
