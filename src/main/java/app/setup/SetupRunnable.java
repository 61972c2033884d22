/*
 * A Runnable that checks its kind only when it runs, then forwards source and timing to the
 * attempt's recorder.
 */
package app.setup;

import app.camera.SourceConfig;
import app.timing.TimingConfig;
import app.video.SetupAttempt;

/** A recorder setup step chosen by kind; kind 13 runs the next setup of an attempt. */
public final class SetupRunnable implements Runnable {
  private final SetupAttempt attempt;
  private final SourceConfig source;
  private final TimingConfig timing;
  private final int kind;

  public SetupRunnable(SetupAttempt attempt, SourceConfig source, TimingConfig timing, int kind) {
    this.attempt = attempt;
    this.source = source;
    this.timing = timing;
    this.kind = kind;
  }

  @Override
  public void run() {
    // Because the check runs here and not in the constructor, a bad kind surfaces as an
    // IllegalArgumentException on whichever thread runs the task, and setupVideo is never reached.
    if (kind != 13) throw new IllegalArgumentException("Unknown setup kind " + kind);
    attempt.recorder.setupVideo(source, timing);
  }
}
