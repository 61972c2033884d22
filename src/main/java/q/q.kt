/*
 * Not a fun interface, so Kotlin code implements it with objects.
 */
package q

/** A function. */
interface ValueFunction {
  fun apply(input: Any?): Any?
}
