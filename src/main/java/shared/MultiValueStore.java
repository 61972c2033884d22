/*
 * Groups sit in a LinkedHashMap, so keys keep their first-insertion order. asMap and keySet are
 * views through one GroupedMap built over that same map and this store.
 */
package shared;

import app.support.GroupedMap;
import app.support.ValueGroup;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** Maps each key to a group of values; totalSize counts the values of all groups. */
public class MultiValueStore implements MultiValueMap {
  public final Map<Object, ValueGroup> groups = new LinkedHashMap<>();
  public int totalSize;
  private final GroupedMap map = new GroupedMap(groups, this);

  @Override
  public Map asMap() {
    return map;
  }

  public Set keySet() {
    return map.keySet();
  }

  public void put(Object key, Object value) {
    // A repeated key reuses its existing group, so its values accumulate there.
    groups.computeIfAbsent(key, k -> new ValueGroup(this, k)).add(value);
  }

  public void clearAll() {
    for (ValueGroup group : groups.values()) {
      // Clearing each group first also empties any group that is still referenced elsewhere.
      group.values.clear();
    }
    groups.clear();
    totalSize = 0;
  }
}
