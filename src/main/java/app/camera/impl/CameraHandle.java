package app.camera.impl;

import androidx.lifecycle.C_2;
import app.futures.FutureCompleter;

public class CameraHandle {
  private final Info info;
  private final FutureCompleter released = new FutureCompleter();

  public CameraHandle(C_2 stateData) {
    info = new Info(stateData);
  }

  public Info getInfo() {
    return info;
  }

  /** Releases the camera; the future completes once it is released. */
  public M2.c_2 release() {
    released.complete(null);
    return released.future;
  }

  public static class Info {
    private final C_2 stateData;

    public Info(C_2 stateData) {
      this.stateData = stateData;
    }

    /** The camera's state as live data. */
    public C_2 getStateData() {
      return stateData;
    }
  }
}
