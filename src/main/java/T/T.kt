/*
 * Declares an async function returning a Guava ListenableFuture and a shared future already
 * completed with null.
 */
package T

import app.futures.FutureCompleter
import com.google.common.util.concurrent.ListenableFuture

/** A function from a value to a future. */
interface AsyncFunction {
  fun apply(input: Any?): ListenableFuture<*>?
}

object Futures {
  /** A future already done (with null). */
  val immediateNull: ListenableFuture<*> = FutureCompleter().also { it.complete(null) }.future
}
