package F4

/** Takes an error message. */
fun interface l_2 {
  fun e(message: String)
}
