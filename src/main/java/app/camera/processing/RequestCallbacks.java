/*
 * Ties a numeric request id to the CaptureJob whose results it receives.
 */
package app.camera.processing;

/** Receives the processing results of one capture job. */
public class RequestCallbacks {
  public final int requestId;
  public final CaptureJob request;

  public RequestCallbacks(int requestId, CaptureJob request) {
    this.requestId = requestId;
    this.request = request;
  }
}
