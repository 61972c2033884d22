package app.support;

import java.util.function.Consumer;

/** Hands pigeon reply errors to the API's callback. */
public final class PigeonErrors {
  private PigeonErrors() {}

  /** The reply came back carrying an error: logged under the API's name, then given to the callback. */
  public static void success(Throwable error, String api, Consumer<Throwable> callback) {
    Logger.error(api, error.getMessage());
    callback.accept(error);
  }

  /** The channel failed: the callback gets an error with this code, message and details. */
  public static void failure(String code, String message, String details, String api, Consumer<Throwable> callback) {
    success(new l4.t_2(code, message, details), api, callback);
  }
}
