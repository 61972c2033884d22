/*
 * Counts surfaces in two static counters shared by every instance. The constructor raises both by
 * one and logs the new values with the surface itself, so after three constructions the last log
 * shows total 3. Each surface also has its own lock and a termination future that starts
 * incomplete.
 */
package app.camera.impl;

import app.support.Logger;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicInteger;

/** A surface whose creation and termination are counted in the shared counters. */
public class ManagedSurface {
  public static final AtomicInteger activeCount = new AtomicInteger();
  public static final AtomicInteger totalCount = new AtomicInteger();
  public final Object lock = new Object();
  public final boolean closed;
  public final int useCount;
  public final CompletableFuture<Object> terminationFuture = new CompletableFuture<>();

  public ManagedSurface(boolean closed, int useCount) {
    this.closed = closed;
    this.useCount = useCount;
    // Runs after closed and useCount are set, because the log line includes this surface.
    logCounts(activeCount.incrementAndGet(), totalCount.incrementAndGet(), "Surface created");
  }

  public void logCounts(int active, int total, String message) {
    Logger.debug("DeferrableSurface", message + " [active: " + active + ", total: " + total + "] " + this);
  }
}
