/*
 * Lets a CompletableFuture serve as a CancellableJob whose cancellation is an exceptional
 * completion.
 */
package app.async;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CompletableFuture;

/** A unit of async work; it ends with its result, a failure or a cancellation. */
public class AsyncJob extends CompletableFuture<Object> implements CancellableJob {
  /** Cancels the job with the given cause; null gives a plain cancellation. */
  @Override
  public void cancel(CancellationException cause) {
    // Has no effect once the job has a result, since completeExceptionally sets only an unset one.
    completeExceptionally(cause != null ? cause : new CancellationException("Job was cancelled"));
  }
}
