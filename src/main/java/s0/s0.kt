package s0

import app.futures.FutureCompleter
import java.util.concurrent.Executor

/** A completer; a() adds a listener run when its future is cancelled. */
class i_2 : FutureCompleter() {
  fun a(listener: Runnable, executor: Executor) {
    future.whenComplete { _, _ -> if (future.isCancelled) executor.execute(listener) }
  }
}

/** Attaches a completer; gives a tag. */
fun interface j {
  fun l(completer: i_2): Any?
}
