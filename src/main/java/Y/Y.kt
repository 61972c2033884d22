/*
 * Declares two holders, each with a mutable Completer slot that starts null.
 */
package Y

import s0.Completer

/** A settable future's completer. */
class SettableFuture {
  var completer: Completer? = null
}

/** A surface output's close completer. */
class SurfaceOutput {
  var closeCompleter: Completer? = null
}
