/*
 * Cancels a task scope through its job, failing fast with IllegalStateException when the scope
 * holds no job.
 */
package app.async;

public final class Scopes {
  private Scopes() {}

  /** Cancels the scope's job; a scope without one cannot be cancelled. */
  public static void cancel(TaskScope scope) {
    if (scope.job == null) {
      throw new IllegalStateException("Scope cannot be cancelled because it does not have a job: " + scope);
    }
    scope.job.cancel(null);
  }
}
