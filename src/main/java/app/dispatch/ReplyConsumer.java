/*
 * Logs a reply that arrives as a Throwable, with the kind in the message; any other result, null
 * included, is ignored.
 */
package app.dispatch;

import android.util.Log;
import java.util.function.Consumer;

/** Takes the result of a message sent without waiting (kind 3: a discovered NFC tag); logs a failure. */
public class ReplyConsumer implements Consumer<Object> {
  public final int kind;

  public ReplyConsumer(int kind) {
    this.kind = kind;
  }

  @Override
  public void accept(Object result) {
    if (result instanceof Throwable) {
      Log.e("ReplyConsumer", "Reply " + kind + " failed", (Throwable) result);
    }
  }
}
