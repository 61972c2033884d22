/*
 * Maps a raw Dart reply onto the wrapped consumer by shape. Anything that is not a List is a
 * channel failure, a list of two or more items is a reported error, and a shorter list is success.
 * The consumer receives exactly one call per reply.
 */
package app.nfc;

import java.util.List;
import java.util.function.Consumer;

/** Turns a decoded channel reply into a result for its consumer: null on success, else a Failure. */
public class ReplyHandler implements Consumer<Object> {
  public final Consumer<Object> consumer;
  public final String channelName;
  public final int kind;

  public ReplyHandler(Consumer<Object> consumer, String channelName, int kind) {
    this.consumer = consumer;
    this.channelName = channelName;
    this.kind = kind;
  }

  @Override
  public void accept(Object reply) {
    if (!(reply instanceof List)) {
      // Details are an empty string here, and the message quotes channelName so the failing
      // channel can be identified.
      consumer.accept(new Failure("channel-error", "Unable to establish connection on channel: '" + channelName + "'.", ""));
    } else if (((List<?>) reply).size() > 1) {
      List<?> error = (List<?>) reply;
      // Items are read as code, message and details, and the first two must be Strings. Example: a
      // reply of bad-arg, Missing id, null gives a Failure with code bad-arg, message Missing id
      // and details null.
      consumer.accept(new Failure((String) error.get(0), (String) error.get(1), error.get(2)));
    } else {
      // An empty list or a one-item list both count as success.
      consumer.accept(null);
    }
  }

  /** An error the Dart side or the channel reported. */
  public static class Failure extends RuntimeException {
    public final String code;
    public final Object details;

    public Failure(String code, String message, Object details) {
      super(message);
      this.code = code;
      this.details = details;
    }
  }
}
