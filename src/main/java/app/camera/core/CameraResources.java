// placeholder: replaced by the camera-executor work
package app.camera.core;

import android.os.HandlerThread;
import app.presence.PresenceSource;
import java.util.concurrent.Executor;

public class CameraResources {
  public final PresenceSource presenceSource;
  public final Executor executor;
  public final HandlerThread handlerThread;

  public CameraResources(PresenceSource presenceSource, Executor executor, HandlerThread handlerThread) {
    this.presenceSource = presenceSource;
    this.executor = executor;
    this.handlerThread = handlerThread;
  }
}
