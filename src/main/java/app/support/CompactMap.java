/*
 * Map tuned for small sizes. Up to LIMIT entries live in parallel key and value arrays that are
 * searched linearly, and the ninth distinct key moves everything into a LinkedHashMap delegate,
 * which then serves all later calls. In array mode, entrySet walks the arrays through
 * CompactMapIterator, whose remove shifts entries via removeAt. AbstractMap builds get,
 * containsKey and remove on top of that view.
 */
package app.support;

import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/** A small map kept in two arrays; past LIMIT entries its data moves to a delegate map. */
public class CompactMap extends AbstractMap {
  static final int LIMIT = 8;
  final Object[] keys = new Object[LIMIT];
  final Object[] values = new Object[LIMIT];
  /**
   * Number of used slots; indexes below count hold entries in insertion order, and later slots are
   * null.
   */
  int count;
  private Map delegate;

  /** The map holding the data once it outgrew the arrays, else null. */
  public Map delegateOrNull() {
    return delegate;
  }

  @Override
  public Object put(Object key, Object value) {
    if (delegate == null) {
      for (int i = 0; i < count; i++) {
        // Equality.equal treats two nulls as equal, so a null key is found like any other.
        if (Equality.equal(keys[i], key)) {
          Object old = values[i];
          values[i] = value;
          return old;
        }
      }
      if (count < LIMIT) {
        keys[count] = key;
        values[count++] = value;
        return null;
      }
      // The copy must come before clearing, because the LinkedHashMap constructor reads this map's
      // entries through the array-backed entrySet, which keeps their order. Example: keys a to h
      // fill the arrays; putting i copies a to h, clears the arrays, and then adds i to the
      // delegate, giving size 9.
      Map moved = new LinkedHashMap(this);
      Arrays.fill(keys, null);
      Arrays.fill(values, null);
      count = 0;
      // Set only after the copy, since entrySet and size check delegate first; no path leads back
      // to the arrays.
      delegate = moved;
    }
    return delegate.put(key, value);
  }

  @Override
  public int size() {
    return delegate != null ? delegate.size() : count;
  }

  @Override
  public Set entrySet() {
    if (delegate != null) {
      return delegate.entrySet();
    }
    return new AbstractSet() {
      @Override
      public Iterator iterator() {
        return new CompactMapIterator(CompactMap.this, 1);
      }

      @Override
      public int size() {
        return count;
      }
    };
  }

  void removeAt(int i) {
    // Shifts the tail left by one. With count 5 and i 1, slots 2 to 4 move to 1 to 3, and slot 4
    // is then nulled so it keeps no stale reference.
    System.arraycopy(keys, i + 1, keys, i, count - i - 1);
    System.arraycopy(values, i + 1, values, i, count - i - 1);
    count--;
    keys[count] = null;
    values[count] = null;
  }
}
