/*
 * Keeps queue state for camera requests: a lock for the pending request and the retry future, and
 * submit, which passes a request straight to the executor without touching either.
 */
package app.camera;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** Holds at most one pending request and a scheduled retry; submitted requests run on executor. */
public class RequestQueue {
  public final Object lock = new Object();
  public final Executor executor;
  public Future<?> scheduledRetry;
  public PendingRequest pendingRequest;

  public RequestQueue(Executor executor) { this.executor = executor; }

  public void submit(PendingRequest request) {
    executor.execute(request);
  }
}
