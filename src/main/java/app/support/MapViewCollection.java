/*
 * Presents a collection view over one of several map-like stores, and the kind fixed at
 * construction picks the backing type and the branch taken in each method. Kinds 0 and 3 wrap
 * compact maps that iterate a delegate map when one is present. Kind 2 is a view of key–value
 * entries over a multi-value store. Kinds 1 and 4 view the values of a grouped map. Changes write
 * through to the backing, and removals fall back to deleting keys when the inherited
 * iterator-based path throws UnsupportedOperationException.
 */
package app.support;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import shared.CompactStore;
import shared.CompactStoreIterator;
import shared.EntryIterator;
import shared.MapValueIterator;
import shared.MultiValueMap;
import shared.MultiValueStore;
import shared.ValueEquality;

/** Collection view over one of several map-like backings; {@code kind} selects which one. */
public class MapViewCollection extends AbstractCollection {
  /**
   * Selects the backing: 0 CompactMap, 1 GroupedMap, 2 multi-value store, 3 CompactStore, and any
   * value above 3 takes each switch's default branch, which treats the backing as a GroupedMap; a
   * mismatched backing fails with ClassCastException on first use.
   */
  public final int kind;
  public final Object backing;

  public MapViewCollection(Object backing, int kind) {
    super();
    this.kind = kind;
    this.backing = backing;
  }

  @Override
  public final void clear() {
    // Empties the whole backing store, not just this view; kind 2 uses clearAll.
    switch (this.kind) {
      case 0:
        ((CompactMap) this.backing).clear();
        return;
      case 1:
        ((GroupedMap) this.backing).clear();
        return;
      case 2:
        ((MultiValueStore) this.backing).clearAll();
        return;
      case 3:
        ((CompactStore) this.backing).clear();
        return;
      default:
        ((GroupedMap) this.backing).clear();
        return;
    }
  }

