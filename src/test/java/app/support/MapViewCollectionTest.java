/*
 * Checks that MapViewCollection, built over a map and a kind number, is a live view whose size,
 * contains, remove, removeAll, retainAll and clear read and change the backing store. Kinds 0 and
 * 3 cover compact maps' values, kinds 1 and 4 a grouped map's value groups, and kind 2 a
 * multimap's key=value entries.
 */
package app.support;

import static org.junit.Assert.*;

import java.util.List;
import java.util.Map;
import org.junit.Test;
import shared.CompactStore;
import shared.MultiValueStore;

public class MapViewCollectionTest {
  @Test
  public void compactKinds0And3() {
    for (int kind : new int[] {0, 3}) {
      CompactMap m = kind == 0 ? new CompactMap() : new CompactStore();
      m.put("a", 1);
      m.put("b", 2);
      m.put("c", 1);
      MapViewCollection v = new MapViewCollection(m, kind);
      assertEquals(3, v.size());
      assertTrue(v.contains(2));
      // Value 1 sits under both a and c, yet remove drops only the first in iteration order,
      // leaving c=1 for removeAll to take.
      assertTrue(v.remove(1));
      assertEquals("{b=2, c=1}", m.toString());
      assertTrue(v.removeAll(List.of(1)));
      assertEquals("[2]", v.toString());
      // Nine more entries make the map hand its contents to a delegate, so retainAll is checked in
      // that form too; integer key 2 also holds 2 and survives.
      for (int i = 0; i < 9; i++) {
        m.put(i, i);
      }
      assertNotNull(m.delegateOrNull());
      assertTrue(v.retainAll(List.of(2)));
      assertEquals("{b=2, 2=2}", m.toString());
      v.clear();
      assertTrue(v.isEmpty() && m.isEmpty());
    }
  }

  @Test
  public void groupKinds1And4FallBackWhenIteratorRefusesRemove() {
    for (int kind : new int[] {1, 4}) {
      MultiValueStore s = kind == 1 ? new GroupedMultimap() : new MultiValueStore();
      s.put("a", 1);
      s.put("a", 2);
      s.put("b", 3);
      s.put("c", 4);
      GroupedMap map = (GroupedMap) s.asMap();
      MapViewCollection v = new MapViewCollection(map, kind);
      assertEquals(3, v.size());
      assertEquals("[[1, 2], [3], [4]]", v.toString());
      assertTrue(v.contains(map.getGroup("a")));
      assertTrue(v.remove(map.getGroup("a")));
      assertTrue(v.removeAll(List.of(map.getGroup("b"))));
      assertEquals("{c=[4]}", map.toString());
      s.put("d", 5);
      assertTrue(v.retainAll(List.of(map.getGroup("d"))));
      // totalSize counts values across all keys, so removals through the view must lower it until
      // only 5 is left.
      assertEquals("{d=[5]} 1", map + " " + s.totalSize);
      v.clear();
      assertTrue(v.isEmpty());
      assertEquals(0, s.totalSize);
    }
  }

  @Test
  public void entryKind2() {
    MultiValueStore s = new MultiValueStore();
    s.put("a", 1);
    s.put("a", 2);
    s.put("b", 3);
    MapViewCollection v = new MapViewCollection(s, 2);
    assertEquals(3, v.size());
    assertEquals("[a=1, a=2, b=3]", v.toString());
    assertTrue(v.contains(Map.entry("a", 2)));
    // Only entries match; a bare key does not.
    assertFalse(v.contains("a"));
    assertTrue(v.remove(Map.entry("b", 3)));
    assertTrue(v.removeAll(List.of(Map.entry("a", 1))));
    assertEquals("{a=[2]} 1", s.asMap() + " " + s.totalSize);
    v.clear();
    assertTrue(v.isEmpty() && s.asMap().isEmpty());
  }
}
