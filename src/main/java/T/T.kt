package T

import app.futures.FutureCompleter

/** A function from a value to a future. */
interface a_2 {
  fun apply(p0: Any?): M2.c_2?
}

object i_2 {
  /** A future already done (with null). */
  val m: M2.c_2 = FutureCompleter().also { it.complete(null) }.future
}
