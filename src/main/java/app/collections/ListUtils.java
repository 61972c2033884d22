/*
 * Wraps varargs in a fixed-size list backed by the array; add throws.
 */
package app.collections;

import java.util.Arrays;
import java.util.List;

public final class ListUtils {
  private ListUtils() {}

  public static List<Object> listOf(Object... items) {
    return Arrays.asList(items);
  }
}
