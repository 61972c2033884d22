/*
 * Declares a single-method callback that takes an error message string.
 */
package F4

/** Takes an error message. */
fun interface ErrorCallback {
  fun onError(message: String)
}
