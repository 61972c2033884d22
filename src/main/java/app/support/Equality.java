/*
 * Delegates to Objects.equals: two nulls match; otherwise the result is first.equals(second).
 */
package app.support;

import java.util.Objects;

public class Equality {
  /** Null-safe equality. */
  public static boolean equal(Object first, Object second) {
    return Objects.equals(first, second);
  }
}
