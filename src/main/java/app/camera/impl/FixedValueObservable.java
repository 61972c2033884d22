/*
 * Holds one ObservedValue snapshot, fixed at construction.
 */
package app.camera.impl;

/** An observable whose value never changes. */
public class FixedValueObservable {
  public final ObservedValue snapshot;

  public FixedValueObservable(ObservedValue snapshot) {
    this.snapshot = snapshot;
  }
}
