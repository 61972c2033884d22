/*
 * Base for receiving a capture's outcome: subclasses handle the postview bitmap, the captured
 * image and a failure, while the output file and the sink for the saved path are fixed at
 * construction. CallbackRunnable calls the first two.
 */
package app.callbacks;

import android.graphics.Bitmap;
import app.camera.core.CaptureFailure;
import app.camera.core.ImageHandle;
import app.sinks.PathSink;
import java.io.File;

/** A capture's callback; a saved file's path goes to resultSink. */
public abstract class ImageSaveCallback {
  public final File outputFile;
  public final PathSink resultSink;

  public ImageSaveCallback(File outputFile, PathSink resultSink) {
    this.outputFile = outputFile;
    this.resultSink = resultSink;
  }

  public abstract void onPostviewBitmap(Bitmap bitmap);

  public abstract void onCaptured(ImageHandle image);

  public abstract void onError(CaptureFailure failure);
}
