/*
 * Tracks a video recorder's current source, timebase and setup completer; setupVideo swaps all
 * three at once.
 */
package app.video;

import app.camera.SourceConfig;
import app.futures.FutureCompleter;
import app.timing.TimingConfig;
import java.util.concurrent.Executor;

/** Sets up video from a source and timebase; setupFuture completes when the current setup ends. */
public class VideoRecorder {
  public final Executor executor;
  public FutureCompleter setup = new FutureCompleter();
  public SourceConfig source;
  public TimingConfig timing;

  public VideoRecorder(Executor executor) { this.executor = executor; }

  /**
   * Gives the future of the completer that is current now; once setupVideo swaps in a new one,
   * this future does not track the new setup.
   */
  public FutureCompleter.Listenable setupFuture() {
    return setup.future;
  }

  /** Starts a new setup with the given source and timebase; setupFuture then tracks it. */
  public void setupVideo(SourceConfig source, TimingConfig timing) {
    this.source = source;
    this.timing = timing;
    // The previous completer is replaced here without being completed.
    setup = new FutureCompleter();
  }
}
