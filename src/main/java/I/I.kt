package I

import O.U_2
import android.os.HandlerThread
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import app.camera.core.CameraResources
import app.futures.FutureCompleter
import app.presence.PresenceSource
import java.util.concurrent.Executor
import java.util.function.Consumer
import java.util.function.Supplier

/**
 * The camera runtime: on shutdown n is stopped, the rotation state in o (once made) reset, the
 * cameras in repository a released, and the resources shut down on executor d.
 */
class z_2(
  presenceSource: PresenceSource,
  executor: Executor,
  handlerThread: HandlerThread?,
  val n: Stoppable,
  val o: LazyValue,
  val a: U_2
) : CameraResources(presenceSource, executor, handlerThread) {
  val d: Executor get() = executor
}

/** Something shutdown stops first. */
fun interface Stoppable {
  fun f()
}

/** app.lazy.LazyValue as o calls it: a() tells whether the value was made. */
class LazyValue(init: Supplier<*>) : app.lazy.LazyValue(init) {
  fun a() = isInitialized()
}

/** Rotation state: under lock a, orientation listener b, listeners c, last rotation d (-1 reset). */
class D0_2(val b: OrientationEventListener) {
  val a = Any()
  val c = HashMap<Any, Any>()
  var d = 0
}

/** Hears that a screen flash was applied. */
fun interface O0_2 {
  fun e()
}

/** A request for a surface of size b. */
class P0_2(val b: Size) {
  /** Completed with the provided surface. */
  val surface = FutureCompleter()

  /** Completed with the result once the camera is done with the surface. */
  val done = FutureCompleter()

  /** Provides the surface; the listener gets the result on the executor when the camera is done. */
  fun a(s: Surface, executor: Executor, listener: Consumer<Any?>) {
    surface.complete(s)
    done.future.thenAcceptAsync(listener, executor)
  }
}

/** Takes a value handed on by the adapter's c(). */
fun interface f0_2 {
  fun c(u: l_2)
}

/** A capture failure: error code a. */
class h0_2(val a: Int, message: String, cause: Throwable?) : Exception(message, cause)

/** A value set on f0.H_2. */
interface l_2

/** An image. */
interface o0_2

/** Takes readers with images ready (e), counted in m under lock k. */
abstract class t0_2 {
  val k = Any()
  var m = 0

  abstract fun e(reader: O.s0_2)
}

/** Answers surface requests. */
fun interface w0_2 {
  fun b(request: P0_2)
}
