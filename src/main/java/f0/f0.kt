/*
 * Plain holders with no behaviour. H_2 keeps a mutable u that starts null; the callback's three
 * fields are fixed at construction.
 */
package f0

import O.VideoCapture
import s0.Completer
import java.util.concurrent.atomic.AtomicBoolean

/** Holds u. */
class H_2 {
  var u: I.l_2? = null
}

/** Capture callback of a stream update for completer; it leaves capture's config when the update is cancelled. */
class StreamUpdateCallback(val cancelled: AtomicBoolean, val completer: Completer, val capture: VideoCapture)
