package io.flutter.plugin.common;

import java.nio.ByteBuffer;

/**
 * Stand-in for the Flutter engine's BinaryMessenger: keeps the last message sent, with its channel
 * and reply callback, so the Dart side's answer can be handed to that callback.
 */
public class BinaryMessenger {
  public String channel;
  public ByteBuffer message;
  public BinaryReply callback;

  /**
   * Only stores the arguments: nothing reaches Dart, and the callback runs only if a test calls
   * it.
   */
  public void send(String channel, ByteBuffer message, BinaryReply callback) {
    this.channel = channel;
    this.message = message;
    this.callback = callback;
  }

  public interface BinaryReply {
    void reply(ByteBuffer reply);
  }
}
