/*
 * Closes an audio source's stream through a task whose released flag makes later tasks skip the
 * close. The completer always ends: it is completed on success and failed with whatever was
 * thrown.
 */
package i0

import app.futures.FutureCompleter
import java.util.concurrent.Executor

/** An audio source working on its executor; its stream is released once. */
class AudioSource(val executor: Executor, val stream: AutoCloseable) {
  var released = false
}

/** Kind is 0: releases the source's stream (once) and completes the completer; a failure fails it. */
class ReleaseTask(val source: AudioSource, val kind: Int, val completer: FutureCompleter) : Runnable {
  override fun run() {
    try {
      if (!source.released) {
        source.stream.close()
        // Set only after close returns, so a throwing close leaves it false and a later task tries
        // again.
        source.released = true
      }
      completer.complete(null)
    } catch (t: Throwable) {
      completer.fail(t)
    }
  }
}
