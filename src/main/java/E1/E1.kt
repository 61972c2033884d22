package E1

import O.L0_2
import f0.O_2
import java.util.concurrent.atomic.AtomicBoolean

/** Kind d is 14: the stream update was cancelled: flag a is set and callback c leaves capture b's session config. */
class t_2(val a: AtomicBoolean, val b: L0_2, val c: O_2, val d: Int) : Runnable {
  override fun run() {
    a.set(true)
    b.b.callbacks.remove(c)
  }
}
