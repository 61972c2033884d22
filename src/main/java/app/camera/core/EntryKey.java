/*
 * Holds one string id, fixed at construction.
 */
package app.camera.core;

public class EntryKey {
  public final String id;

  public EntryKey(String id) {
    this.id = id;
  }
}
