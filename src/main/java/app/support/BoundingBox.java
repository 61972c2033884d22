/*
 * Immutable box made of an integer position and size plus a float angle.
 */
package app.support;

import android.os.Parcelable;

public final class BoundingBox {
  /**
   * Each parcel class here has its own ParcelCreator number, and this one is 0.
   */
  public static final Parcelable.Creator CREATOR = new ParcelCreator(0);

  public final int x;
  public final int y;
  public final int width;
  public final int height;
  public final float angle;

  /**
   * Values are stored as given, and nothing checks the sign of width or height.
   */
  public BoundingBox(int x, int y, int width, int height, float angle) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
    this.angle = angle;
  }
}
