package g4

/** Takes a reply. */
interface b_2 : N1.l_2

/** Handles a channel message; answers through the reply. */
interface c_2 {
  fun j(message: Any?, reply: N1.l_2)
}
