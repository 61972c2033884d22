/*
 * Completer extends FutureCompleter with cancellation listeners; Resolver is handed a fresh
 * Completer and returns a tag.
 */
package s0

import app.futures.FutureCompleter
import java.util.concurrent.Executor

/** A completer; addCancellationListener() adds a listener run when its future is cancelled. */
class Completer : FutureCompleter() {
  fun addCancellationListener(listener: Runnable, executor: Executor) {
    // Every completion triggers the check, but the listener is queued on the executor only when
    // the future ended cancelled.
    future.whenComplete { _, _ -> if (future.isCancelled) executor.execute(listener) }
  }
}

/** Attaches a completer; gives a tag. */
fun interface Resolver {
  fun attachCompleter(completer: Completer): Any?
}
