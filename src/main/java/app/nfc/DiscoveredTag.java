/*
 * Holds one tag's handle string, fixed at construction.
 */
package app.nfc;

public class DiscoveredTag {
  public final String handle;

  public DiscoveredTag(String handle) {
    this.handle = handle;
  }
}
