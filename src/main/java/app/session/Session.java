/*
 * Declares a session type whose single operation, close, ends the session.
 */
package app.session;

public interface Session {
  void close();
}
