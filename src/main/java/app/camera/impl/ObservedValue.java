/*
 * Holds one observed value, fixed at construction.
 */
package app.camera.impl;

public class ObservedValue {
  public final Object value;

  public ObservedValue(Object value) {
    this.value = value;
  }
}
