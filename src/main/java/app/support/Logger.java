/*
 * Static wrappers over android.util.Log, one per priority, each passing tag and message through
 * unchanged.
 */
package app.support;

import android.util.Log;

/** Writes tagged lines to the Android log. */
public final class Logger {
  private Logger() {}

  public static void debug(String tag, String message) {
    Log.d(tag, message);
  }

  public static void warn(String tag, String message) {
    Log.w(tag, message);
  }

  public static void error(String tag, String message) {
    Log.e(tag, message);
  }

  public static void errorWithCause(String tag, String message, Throwable cause) {
    // This overload also writes the cause's stack trace.
    Log.e(tag, message, cause);
  }
}
