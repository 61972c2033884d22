/*
 * Holds one capture's state: its result target, an aborted flag fixed at construction, a completer
 * for the captured image, and a completed flag that markCompleted only ever sets to true.
 */
package app.camera.processing;

import app.futures.FutureCompleter;

public class CaptureJob {
  public final CaptureTarget target;
  public final boolean aborted;
  /** Completed once the image is captured. */
  public final FutureCompleter captureCompleter = new FutureCompleter();
  public boolean completed;

  public CaptureJob(CaptureTarget target, boolean aborted) {
    this.target = target;
    this.aborted = aborted;
  }

  public void markCompleted() {
    completed = true;
  }
}
