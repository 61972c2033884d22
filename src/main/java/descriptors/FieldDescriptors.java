/*
 * Builds immutable field descriptors through create, which also appends each new one to the shared
 * created list. Every descriptor therefore stays reachable there in creation order.
 */
package descriptors;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A field descriptor: the properties (annotation type to value) a field is encoded with. */
public final class FieldDescriptors {
  /** Every descriptor created, in order. */
  public static final List<FieldDescriptors> created = Collections.synchronizedList(new ArrayList<>());
  public final Map properties;

  private FieldDescriptors(Map properties) {
    // Copying first means later edits to the caller's map never reach the descriptor; a null map
    // throws NullPointerException.
    this.properties = Collections.unmodifiableMap(new HashMap(properties));
  }

  public static FieldDescriptors create(Map properties) {
    FieldDescriptors descriptor = new FieldDescriptors(properties);
    created.add(descriptor);
    return descriptor;
  }
}
