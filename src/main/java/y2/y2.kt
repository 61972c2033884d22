package y2

import s0.i_2
import s0.j

object J0_2 {
  /** The error as a failed result. */
  fun a(error: Throwable): Any = Result.failure<Unit>(error)
}

object L0_2 {
  /** Hands a new completer to the resolver and gives its future; the resolver's failure fails it. */
  fun a(resolver: j): M2.c_2 {
    val completer = i_2()
    try {
      resolver.l(completer)
    } catch (e: Exception) {
      completer.fail(e)
    }
    return completer.future
  }
}
