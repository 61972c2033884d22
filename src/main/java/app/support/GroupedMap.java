/*
 * Map view over backingMap, whose values are ValueGroups. Size and iteration come straight from
 * the backing map. Removing through the entry iterator also empties the removed group and lowers
 * the owner's totalSize by that group's size.
 */
package app.support;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import shared.MultiValueStore;

/** Map view of a MultiValueStore: key to ValueGroup. Removing a key drops its whole group. */
public class GroupedMap extends AbstractMap {
  public final Map backingMap;
  public final MultiValueStore owner;

  public GroupedMap(Map backingMap, MultiValueStore owner) {
    this.backingMap = backingMap;
    this.owner = owner;
  }

  public ValueGroup getGroup(Object key) {
    return (ValueGroup) backingMap.get(key);
  }

  @Override
  public Set entrySet() {
    return new AbstractSet() {
      @Override
      public int size() {
        // Counts keys, not the values inside their groups.
        return backingMap.size();
      }

      @Override
      public Iterator iterator() {
        Iterator it = backingMap.entrySet().iterator();
        return new Iterator() {
          Map.Entry last;

          @Override
          public boolean hasNext() {
            return it.hasNext();
          }

          @Override
          public Object next() {
            // Remembered so that remove knows which group to empty.
            return last = (Map.Entry) it.next();
          }

          @Override
          public void remove() {
            // The backing map is changed first, so a remove that comes before next, or is
            // unsupported, throws before any count changes. Example: with group a holding two
            // values and b holding one, totalSize is 3, and removing a leaves 1.
            it.remove();
            ValueGroup group = (ValueGroup) last.getValue();
            owner.totalSize -= group.size();
            // The list is cleared directly rather than through the group's iterator, which would
            // lower totalSize a second time.
            group.values.clear();
          }
        };
      }
    };
  }
}
