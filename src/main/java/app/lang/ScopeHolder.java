/*
 * Holds one TaskScope, fixed at construction, with no behaviour of its own.
 */
package app.lang;

import app.async.TaskScope;

public class ScopeHolder {
  public final TaskScope scope;

  public ScopeHolder(TaskScope scope) {
    this.scope = scope;
  }
}
