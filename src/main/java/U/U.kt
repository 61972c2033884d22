/*
 * Notifies a pending screen-flash listener at most once, under a lock.
 */
package U

import I.ScreenFlashListener

/** Screen flash wrapper: the listener waiting for the flash, guarded by lock. */
class ScreenFlashWrapper(var pendingListener: ScreenFlashListener?) {
  val lock = Any()

  /** Tells the pending listener, once, that the flash is applied. */
  fun completePendingListener() {
    synchronized(lock) {
      pendingListener?.onScreenFlashApplied()
      // Cleared only after the call returns; a listener that throws stays pending.
      pendingListener = null
    }
  }
}
