/*
 * A lambda-convertible function; apply takes and returns nullable values.
 */
package e0

/** A function applied to a value. */
fun interface VoidFunction {
  fun apply(value: Any?): Any?
}
