/*
 * Owns one future and settles it: complete supplies a value and fail supplies an error. Whichever
 * call comes first wins, and every later call returns false.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** Completes or fails the future it owns; that future's listeners run on their executors. */
public class FutureCompleter {
  public final Listenable future = new Listenable();

  public boolean complete(Object value) {
    return future.complete(value);
  }

  public boolean fail(Throwable error) {
    return future.completeExceptionally(error);
  }

  public static class Listenable extends CompletableFuture<Object> implements ListenableFuture<Object> {
    public void addListener(Runnable listener, Executor executor) {
      // whenComplete fires after either a normal or a failed completion, and fires at once on the
      // calling thread if the future is already done; the listener itself always goes through
      // executor.
      whenComplete((value, error) -> executor.execute(listener));
    }
  }
}
