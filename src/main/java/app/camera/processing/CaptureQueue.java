/*
 * Holds waiting capture jobs in an ArrayDeque, which rejects null.
 */
package app.camera.processing;

import java.util.ArrayDeque;

public class CaptureQueue {
  public final ArrayDeque<CaptureJob> pendingJobs = new ArrayDeque<>();
}
