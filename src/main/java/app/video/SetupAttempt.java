/*
 * Immutable record of one video setup attempt: the source, timebase and recorder that a retry
 * uses. When cancelled is true, a retry built from it queues no setup on the recorder.
 */
package app.video;

import app.camera.SourceConfig;
import app.timing.TimingConfig;

public class SetupAttempt {
  public final boolean cancelled;
  public final int retryCount;
  public final SourceConfig source;
  public final TimingConfig timing;
  public final VideoRecorder recorder;

  public SetupAttempt(boolean cancelled, int retryCount, SourceConfig source, TimingConfig timing,
      VideoRecorder recorder) {
    this.cancelled = cancelled;
    this.retryCount = retryCount;
    this.source = source;
    this.timing = timing;
    this.recorder = recorder;
  }
}
