/*
 * Holds one Kotlin no-argument function as a final field.
 */
package app.callbacks;

import kotlin.jvm.functions.Function0;

public class CallbackWrapper {
  public final Function0<?> callback;

  public CallbackWrapper(Function0<?> callback) { this.callback = callback; }
}
