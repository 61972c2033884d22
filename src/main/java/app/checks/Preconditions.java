/*
 * Offers null and equality checks: areEqual treats two nulls as equal, checkParameterNotNull names
 * the parameter in its exception, and checkNotNull returns its argument so it can wrap an
 * expression.
 */
package app.checks;

import java.util.Objects;

public final class Preconditions {
  private Preconditions() {}

  public static boolean areEqual(Object first, Object second) {
    return Objects.equals(first, second);
  }

  public static void checkParameterNotNull(Object value, String name) {
    if (value == null) {
      throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }
  }

  public static <T> T checkNotNull(T value) {
    if (value == null) {
      throw new NullPointerException();
    }
    return value;
  }
}
