/*
 * Tracks cameras in use and their release future behind one lock; CameraRepository extends it.
 * releaseFuture and releaseCompleter start null.
 */
package app.camera.impl;

import app.futures.FutureCompleter;
import com.google.common.util.concurrent.ListenableFuture;
import java.util.HashSet;
import java.util.Set;

/** The cameras in use; releasing the last one completes releaseCompleter. All under lock. */
public class UseTracker {
  public final Object lock = new Object();
  public final Set<CameraHandle> cameras = new HashSet<>();
  public ListenableFuture<?> releaseFuture;
  public FutureCompleter releaseCompleter;
}
