/*
 * Holds the RequestHolder given at construction in a final field.
 */
package app.camera;

import app.support.RequestHolder;

public class CaptureCallbackAdapter {
  public final RequestHolder holder;

  public CaptureCallbackAdapter(RequestHolder holder) { this.holder = holder; }
}
