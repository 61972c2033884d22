/*
 * Passes the entries iterator straight to ValueIterator and adds no behaviour.
 */
package shared;

import app.support.ValueIterator;
import java.util.Iterator;

public class MapValueIterator extends ValueIterator {
  public MapValueIterator(Iterator entries) {
    super(entries);
  }
}
