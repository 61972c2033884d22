package O

import app.camera.impl.CameraHandle
import app.camera.impl.UseTracker
import app.futures.FutureCompleter
import f0.O_2

/** A video capture's session config b. */
class L0_2(val b: Config) {
  /** Tags p, and the capture callbacks d() adds. */
  class Config(val p: Any) {
    val callbacks: MutableList<O_2> = ArrayList()

    fun d(callback: O_2) {
      callbacks.add(callback)
    }
  }
}

/** Takes readers with images ready. */
fun interface r0_2 {
  fun f(reader: s0_2)
}

/** An image reader. */
fun interface s0_2 {
  fun acquireLatestImage(): I.o0_2?
}

/**
 * The camera repository: the UseTracker under other names (a lock, c cameras being released,
 * d release future, e release completer) and b, the cameras by id.
 */
class U_2 : UseTracker() {
  val a get() = lock
  val b: MutableMap<String, CameraHandle> = LinkedHashMap()
  val c get() = cameras
  var d: M2.c_2?
    get() = releaseFuture
    set(v) {
      releaseFuture = v
    }
  var e: FutureCompleter?
    get() = releaseCompleter
    set(v) {
      releaseCompleter = v
    }
}

/** Tags by key. */
class z0 {
  val a: MutableMap<String, Any> = HashMap()
}
