/*
 * An empty class marking a pending request; it carries no state.
 */
package app.camera.core;

public class PendingRequest {}
