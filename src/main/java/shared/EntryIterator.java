/*
 * Walks the store's groups in insertion order and each group's values in turn, yielding immutable
 * key/value entries. remove edits the store directly and keeps totalSize in step.
 */
package shared;

import app.support.ValueGroup;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Iterator;

/** Iterates a MultiValueStore as key/value entries, one per value. Supports remove. */
public class EntryIterator implements Iterator {
  private final MultiValueStore store;
  private final Iterator<ValueGroup> groups;
  private ValueGroup group;
  private Iterator values = Collections.emptyIterator();

  public EntryIterator(MultiValueStore store) {
    this.store = store;
    this.groups = store.groups.values().iterator();
  }

  @Override
  public boolean hasNext() {
    return values.hasNext() || groups.hasNext();
  }

  @Override
  public Object next() {
    // Switches groups only when the current values run out, so this relies on no group being
    // empty.
    if (!values.hasNext()) {
      group = groups.next();
      values = group.values.iterator();
    }
    return new AbstractMap.SimpleImmutableEntry(group.key, values.next());
  }

  @Override
  public void remove() {
    values.remove();
    store.totalSize--;
    // Dropping an emptied group keeps that rule, so hasNext never promises a group that has no
    // values.
    if (group.values.isEmpty()) {
      groups.remove();
    }
  }
}
