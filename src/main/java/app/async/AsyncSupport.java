/*
 * Cancels a job with the default cancellation, and runs a dispatch block synchronously on the
 * caller's thread.
 */
package app.async;

import app.dispatch.DispatchBlock;

public final class AsyncSupport {
  private AsyncSupport() {}

  public static void cancel(AsyncJob job) {
    job.cancel(null);
  }

  /** Runs the block on the calling thread and returns once it has ended. */
  public static void runBlocking(DispatchBlock block) {
    block.invoke();
  }
}
