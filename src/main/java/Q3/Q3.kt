/*
 * Holds callbacks around a camera preview surface: value listeners, a consumer that releases a
 * Surface once the camera is done with it, a Flutter SurfaceProducer callback tied to a request,
 * and an error channel with its holder.
 */
package Q3

import I.SurfaceRequest
import android.view.Surface
import io.flutter.view.TextureRegistry
import java.util.function.Consumer

/** Takes a value (kind 8). */
fun interface ValueListener {
  fun onValue(value: Any?)
}

/** Takes a value. */
fun interface ValueCallback {
  fun onValue(value: Any?)
}

/** Kind is 0: once the camera is done with the surface, it is released. */
class SurfaceReleaser(val surface: Surface, val kind: Int) : Consumer<Any?> {
  override fun accept(result: Any?) {
    // The result is ignored, so the surface is released whatever outcome the camera reports.
    surface.release()
  }
}

/** The surface producer's callback for a request (of the given kind). */
class SurfaceRequestCallback(val request: SurfaceRequest, val kind: Int) : TextureRegistry.SurfaceProducer.Callback

/** Holds an error channel. */
class ErrorChannelHolder(val channel: ErrorChannel)

/** Takes an error message. */
fun interface ErrorChannel {
  fun onError(message: String)
}
