/*
 * Cancels a stream update by raising the shared flag first, then detaching the callback from the
 * video capture's session config.
 */
package E1

import O.VideoCapture
import f0.StreamUpdateCallback
import java.util.concurrent.atomic.AtomicBoolean

/** Kind is 14: the stream update was cancelled: the flag is set and the callback leaves the capture's session config. */
class StreamUpdateCancellation(
  val cancelled: AtomicBoolean,
  val capture: VideoCapture,
  val callback: StreamUpdateCallback,
  val kind: Int
) : Runnable {
  override fun run() {
    cancelled.set(true)
    // List.remove drops only the first equal entry and does nothing when the callback is absent.
    capture.sessionConfig.callbacks.remove(callback)
  }
}
