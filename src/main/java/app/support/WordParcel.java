/*
 * Immutable record of one recognized word: its part parcels, two boxes, text, confidence, language
 * and a flag, parcel number 4.
 */
package app.support;

import android.os.Parcelable;

public final class WordParcel {
  public static final Parcelable.Creator CREATOR = new ParcelCreator(4);

  public final WordPartParcel[] parts;
  public final BoundingBox box;
  public final BoundingBox secondBox;
  public final String text;
  public final float confidence;
  public final String language;
  public final boolean flag;

  public WordParcel(WordPartParcel[] parts, BoundingBox box, BoundingBox secondBox, String text, float confidence, String language, boolean flag) {
    // The parts array and the boxes are kept by reference, not copied.
    this.parts = parts;
    this.box = box;
    this.secondBox = secondBox;
    this.text = text;
    this.confidence = confidence;
    this.language = language;
    this.flag = flag;
  }
}
