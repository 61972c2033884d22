/*
 * Immutable holder of one Runnable, fixed at construction.
 */
package app.work;

/** The state of a piece of work; block is what runBlocking runs. */
public class WorkState {
  public final Runnable block;

  public WorkState(Runnable block) { this.block = block; }
}
