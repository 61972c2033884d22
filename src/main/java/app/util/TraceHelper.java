/*
 * Static wrapper over android.os.Trace; every section begun here must be ended on the same thread.
 */
package app.util;

import android.os.Trace;

public final class TraceHelper {
  private TraceHelper() {}

  /** Opens a trace section; the caller ends it with Trace.endSection(). */
  public static void beginSection(String name) {
    Trace.beginSection(name);
  }
}
