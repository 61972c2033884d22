/*
 * Generic lambda-convertible reply handler; T is whatever reply type the channel carries.
 */
package messages

/** Handles a channel reply. */
fun interface Reply<T> {
  fun handleReply(reply: T)
}
