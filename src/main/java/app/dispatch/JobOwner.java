/*
 * A JobHolder subtype adding nothing but its own type.
 */
package app.dispatch;

import app.async.AsyncJob;

/** Twin of JobHolder (DispatchTask case 1). */
public class JobOwner extends JobHolder {
    public JobOwner(AsyncJob job) { super(job); }
}
