/*
 * Main-thread assertion built on Looper.
 */
package app.support;

import android.os.Looper;

public final class ThreadChecks {
  private ThreadChecks() {}

  /** Throws IllegalStateException unless called on the main thread. */
  public static void checkMainThread() {
    // Compares thread identity, so any thread other than the main looper's fails, even if it has a
    // Looper of its own.
    if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
      throw new IllegalStateException("Not in application's main thread");
    }
  }
}
