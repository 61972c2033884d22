/*
 * Declares a capture node's image and error hooks, two shared executors, and a payload builder
 * that fills a platform ContentInfo.Builder.
 */
package A2

import F0.ContentPayloadBuilder
import I.ImageProxy
import android.content.ClipData
import android.view.ContentInfo
import android.net.Uri
import android.os.Bundle
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Capture node: the current request (an N.CaptureRequest or null); images go on through onImage, errors through onError. */
abstract class CaptureNode(val currentRequest: Any?) {
  abstract fun onImage(image: ImageProxy)
  abstract fun onError(error: N.CaptureError)
}

/** Executors: directExecutor() runs a task at once on the caller's thread, ioExecutor() on a background (io) thread. */
object CameraExecutors {
  /**
   * Each thread is a daemon named io, so idle ones never keep the JVM from exiting; the cached
   * pool adds threads as tasks arrive and reuses idle ones.
   */
  private val io = Executors.newCachedThreadPool { Thread(it, "io").apply { isDaemon = true } }

  fun directExecutor(): Executor = Executor { it.run() }

  fun ioExecutor(): Executor = io
}

/**
 * wrapped is either an IME content info (an H0.InputContentInfo) or, built from a clip and its source, a
 * platform ContentInfo.Builder (API 31+) that this builder fills.
 */
class ContentInfoWrapper(val wrapped: Any) : ContentPayloadBuilder {
  constructor(clip: ClipData, source: Int) : this(ContentInfo.Builder(clip, source))

  /**
   * This, setExtras and build all cast wrapped, so they work only on a wrapper made from a clip;
   * one wrapping an InputContentInfo throws ClassCastException.
   */
  override fun setLinkUri(linkUri: Uri?) {
    (wrapped as ContentInfo.Builder).setLinkUri(linkUri)
  }

  override fun setExtras(extras: Bundle?) {
    (wrapped as ContentInfo.Builder).setExtras(extras)
  }

  override fun build(): Any = (wrapped as ContentInfo.Builder).build()
}
