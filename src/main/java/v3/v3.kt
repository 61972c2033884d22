package v3

/** Something closed. */
fun interface c_2 {
  fun close()
}
