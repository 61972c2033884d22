/*
 * Static helpers that build property maps and errors for channel encoding and replies. failure
 * funnels into success, so both paths log once and then call back.
 */
package app.support;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

public final class PigeonErrors {
  private PigeonErrors() {}

  /** A property map holding one value under its annotation type. */
  public static Map propertyMap(Class annotationType, Object value) {
    // singletonMap is immutable and holds exactly this one pair.
    return Collections.singletonMap(annotationType, value);
  }

  /** The error for a value no encoder handles. */
  public static IllegalArgumentException errorFor(Object obj) {
    // obj must be non-null, since its class name goes into the message.
    return new IllegalArgumentException("Couldn't find encoder for type " + obj.getClass().getName());
  }

  /** The reply came back carrying an error: logged under the API's name, then given to the callback. */
  public static void success(Throwable error, String api, Consumer<Throwable> callback) {
    // The log line is written before the callback runs, so it exists even if the callback throws.
    Logger.error(api, error.getMessage());
    callback.accept(error);
  }

  /** The channel failed: the callback gets an error with this code, message and details. */
  public static void failure(String code, String message, String details, String api, Consumer<Throwable> callback) {
    // Wraps the three strings in an l4.PigeonError and routes it through success.
    success(new l4.PigeonError(code, message, details), api, callback);
  }
}
