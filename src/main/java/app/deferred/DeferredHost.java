/*
 * Queues deferred tasks in a concurrent queue and drains it on demand; a task that throws stops
 * the drain and leaves later tasks queued.
 */
package app.deferred;

import java.util.concurrent.ConcurrentLinkedQueue;

/** Holds work deferred until runPending. */
public class DeferredHost {
  public final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<>();

  /** Runs and removes each pending task in order, including tasks added meanwhile. */
  public static void runPending(DeferredHost host) {
    Runnable task;
    while ((task = host.pending.poll()) != null) {
      task.run();
    }
  }
}
