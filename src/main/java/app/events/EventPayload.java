/*
 * An empty payload type passed to MessageHandler.handle.
 */
package app.events;

public class EventPayload {}
