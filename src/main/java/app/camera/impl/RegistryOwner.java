/*
 * Holds the KeyedRegistry given at construction in a final field.
 */
package app.camera.impl;

import app.registry.KeyedRegistry;

public class RegistryOwner {
  public final KeyedRegistry registry;

  public RegistryOwner(KeyedRegistry registry) {
    this.registry = registry;
  }
}
