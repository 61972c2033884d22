/*
 * Told the outcome of a load: either a MetadataRepo or a Throwable.
 */
package app.support;

import app.core.MetadataRepo;

public interface LoadCallback {
  void onLoaded(MetadataRepo repo);

  void onFailed(Throwable error);
}
