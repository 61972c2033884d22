/*
 * Submits tasks to an ExecutorService while holding a lock, so a shutdown taken under the same
 * lock cannot interleave with execute; after shutdown the delegate may reject tasks.
 */
package app.camera.core;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/** Runs tasks on its delegate; the delegate is used and shut down under the lock. */
public class LockedExecutor implements Executor {
  public final Object lock = new Object();
  public final ExecutorService delegate;

  public LockedExecutor(ExecutorService delegate) {
    this.delegate = delegate;
  }

  @Override
  public void execute(Runnable task) {
    synchronized (lock) {
      delegate.execute(task);
    }
  }
}
