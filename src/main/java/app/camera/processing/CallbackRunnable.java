/*
 * Delivers one capture result to the target's ImageSaveCallback when run.
 */
package app.camera.processing;

import android.graphics.Bitmap;
import app.camera.core.ImageHandle;

/** Hands a postview bitmap (kind 0) or the captured image (kind 2) to the target's callback. */
public class CallbackRunnable implements Runnable {
  public final CaptureTarget target;
  public final Object value;
  public final int kind;

  public CallbackRunnable(CaptureTarget target, Object value, int kind) {
    this.target = target;
    this.value = value;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Any kind but 0, not just 2, takes the onCaptured path; value must match the kind or the cast
    // throws ClassCastException.
    if (kind == 0) {
      target.callback.onPostviewBitmap((Bitmap) value);
    } else {
      target.callback.onCaptured((ImageHandle) value);
    }
  }
}
