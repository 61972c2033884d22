/*
 * Runs submitted tasks through one concurrent queue; each execute call enqueues the task before
 * scheduling a drain on the delegate, so the drain always finds it queued, and three quick
 * submissions schedule three drains over the same queue.
 */
package app.executors;

import app.dispatch.DispatchTask;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs its tasks one at a time, in order, on the delegate executor (drain is DispatchTask 15). */
public class SequentialExecutor implements Executor {
  public final Executor executor;
  public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
  public final AtomicBoolean running = new AtomicBoolean();

  public SequentialExecutor(Executor executor) { this.executor = executor; }

  @Override
  public void execute(Runnable task) {
    queue.add(task);
    executor.execute(new DispatchTask(this, 15));
  }
}
