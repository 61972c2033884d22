/*
 * Holds a single runnable slot that starts null.
 */
package app.deferred;

public class DeferredRunner {
  public Runnable pending;
}
