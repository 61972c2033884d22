/*
 * Holds the three things a camera shutdown stops; CameraRuntime extends it with a stop hook,
 * rotation state and repository. handlerThread may be null, since CameraRuntime passes a nullable
 * one.
 */
package app.camera.core;

import android.os.HandlerThread;
import app.presence.PresenceSource;
import java.util.concurrent.Executor;

/** What a camera shutdown stops: the presence source, the camera executor and its handler thread. */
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
