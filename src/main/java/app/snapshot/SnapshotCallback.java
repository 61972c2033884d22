/*
 * Receives one Exception through onError.
 */
package app.snapshot;

public interface SnapshotCallback {
  void onError(Exception error);
}
