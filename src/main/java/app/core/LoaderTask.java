/*
 * Holds the EngineLoader given at construction in a final field.
 */
package app.core;

import app.engine.EngineLoader;

public class LoaderTask {
  public final EngineLoader loader;

  public LoaderTask(EngineLoader loader) { this.loader = loader; }
}
