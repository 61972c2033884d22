/*
 * Gives each subject one registry of state callbacks; CopyOnWriteArrayList lets callbacks be added
 * while others iterate, and a callback added twice is kept twice.
 */
package app.camera.impl;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Something whose state changes are reported to the callbacks in its registry. */
public class StateSubject {
  private final Registry stateRegistry = new Registry();

  public Registry getStateRegistry() {
    return stateRegistry;
  }

  public static class Registry {
    public final List<StateCallback> callbacks = new CopyOnWriteArrayList<>();

    public void addCallback(StateCallback callback) {
      callbacks.add(callback);
    }
  }
}
