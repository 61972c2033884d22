/*
 * Passes store and mode straight to CompactMapIterator and adds no behaviour of its own.
 */
package shared;

import app.support.CompactMapIterator;

public class CompactStoreIterator extends CompactMapIterator {
  public CompactStoreIterator(CompactStore store, int mode) {
    super(store, mode);
  }
}
