package f0

import O.L0_2
import s0.i_2
import java.util.concurrent.atomic.AtomicBoolean

/** Holds u. */
class H_2 {
  var u: I.l_2? = null
}

/** Capture callback of a stream update for completer; it leaves capture's config when the update is cancelled. */
class O_2(val cancelled: AtomicBoolean, val completer: i_2, val capture: L0_2)
