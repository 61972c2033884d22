package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for AndroidX LiveData: getValue() gives the current value, removeObserver() removes an observer. */
public class LiveData {
  public Object value;
  public final Set<Observer> observers = new LinkedHashSet<>();

  public Object getValue() {
    return value;
  }

  /**
   * No main-thread check here, unlike AndroidX, which throws when called off the main thread.
   */
  public void removeObserver(Observer observer) {
    observers.remove(observer);
  }
}
