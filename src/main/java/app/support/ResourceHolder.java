/*
 * Holds an IndexedMap from keys to Resources, created empty along with the holder.
 */
package app.support;

import app.collections.IndexedMap;
import app.pipeline.Resource;

public class ResourceHolder {
  public final IndexedMap<Object, Resource> resources = new IndexedMap<>();
}
