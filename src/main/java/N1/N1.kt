/*
 * Declares a single-method callback that takes a channel reply.
 */
package N1

/** Takes a channel reply. */
fun interface ReplyListener {
  fun onReply(reply: Any?)
}
