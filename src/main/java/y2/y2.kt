/*
 * Bridges callbacks and futures. getFuture hands a new Completer to the resolver and returns its
 * future, and Results.failure wraps an error in a failed Kotlin Result boxed as Any.
 */
package y2

import com.google.common.util.concurrent.ListenableFuture
import s0.Completer
import s0.Resolver

object Results {
  /** The error as a failed result. */
  fun failure(error: Throwable): Any = Result.failure<Unit>(error)
}

object CallbackToFuture {
  /** Hands a new completer to the resolver and gives its future; the resolver's failure fails it. */
  fun getFuture(resolver: Resolver): ListenableFuture<*> {
    val completer = Completer()
    try {
      resolver.attachCompleter(completer)
    } catch (e: Exception) {
      // Only Exceptions are caught; an Error from the resolver propagates out of getFuture.
      completer.fail(e)
    }
    return completer.future
  }
}
