/*
 * A checked exception carrying only a message about a failed capture.
 */
package app.camera.core;

public class CaptureFailure extends Exception {
  public CaptureFailure(String message) {
    super(message);
  }
}
