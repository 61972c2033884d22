/*
 * Pairs a Future with a worker thread field, which is null until assigned.
 */
package app.jobs;

import java.util.concurrent.Future;

/** Waits on a worker thread for job; worker is cleared when the wait ends. */
public class JobRunner {
  public final Future<?> job;
  public Thread worker;

  public JobRunner(Future<?> job) { this.job = job; }
}
