package f0

import O.L0_2
import O.z0
import s0.i_2
import java.util.concurrent.atomic.AtomicBoolean

/** Holds u. */
class H_2 {
  var u: I.l_2? = null
}

/**
 * Capture callback of a stream update: unless the update was cancelled, the first capture tagged with
 * the completer's hash completes it and removes this callback.
 */
class O_2(val cancelled: AtomicBoolean, val completer: i_2, val capture: L0_2) {
  fun a(tags: z0) {
    if (!cancelled.get() && tags.a["androidx.camera.video.VideoCapture.streamUpdate"] == completer.hashCode()) {
      completer.complete(null)
      capture.b.callbacks.remove(this)
    }
  }
}
