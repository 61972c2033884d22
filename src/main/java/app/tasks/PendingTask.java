/*
 * A task run through a single execute call that returns nothing.
 */
package app.tasks;

public interface PendingTask {
  void execute();
}
