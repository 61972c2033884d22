/*
 * Keeps a camera handle, the registry, and the set of registry keys still awaiting notification;
 * refresh prunes that set against the registry's current keys.
 */
package app.tracking;

import app.camera.impl.CameraHandle;
import app.registry.ResourceRegistry;
import java.util.HashSet;

/** Tracks which registry keys await a notification once the camera is attached (null: all). */
public class AttachmentTracker {
  public final CameraHandle camera;
  public final ResourceRegistry registry;
  public final HashSet<Object> pendingKeys;

  public AttachmentTracker(CameraHandle camera, ResourceRegistry registry, HashSet<Object> pendingKeys) {
    this.camera = camera;
    this.registry = registry;
    this.pendingKeys = pendingKeys;
  }

  /** Drops pending keys whose entries have left the registry. */
  public void refresh() {
    // A null set stands for every key, so there is nothing to prune.
    if (pendingKeys == null) return;
    synchronized (registry.lock) {
      // The registry's HashMap is read under its lock. Example: pending a and b against registry
      // keys b and c leaves pending b.
      pendingKeys.retainAll(registry.entries.keySet());
    }
  }
}
