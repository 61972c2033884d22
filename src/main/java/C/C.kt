package C

/** A function from a value to a future. */
fun interface j1_2 {
  fun e(value: Any?): Any?
}
