/*
 * Live collection of one key's values inside a MultiValueStore. Every add and every iterator
 * removal adjusts the owner's totalSize by one, and removing the last value takes the key out of
 * owner.groups.
 */
package app.support;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import shared.MultiValueStore;

/** The values of one key of a MultiValueStore; the store leaves the key when the last one goes. */
public class ValueGroup extends AbstractCollection {
  public final MultiValueStore owner;
  public final Object key;
  /**
   * The backing list; GroupedMap clears it directly when it removes a whole key.
   */
  public final List values = new ArrayList();

  public ValueGroup(MultiValueStore owner, Object key) {
    this.owner = owner;
    this.key = key;
  }

  @Override
  public int size() {
    return values.size();
  }

  @Override
  public boolean add(Object value) {
    // Always appends and returns true, so duplicates are kept; nothing here registers the group in
    // owner.groups.
    values.add(value);
    owner.totalSize++;
    return true;
  }

  @Override
  public Iterator iterator() {
    Iterator it = values.iterator();
    return new Iterator() {
      @Override
      public boolean hasNext() {
        return it.hasNext();
      }

      @Override
      public Object next() {
        return it.next();
      }

      @Override
      public void remove() {
        it.remove();
        // Example: when key k holds only x and totalSize is 4, removing x gives totalSize 3 and
        // drops k from owner.groups, so no empty group lingers.
        owner.totalSize--;
        if (values.isEmpty()) {
          owner.groups.remove(key);
        }
      }
    };
  }
}
