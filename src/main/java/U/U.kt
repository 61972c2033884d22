package U

import I.O0_2

/** Screen flash wrapper: d is the listener waiting for the flash, guarded by lock b. */
class g(var d: O0_2?) {
  val b = Any()

  /** Tells the pending listener, once, that the flash is applied. */
  fun c() {
    synchronized(b) {
      d?.e()
      d = null
    }
  }
}
