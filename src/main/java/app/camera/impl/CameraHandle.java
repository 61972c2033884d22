// placeholder: replaced by the camera-executor work
package app.camera.impl;

import androidx.lifecycle.C_2;
import app.futures.FutureCompleter;

public class CameraHandle {
  private final FutureCompleter released = new FutureCompleter();

  public CameraHandle(C_2 stateData) {}

  public M2.c_2 release() {
    released.complete(null);
    return released.future;
  }
}
