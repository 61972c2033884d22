/*
 * Wraps a camera's state live data in an Info object and offers release. release completes the
 * handle's completer with null before returning its future, so the caller gets a future that is
 * already done.
 */
package app.camera.impl;

import androidx.lifecycle.LiveData;
import app.futures.FutureCompleter;
import com.google.common.util.concurrent.ListenableFuture;

public class CameraHandle {
  private final Info info;
  private final FutureCompleter released = new FutureCompleter();

  public CameraHandle(LiveData stateData) {
    info = new Info(stateData);
  }

  public Info getInfo() {
    return info;
  }

  /** Releases the camera; the future completes once it is released. */
  public ListenableFuture<Object> release() {
    released.complete(null);
    return released.future;
  }

  public static class Info {
    private final LiveData stateData;

    public Info(LiveData stateData) {
      this.stateData = stateData;
    }

    /** The camera's state as live data. */
    public LiveData getStateData() {
      return stateData;
    }
  }
}
