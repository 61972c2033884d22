/*
 * Pairs a numeric request id with its CaptureProgress, both fixed at construction.
 */
package app.processing;

public class ProcessingRequest {
  public final int requestId;
  public final CaptureProgress progress;

  public ProcessingRequest(int requestId, CaptureProgress progress) {
    this.requestId = requestId;
    this.progress = progress;
  }
}
