/*
 * Sends messages on a named channel: each message is encoded with ChannelCodec and handed to the
 * Flutter BinaryMessenger, and reply bytes are decoded before they reach the caller's consumer.
 */
package app.common;

import app.codec.ChannelCodec;
import io.flutter.plugin.common.BinaryMessenger;
import java.util.function.Consumer;

/** A named channel that sends codec-encoded messages through the engine's messenger. */
public class MessageChannel {
  private final BinaryMessenger messenger;
  private final String name;
  private final ChannelCodec codec;

  /** taskQueue serves incoming messages only; sending uses neither it nor mask and marker. */
  public MessageChannel(BinaryMessenger messenger, String name, ChannelCodec codec, Object taskQueue, int mask, boolean marker) {
    this.messenger = messenger;
    this.name = name;
    this.codec = codec;
  }

  /** Sends the message; the decoded answer goes to reply. */
  public void send(Object message, Consumer<Object> reply) {
    // A null consumer sends with no reply callback; a null reply buffer decodes to null.
    messenger.send(name, codec.encode(message), reply == null ? null : bytes -> reply.accept(codec.decode(bytes)));
  }
}
