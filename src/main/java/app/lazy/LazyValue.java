/*
 * Runs its Supplier on the first getValue and caches the result; both methods lock the instance,
 * so the initializer runs at most once.
 */
package app.lazy;

import java.util.function.Supplier;

/** A value created by its initializer on first use, once. */
public class LazyValue {
  private Supplier<?> initializer;
  private Object value;

  public LazyValue(Supplier<?> initializer) {
    this.initializer = initializer;
  }

  public synchronized boolean isInitialized() {
    return initializer == null;
  }

  public synchronized Object getValue() {
    if (initializer != null) {
      // If get throws, initializer stays set and the next call retries; a null initializer, not a
      // null value, marks success.
      value = initializer.get();
      initializer = null;
    }
    return value;
  }
}
