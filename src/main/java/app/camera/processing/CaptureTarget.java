/*
 * Pairs an ImageSaveCallback with the executor for its calls; CallbackRunnable reads the callback
 * from it.
 */
package app.camera.processing;

import app.callbacks.ImageSaveCallback;
import java.util.concurrent.Executor;

/** Where a capture's results go: the callback, run on its executor. */
public class CaptureTarget {
  public final Executor callbackExecutor;
  public final ImageSaveCallback callback;

  public CaptureTarget(Executor callbackExecutor, ImageSaveCallback callback) {
    this.callbackExecutor = callbackExecutor;
    this.callback = callback;
  }
}
