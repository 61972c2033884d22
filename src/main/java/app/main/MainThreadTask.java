/*
 * One main-thread Runnable whose kind picks between a done-check on the job and logging a failure.
 */
package app.main;

import app.jobs.JobRunner;
import app.support.Logger;

/** Main-thread step of a JobRunner: kind 18 checks whether the job is done, 19 reports a failure. */
public final class MainThreadTask implements Runnable {
  private final JobRunner runner;
  private final int kind;
  private final Object argument;

  public MainThreadTask(JobRunner runner, int kind, Object argument) {
    this.runner = runner;
    this.kind = kind;
    this.argument = argument;
  }

  @Override
  public void run() {
    if (kind == 18) {
      // argument must be a boolean[]; a done job clears its first element, and an unfinished job
      // leaves it as it was.
      if (runner.job.isDone()) ((boolean[]) argument)[0] = false;
    } else {
      // Every kind other than 18 lands here, and argument must be a Throwable or the cast fails.
      Logger.errorWithCause("JobRunner", "Job failed", (Throwable) argument);
    }
  }
}
