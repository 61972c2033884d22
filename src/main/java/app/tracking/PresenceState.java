/*
 * Shared presence data: a lock object, a volatile active flag readable without the lock, a current
 * value, a count and a pending list.
 */
package app.tracking;

import java.util.ArrayList;
import java.util.List;

public class PresenceState {
  public final Object lock = new Object();
  public volatile boolean active;
  public Object current;
  public int count;
  public final List<Object> pending = new ArrayList<>();
}
