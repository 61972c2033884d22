/*
 * Declares callbacks for a new observed value and for an error.
 */
package app.camera.impl;

public interface DataObserver {
  void onNewData(Object value);

  void onError(Throwable error);
}
