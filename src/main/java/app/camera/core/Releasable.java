/*
 * Declares one release call for freeing a held resource.
 */
package app.camera.core;

public interface Releasable {
  void release();
}
