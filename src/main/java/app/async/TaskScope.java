/*
 * Pairs a scope with the job Scopes.cancel cancels; job may be null.
 */
package app.async;

/** A scope whose work runs under one job. */
public class TaskScope {
  public final CancellableJob job;

  public TaskScope(CancellableJob job) {
    this.job = job;
  }
}
