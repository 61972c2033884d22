/*
 * Listener types built on N1.ReplyListener; a handler gets each message, possibly null, together
 * with its reply.
 */
package g4

/** Takes a reply. */
interface ChannelReply : N1.ReplyListener

/** Handles a channel message; answers through the reply. */
interface MessageHandler {
  fun onMessage(message: Any?, reply: N1.ReplyListener)
}
