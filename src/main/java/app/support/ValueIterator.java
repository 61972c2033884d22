/*
 * Adapts an iterator of map entries into an iterator of their values.
 */
package app.support;

import java.util.Iterator;
import java.util.Map;

/** Iterates the values of map entries. Removal is not supported. */
public class ValueIterator implements Iterator {
  private final Iterator entries;

  public ValueIterator(Iterator entries) {
    this.entries = entries;
  }

  @Override
  public boolean hasNext() {
    return entries.hasNext();
  }

  @Override
  public Object next() {
    // Each element must be a Map.Entry or the cast fails; remove is not overridden, so Iterator's
    // default throws UnsupportedOperationException.
    return ((Map.Entry) entries.next()).getValue();
  }
}
