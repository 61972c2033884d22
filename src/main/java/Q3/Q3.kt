package Q3

import I.P0_2
import android.view.Surface
import io.flutter.view.TextureRegistry
import java.util.function.Consumer

/** Takes a value (kind 8). */
fun interface f_2 {
  fun e(value: Any?)
}

/** Takes a value. */
fun interface g {
  fun e(value: Any?)
}

/** Kind b is 0: once the camera is done with surface a, it is released. */
class h_2(val a: Surface, val b: Int) : Consumer<Any?> {
  override fun accept(result: Any?) {
    a.release()
  }
}

/** The surface producer's callback for request a (kind b). */
class l_2(val a: P0_2, val b: Int) : TextureRegistry.SurfaceProducer.Callback

/** Holds channel d. */
class n_2(val d: p_2)

/** Takes an error message. */
fun interface p_2 {
  fun e(message: String)
}
