package e0

/** A function applied to a value. */
fun interface c_2 {
  fun e(value: Any?): Any?
}
