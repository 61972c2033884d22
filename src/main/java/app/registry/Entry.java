/*
 * An entry that ResourceRegistry.notifyEntry calls back through onNotified.
 */
package app.registry;

public interface Entry {
  void onNotified();
}
