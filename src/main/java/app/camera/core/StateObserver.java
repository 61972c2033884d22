/*
 * Declares one callback receiving each new stream state.
 */
package app.camera.core;

public interface StateObserver {
  void onStateChanged(StreamState state);
}
