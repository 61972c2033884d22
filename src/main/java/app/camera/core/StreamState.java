/*
 * An empty class standing for a stream's state.
 */
package app.camera.core;

public class StreamState {}
