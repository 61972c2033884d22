/*
 * Receives one value of any type per call.
 */
package app.listeners;

public interface ValueListener {
  void onValue(Object value);
}
