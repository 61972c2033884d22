/*
 * A lambda-convertible close hook, separate from java.io.Closeable.
 */
package v3

/** Something closed. */
fun interface Closeable {
  fun close()
}