  @Override
  public boolean contains(Object obj) {
    // Kinds 0 and 3 fall to AbstractCollection.contains, which walks iterator() comparing with
    // equals.
    switch (this.kind) {
      case 1:
        return ((GroupedMap) this.backing).containsValue(obj);
      case 2:
        // Kind 2 holds entries, so only a Map.Entry can match: it is found when the group stored
        // under its key contains its value; a missing group or a non-entry argument gives false.
        if (obj instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) obj;
          MultiValueMap multimap = (MultiValueMap) this.backing;
          Object key = entry.getKey();
          Object value = entry.getValue();
          ValueGroup group = ((GroupedMap) multimap.asMap()).getGroup(key);
          if (group != null && group.contains(value)) {
            return true;
          }
        }
        return false;
      case 4:
        return ((GroupedMap) this.backing).containsValue(obj);
      default:
        return super.contains(obj);
    }
  }

  @Override
  public final Iterator iterator() {
    switch (this.kind) {
      case 0:
        CompactMap compactMap = (CompactMap) this.backing;
        // When the compact map has switched to a delegate map, that map's values are iterated
        // directly; otherwise CompactMapIterator walks the compact storage.
        Map delegate = compactMap.delegateOrNull();
        return delegate != null ? delegate.values().iterator() : new CompactMapIterator(compactMap, 2);
      case 1:
        Iterator entries = ((GroupedMap) this.backing).entrySet().iterator();
        return new ValueIterator(entries);
      case 2:
        return new EntryIterator((MultiValueStore) this.backing);
      case 3:
        CompactStore compactStore = (CompactStore) this.backing;
        Map storeDelegate = compactStore.delegateOrNull();
        return storeDelegate != null ? storeDelegate.values().iterator() : new CompactStoreIterator(compactStore, 2);
      default:
        Iterator mapEntries = ((GroupedMap) this.backing).entrySet().iterator();
        return new MapValueIterator(mapEntries);
    }
  }

  @Override
  public boolean remove(Object obj) {
    switch (this.kind) {
      case 1:
        GroupedMap map = (GroupedMap) this.backing;
        // AbstractCollection.remove removes through the iterator; if that throws
        // UnsupportedOperationException, the first entry whose value equals obj has its key
        // removed from the map, so with a→1 and b→1 removing 1 deletes whichever key the entry
        // iterator reaches first.
        try {
          return super.remove(obj);
        } catch (UnsupportedOperationException e) {
          Iterator iterator = map.entrySet().iterator();
          while (true) {
            if (!iterator.hasNext()) {
              return false;
            }
            Map.Entry next = (Map.Entry) iterator.next();
            if (Equality.equal(obj, next.getValue())) {
              map.remove(next.getKey());
              return true;
            }
          }
        }
      case 2:
        if (obj instanceof Map.Entry) {
          Map.Entry entry = (Map.Entry) obj;
          MultiValueMap multimap = (MultiValueMap) this.backing;
          Object key = entry.getKey();
          Object value = entry.getValue();
          // Removes one value from the group under the entry's key; true only when that group
          // existed and reported a removal.
          ValueGroup group = ((GroupedMap) multimap.asMap()).getGroup(key);
          if (group != null && group.remove(value)) {
            return true;
          }
        }
        return false;
      case 4:
        GroupedMap storeMap = (GroupedMap) this.backing;
        // Same fallback as kind 1, but values are compared with ValueEquality instead of Equality.
        try {
          return super.remove(obj);
        } catch (UnsupportedOperationException e2) {
          Iterator iterator = storeMap.entrySet().iterator();
          while (true) {
            if (!iterator.hasNext()) {
              return false;
            }
            Map.Entry next = (Map.Entry) iterator.next();
            if (ValueEquality.equal(obj, next.getValue())) {
              storeMap.remove(next.getKey());
              return true;
            }
          }
        }
      default:
        return super.remove(obj);
    }
  }

  @Override
  public boolean removeAll(Collection collection) {
    switch (this.kind) {
      case 1:
        GroupedMap map = (GroupedMap) this.backing;
        // collection.getClass() throws NullPointerException for a null argument before anything is
        // removed.
        try {
          collection.getClass();
          return super.removeAll(collection);
        } catch (UnsupportedOperationException e) {
          // Fallback collects the keys whose value the argument contains and removes them through
          // the owning multimap's key set: with a→1, b→2 and argument {1}, key a is removed.
          HashSet hashSet = new HashSet();
          for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (collection.contains(entry.getValue())) {
              hashSet.add(entry.getKey());
            }
          }
          return ((GroupedMultimap) map.owner).keySet().removeAll(hashSet);
        }
      case 4:
        GroupedMap storeMap = (GroupedMap) this.backing;
        try {
          collection.getClass();
          return super.removeAll(collection);
        } catch (UnsupportedOperationException e2) {
          HashSet hashSet2 = new HashSet();
          for (Object item : storeMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (collection.contains(entry.getValue())) {
              hashSet2.add(entry.getKey());
            }
          }
          // Kind 4 repeats this with a MultiValueStore as owner.
          return ((MultiValueStore) storeMap.owner).keySet().removeAll(hashSet2);
        }
      default:
        return super.removeAll(collection);
    }
  }

  @Override
  public boolean retainAll(Collection collection) {
    switch (this.kind) {
      case 1:
        GroupedMap map = (GroupedMap) this.backing;
        try {
          collection.getClass();
          return super.retainAll(collection);
        } catch (UnsupportedOperationException e) {
          // Fallback keeps only keys whose value the argument contains: with a→1, b→2 and argument
          // {1}, retaining {a} removes b from the owner's key set.
          HashSet hashSet = new HashSet();
          for (Object item : map.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (collection.contains(entry.getValue())) {
              hashSet.add(entry.getKey());
            }
          }
          return ((GroupedMultimap) map.owner).keySet().retainAll(hashSet);
        }
      case 4:
        GroupedMap storeMap = (GroupedMap) this.backing;
        try {
          collection.getClass();
          return super.retainAll(collection);
        } catch (UnsupportedOperationException e2) {
          HashSet hashSet2 = new HashSet();
          for (Object item : storeMap.entrySet()) {
            Map.Entry entry = (Map.Entry) item;
            if (collection.contains(entry.getValue())) {
              hashSet2.add(entry.getKey());
            }
          }
          return ((MultiValueStore) storeMap.owner).keySet().retainAll(hashSet2);
        }
      default:
        return super.retainAll(collection);
    }
  }

  @Override
  public final int size() {
    switch (this.kind) {
      case 0:
        return ((CompactMap) this.backing).size();
      case 1:
        // Grouped kinds count the backingMap entries; kind 2 reads the store's totalSize field
        // rather than counting.
        return ((GroupedMap) this.backing).backingMap.size();
      case 2:
        return ((MultiValueStore) this.backing).totalSize;
      case 3:
        return ((CompactStore) this.backing).size();
      default:
        return ((GroupedMap) this.backing).backingMap.size();
    }
  }

  /**
   * Same as the Object constructor; an AbstractMap argument resolves to this more specific
   * overload.
   */
  public MapViewCollection(AbstractMap backing, int kind) {
    super();
    this.kind = kind;
    this.backing = backing;
  }

  @Override
  public boolean isEmpty() {
    int i = this.kind;
    // Kinds 1 and 4 ask the grouped map directly; other kinds use AbstractCollection.isEmpty,
    // which compares size() with zero.
    return i != 1 ? i != 4 ? super.isEmpty() : ((GroupedMap) this.backing).isEmpty() : ((GroupedMap) this.backing).isEmpty();
  }
}
