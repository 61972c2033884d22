/*
 * Keeps entries in a plain HashMap, which is not thread-safe, hence the separate lock object.
 */
package app.registry;

import java.util.HashMap;
import java.util.Map;

/** Entries by key; guarded by lock. */
public class ResourceRegistry {
  public final Object lock = new Object();
  public final Map<Object, Object> entries = new HashMap<>();

  public void notifyEntry(Entry entry) {
    // Calls straight through without taking lock.
    entry.onNotified();
  }
}
