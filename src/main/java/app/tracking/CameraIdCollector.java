/*
 * An atomic collecting flag plus a CancellableJob, which is null until set.
 */
package app.tracking;

import app.async.CancellableJob;
import java.util.concurrent.atomic.AtomicBoolean;

public class CameraIdCollector {
  public final AtomicBoolean collecting = new AtomicBoolean();
  public CancellableJob job;
}
