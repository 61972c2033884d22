/*
 * Holds one scheduled flag, which is false until set.
 */
package app.scheduling;

public class Scheduler {
  public boolean scheduled;
}
