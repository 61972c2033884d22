/*
 * Holds one final AsyncJob reference.
 */
package app.dispatch;

import app.async.AsyncJob;

/** Holds the async job that DispatchTask case 0 cancels. */
public class JobHolder {
    public final AsyncJob job;

    public JobHolder(AsyncJob job) { this.job = job; }
}
