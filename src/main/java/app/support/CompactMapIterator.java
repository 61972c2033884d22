/*
 * Walks a CompactMap's arrays by index and reads map.count live, so removals shorten the walk.
 */
package app.support;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/** Iterates a CompactMap's arrays: values in mode 2, entries otherwise. Supports remove. */
public class CompactMapIterator implements Iterator {
  private final CompactMap map;
  private final int mode;
  private int next;
  private int last = -1;

  public CompactMapIterator(CompactMap map, int mode) {
    this.map = map;
    this.mode = mode;
  }

  @Override
  public boolean hasNext() {
    return next < map.count;
  }

  @Override
  public Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    last = next++;
    Object value = map.values[last];
    // Any mode other than 2 yields an immutable entry, and calling setValue on it throws
    // UnsupportedOperationException.
    return mode == 2 ? value : new AbstractMap.SimpleImmutableEntry(map.keys[last], value);
  }

  @Override
  public void remove() {
    if (last < 0) {
      throw new IllegalStateException();
    }
    map.removeAt(last);
    // Removal shifts the following element into slot last, so next steps back to it. Example: with
    // a, b and c, after a is returned, removing it leaves b and c, and the next call returns b.
    // Clearing last blocks a second remove.
    next = last;
    last = -1;
  }
}
