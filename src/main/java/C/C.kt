/*
 * Declares a functional interface mapping one untyped value to another.
 */
package C

/** A function from a value to a future. */
fun interface FutureFunction {
  fun apply(value: Any?): Any?
}
