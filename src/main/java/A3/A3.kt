/*
 * Declares a single-method callback reporting whether a key event was consumed.
 */
package A3

/** Hears whether a key event was handled. */
fun interface KeyEventHandledListener {
  fun onKeyEventHandled(handled: Boolean)
}
