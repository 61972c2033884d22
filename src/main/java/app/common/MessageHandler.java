/*
 * Declares one handler taking an event payload and an int code.
 */
package app.common;

import app.events.EventPayload;

public interface MessageHandler {
  void handle(EventPayload payload, int what);
}
