/*
 * aborted is fixed at construction; started begins false and may change later.
 */
package app.processing;

/** Capture state; touched on the main thread only. */
public class CaptureProgress {
  public final boolean aborted;
  public boolean started;

  public CaptureProgress(boolean aborted) { this.aborted = aborted; }
}
