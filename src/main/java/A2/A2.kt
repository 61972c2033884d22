package A2

import F0.c_2
import I.o0_2
import android.content.ClipData
import android.util.Log
import android.view.ContentInfo
import android.net.Uri
import android.os.Bundle
import app.support.Logger
import app.support.PigeonErrors
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.function.Consumer

/** Capture node: k is the current request (N.n_2 or null); images go on through j, errors through l. */
abstract class M5(val k: Any?) {
  abstract fun j(image: o0_2)
  abstract fun l(error: N.e_2)
}

/** Reports pigeon replies as PigeonErrors does. */
object T_2 {
  fun z(error: Throwable, api: String, callback: Consumer<Throwable>) = PigeonErrors.success(error, api, callback)

  fun y(code: String, message: String, details: String?, api: String, callback: Consumer<Throwable>) =
    PigeonErrors.failure(code, message, details, api, callback)
}

/** Tagged log lines: a debug, k warning. */
object X4_2 {
  fun a(tag: String, message: String) = Logger.debug(tag, message)

  fun k(tag: String, message: String) {
    Log.w(tag, message)
  }
}

/** Executors: a() runs a task at once on the caller's thread, d() on a background (io) thread. */
object f6 {
  private val io = Executors.newCachedThreadPool { Thread(it, "io").apply { isDaemon = true } }

  fun a(): Executor = Executor { it.run() }

  fun d(): Executor = io
}

/**
 * l is either an IME content info (an H0.i_2) or, built from a clip and its source, a platform
 * ContentInfo.Builder (API 31+) that this builder fills.
 */
class j7(val l: Any) : c_2 {
  constructor(clip: ClipData, source: Int) : this(ContentInfo.Builder(clip, source))

  override fun d(linkUri: Uri?) {
    (l as ContentInfo.Builder).setLinkUri(linkUri)
  }

  override fun setExtras(extras: Bundle?) {
    (l as ContentInfo.Builder).setExtras(extras)
  }

  override fun build(): Any = (l as ContentInfo.Builder).build()
}
