package N1

/** Takes a channel reply. */
fun interface l_2 {
  fun k(reply: Any?)
}
