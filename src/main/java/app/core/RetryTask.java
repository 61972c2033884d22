/*
 * Holds the SetupAttempt given at construction in a final field.
 */
package app.core;

import app.video.SetupAttempt;

public class RetryTask {
  public final SetupAttempt attempt;

  public RetryTask(SetupAttempt attempt) { this.attempt = attempt; }
}
