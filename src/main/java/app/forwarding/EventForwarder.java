/*
 * Holds one MessageHandler, fixed at construction, with no behaviour of its own.
 */
package app.forwarding;

import app.common.MessageHandler;

public class EventForwarder {
  public final MessageHandler handler;

  public EventForwarder(MessageHandler handler) {
    this.handler = handler;
  }
}
