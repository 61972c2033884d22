/*
 * Three public flags track a stage, and only tryRelease changes released.
 */
package app.pipeline;

/** A stage released once it is closing and no longer in use. */
public class PipelineStage {
  public boolean closing;
  public int useCount;
  public boolean released;

  /** Releases the stage when the release check passes: closing, unused, not yet released. */
  public void tryRelease() {
    // released only moves from false to true, so repeat calls change nothing; nothing here changes
    // closing or useCount.
    if (closing && useCount == 0 && !released) {
      released = true;
    }
  }
}
