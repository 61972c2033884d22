package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's LifecycleRegistry; records the events it is handed. */
public class LifecycleRegistry {
  public final List<Lifecycle.Event> events = new ArrayList<>();

  /**
   * Only records the event, unlike AndroidX, which moves the lifecycle state and notifies
   * observers.
   */
  public void handleLifecycleEvent(Lifecycle.Event event) {
    events.add(event);
  }
}
