package androidx.lifecycle;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for AndroidX LiveData (shrunk name): d() gives the current value, j(observer) removes an observer. */
public class C_2 {
  public Object value;
  public final Set<D_2> observers = new LinkedHashSet<>();

  public Object d() {
    return value;
  }

  public void j(D_2 observer) {
    observers.remove(observer);
  }
}
