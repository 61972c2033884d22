package q

/** A function. */
interface a_2 {
  fun apply(p0: Any?): Any?
}
