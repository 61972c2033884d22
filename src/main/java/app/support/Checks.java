/*
 * Precondition helper that throws when a condition is false.
 */
package app.support;

public final class Checks {
  private Checks() {}

  /** Throws IllegalStateException with the message unless the condition holds. */
  public static void checkState(String message, boolean condition) {
    // The message comes first and is built before the call, even when the condition holds.
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }
}
