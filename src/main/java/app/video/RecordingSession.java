/*
 * A single-method interface, so a lambda can serve as a recording session.
 */
package app.video;

public interface RecordingSession {
  void finish();
}
