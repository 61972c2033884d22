/*
 * Holds camera runtime types. CameraRuntime adds a stop hook, a lazily made rotation state and the
 * camera repository to the base resources it inherits. SurfaceRequest pairs a future for the
 * surface with one for the camera finishing with it. The rest are small callbacks, a lock-guarded
 * rotation state and image counter, and a capture exception carrying a code.
 */
package I

import O.CameraRepository
import android.os.HandlerThread
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import app.camera.core.CameraResources
import app.futures.FutureCompleter
import app.lazy.LazyValue
import app.presence.PresenceSource
import java.util.concurrent.Executor
import java.util.function.Consumer

/**
 * The camera runtime: on shutdown stoppable is stopped, the rotation state (once made) reset, the
 * cameras in the repository released, and the resources shut down on the executor.
 */
class CameraRuntime(
  presenceSource: PresenceSource,
  executor: Executor,
  handlerThread: HandlerThread?,
  val stoppable: Stoppable,
  val rotationState: LazyValue,
  val repository: CameraRepository
) : CameraResources(presenceSource, executor, handlerThread)

/** Something shutdown stops first. */
fun interface Stoppable {
  fun stop()
}

/** Rotation state: under lock, the orientation listener, the listeners, the last rotation (-1 reset). */
class RotationState(val orientationListener: OrientationEventListener) {
  /**
   * Guards listeners and rotation; HashMap is not thread-safe, so every read or change of either
   * must hold this lock.
   */
  val lock = Any()
  val listeners = HashMap<Any, Any>()
  var rotation = 0
}

/** Hears that a screen flash was applied. */
fun interface ScreenFlashListener {
  fun onScreenFlashApplied()
}

/** A request for a surface of the given resolution. */
class SurfaceRequest(val resolution: Size) {
  /** Completed with the provided surface. */
  val surface = FutureCompleter()

  /** Completed with the result once the camera is done with the surface. */
  val done = FutureCompleter()

  /** Provides the surface; the listener gets the result on the executor when the camera is done. */
  fun provideSurface(s: Surface, executor: Executor, listener: Consumer<Any?>) {
    surface.complete(s)
    // Registered after the surface is handed over; the listener runs on the given executor once
    // done completes, even if done completed before this call.
    done.future.thenAcceptAsync(listener, executor)
  }
}

/** Takes a value handed on by the adapter's c(). */
fun interface f0_2 {
  fun c(u: l_2)
}

/** A capture failure with its error code. */
class CaptureException(val errorCode: Int, message: String, cause: Throwable?) : Exception(message, cause)

/** A value set on f0.H_2. */
interface l_2

/** An image. */
interface ImageProxy

/** Takes readers with images ready (onImageAvailable), counted in imagesReady under lock. */
abstract class CountingImageListener {
  val lock = Any()
  /**
   * Read and changed only under lock, since incrementing an int field is not atomic.
   */
  var imagesReady = 0

  abstract fun onImageAvailable(reader: O.ImageReader)
}

/** Answers surface requests. */
fun interface SurfaceProvider {
  fun onSurfaceRequested(request: SurfaceRequest)
}
