package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for AndroidX's lifecycle registry (shrunk name); records the events it is handed. */
public class w_2 {
  public final List<n_2> events = new ArrayList<>();

  public void e(n_2 event) {
    events.add(event);
  }
}
