/*
 * A lambda-convertible hook whose one method disposes of the thing.
 */
package callbacks

/** Something that can be disposed of. */
fun interface Cancelable {
  fun dispose()
}
