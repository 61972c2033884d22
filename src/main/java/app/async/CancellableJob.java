/*
 * Declares cancellation with a cause, which AsyncJob allows to be null.
 */
package app.async;

import java.util.concurrent.CancellationException;

public interface CancellableJob {
  void cancel(CancellationException cause);
}
