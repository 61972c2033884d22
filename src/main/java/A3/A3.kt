package A3

/** Hears whether a key event was handled. */
fun interface h_2 {
  fun e(handled: Boolean)
}
