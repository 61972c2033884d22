/*
 * Bundles a shared PresenceState, a CameraIdCollector and a lazily built client, plus an atomic
 * stopped flag.
 */
package app.presence;

import app.lazy.LazyValue;
import app.tracking.CameraIdCollector;
import app.tracking.PresenceState;
import java.util.concurrent.atomic.AtomicBoolean;

public class PresenceSource {
  /**
   * Because the flag is an AtomicBoolean, compareAndSet(false, true) lets exactly one caller win
   * the stop.
   */
  public final AtomicBoolean stopped = new AtomicBoolean();
  public final PresenceState state;
  public final CameraIdCollector cameraIdCollector;
  /** Gives the PresenceClient, created on first use. */
  public final LazyValue lazyClient;

  public PresenceSource(PresenceState state, CameraIdCollector cameraIdCollector, LazyValue lazyClient) {
    this.state = state;
    this.cameraIdCollector = cameraIdCollector;
    this.lazyClient = lazyClient;
  }
}
