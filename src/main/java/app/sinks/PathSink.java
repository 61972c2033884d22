/*
 * Receives the path of a saved item, as a string.
 */
package app.sinks;

public interface PathSink {
  void onSaved(String path);
}
