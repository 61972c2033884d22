/*
 * Declares one update call for refreshing a camera session.
 */
package app.camera;

public interface SessionController {
  void update();
}
