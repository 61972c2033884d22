/*
 * One view method; MultiValueStore answers it with its GroupedMap.
 */
package shared;

import java.util.Map;

public interface MultiValueMap {
  /** Each key mapped to the group of its values. */
  Map asMap();
}
