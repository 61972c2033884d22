package i0

import app.futures.FutureCompleter
import java.util.concurrent.Executor

/** An audio source working on executor a; stream b is released once. */
class e_2(val a: Executor, val b: AutoCloseable) {
  var released = false
}

/** Kind b is 0: releases source a's stream (once) and completes c; a failure fails c. */
class b_2(val a: e_2, val b: Int, val c: FutureCompleter) : Runnable {
  override fun run() {
    try {
      if (!a.released) {
        a.b.close()
        a.released = true
      }
      c.complete(null)
    } catch (t: Throwable) {
      c.fail(t)
    }
  }
}
