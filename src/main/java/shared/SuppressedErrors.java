/*
 * Guards Throwable.addSuppressed, which throws IllegalArgumentException when a throwable would
 * suppress itself.
 */
package shared;

public final class SuppressedErrors {
  private SuppressedErrors() {}

  /** Adds error to cause's suppressed list; a throwable never suppresses itself. */
  public static void add(Throwable cause, Throwable error) {
    if (cause != error) {
      cause.addSuppressed(error);
    }
  }
}
