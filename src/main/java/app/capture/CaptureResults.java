/*
 * Passes a saved image's path straight to the given sink.
 */
package app.capture;

import app.sinks.PathSink;

public final class CaptureResults {
  private CaptureResults() {}

  public static void deliverSavedPath(String path, PathSink sink) {
    sink.onSaved(path);
  }
}
