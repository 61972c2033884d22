/*
 * Closes a resource that may be null; when an earlier error is passed in, any failure from close
 * is attached to that error as suppressed instead of being thrown.
 */
package app.support;

import java.io.Closeable;

import shared.SuppressedErrors;

public abstract class Closeables {
  public static final void closeSuppressed(Closeable closeable, Throwable cause) {
    try {
      if (closeable != null) {
        // With no earlier error, a close failure propagates unchanged through rethrow.
        if (cause == null) {
          closeable.close();
          return;
        }
        try {
          closeable.close();
        } catch (Throwable closeError) {
          SuppressedErrors.add(cause, closeError);
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
