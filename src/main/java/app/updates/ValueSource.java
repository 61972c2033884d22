/*
 * Holds one value of any type, fixed at construction.
 */
package app.updates;

public class ValueSource {
  public final Object value;

  public ValueSource(Object value) {
    this.value = value;
  }
}
