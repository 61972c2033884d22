/*
 * Checks the two-argument DispatchTask(payload, id), where id picks what the task does with
 * payload, plus a constructor that passes a result to a consumer. Most tests run a task
 * synchronously and check got or the payload's state. The JobRunner tests run the task on its own
 * thread.
 */
package app.dispatch;

import static java.util.List.of;
import static org.junit.Assert.*;

import android.net.Uri;
import android.os.HandlerThread;
import android.util.Log;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import app.async.AsyncJob;
import app.callbacks.CallbackWrapper;
import app.camera.*;
import app.camera.impl.CameraHandle;
import app.core.*;
import app.deferred.*;
import app.engine.EngineLoader;
import app.executors.SequentialExecutor;
import app.fonts.FontLoader;
import app.futures.FutureCompleter;
import app.jobs.JobRunner;
import app.ops.*;
import app.output.OutputStage;
import app.pipeline.*;
import app.processing.*;
import app.registry.Entry;
import app.registry.ResourceRegistry;
import app.scheduling.Scheduler;
import app.snapshot.SnapshotCallback;
import app.support.*;
import app.tasks.PendingTask;
import app.tracking.AttachmentTracker;
import app.video.*;
import app.work.WorkState;
import io.flutter.embedding.engine.FlutterJNI;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import java.util.concurrent.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
  private final List<Object> got = new ArrayList<>();

  private static void run(Object payload, int id) {
    new DispatchTask(payload, id).run();
  }

  @Test
  public void cancelsJobs() {
    AsyncJob a = new AsyncJob(), b = new AsyncJob(), c = new AsyncJob();
    // Kinds 0 and 1 cancel a job held by a holder or an owner, and kind 5 cancels the job itself.
    // A null payload with kind 5 must not throw.
    run(new JobHolder(a), 0);
    run(new JobOwner(b), 1);
    run(c, 5);
    run(null, 5);
    assertTrue(a.isCancelled() && b.isCancelled() && c.isCancelled());
  }

  @Test
  public void stopsExecutorsAndThread() throws Exception {
    ExecutorService a = Executors.newSingleThreadExecutor(), b = Executors.newCachedThreadPool();
    HandlerThread t = new HandlerThread("t");
    t.start();
    // Kind 2 shuts down every executor in a list, kind 4 shuts down a single executor, and kind 3
    // stops the handler thread.
    run(new ArrayList<>(of(a)), 2);
    run(b, 4);
    run(t, 3);
    assertTrue(a.isTerminated() && b.isTerminated() && !t.isAlive());
  }

  @Test
  public void callsItsTarget() {
    OperationResult result = new OperationResult() {};
    run(new WorkState(() -> got.add(6)), 6);
    run((PendingTask) () -> got.add(7), 7);
    run((SessionController) () -> got.add(9), 9);
    run(new CallbackWrapper(() -> got.add(10)), 10);
    // Kind 16 calls the callback with an exception that carries the renderer message checked
    // below.
    run((SnapshotCallback) e -> got.add(e.getMessage()), 16);
    run((PipelineNode) () -> got.add(17), 17);
    run((RecordingSession) () -> got.add(29), 29);
    // This constructor hands the result object to the consumer.
    new DispatchTask(got::add, result).run();
    assertEquals(of(6, 7, 9, 10, "Failed to snapshot: OpenGLRenderer not ready.", 17, 29, result), got);
  }

  @Test
  public void retrySubmitsPendingRequestOnce() {
    List<Runnable> sent = new ArrayList<>();
    RequestQueue q = new RequestQueue(sent::add);
    PendingRequest request = () -> {};
    q.scheduledRetry = new CompletableFuture<>();
    q.pendingRequest = request;
    run(q, 8);
    // The second run submits nothing more, and the scheduled retry ends up cleared.
    run(q, 8);
    assertEquals(of(request), sent);
    assertNull(q.scheduledRetry);
  }

  @Test
  public void captureStartedUnlessAborted() {
    CaptureProgress live = new CaptureProgress(false), aborted = new CaptureProgress(true);
    for (CaptureProgress p : of(live, aborted)) {
      // Kind 11 marks progress as started only when it was not aborted.
      run(new CaptureCallbackAdapter(new RequestHolder(new ProcessingRequest(1, p))), 11);
    }
    assertTrue(live.started && !aborted.started);
  }

  private File font(byte[] bytes) throws IOException {
    File file = File.createTempFile("font", ".ttf");
    Files.write(file.toPath(), bytes);
    return file;
  }

  private void loadFont(Uri uri) {
    FontLoader loader = new FontLoader(RuntimeEnvironment.getApplication(), uri, new LoadCallback() {
      public void onLoaded(MetadataRepo repo) { got.add(repo); }
      public void onFailed(Throwable error) { got.add(error); }
    });
    run(loader, 12);
    // Kind 12 clears the loader's callback whether loading succeeded or failed.
    assertNull(loader.callback);
  }

  /**
   * Font bytes that the loader accepts; a copy cut to 20 bytes makes loading fail with
   * IOException.
   */
  private static final byte[] FONT = ByteBuffer.allocate(60).putInt(0x10000).putInt(1 << 16).putInt(0)
      .put("meta".getBytes()).putInt(0).putInt(28).putInt(32).putInt(1).putInt(0).putInt(0).putInt(1)
      .put("dlng".getBytes()).putInt(28).putInt(4).put("Latn".getBytes()).array();

  @Test
  public void loadsFontMetadata() throws Exception {
    loadFont(Uri.fromFile(font(FONT)));
    MetadataRepo repo = (MetadataRepo) got.get(0);
    assertNotNull(repo.typeface);
    assertEquals("Latn", StandardCharsets.US_ASCII.decode(repo.metadata.get("dlng")).toString());
  }

  @Test
  public void fontFailuresReachOnFailed() throws Exception {
    // Three failures: a content URI the fetch rejects, a missing file and a truncated font. Each
    // reaches onFailed with its own error.
    loadFont(Uri.parse("content://fonts/1"));
    loadFont(Uri.fromFile(new File("/missing.ttf")));
    loadFont(Uri.fromFile(font(Arrays.copyOf(FONT, 20))));
    assertEquals("fetchFonts result is not OK. (1)", ((Throwable) got.get(0)).getMessage());
    assertEquals("Unable to open file.", ((Throwable) got.get(1)).getMessage());
    assertTrue(got.get(2) instanceof IOException);
  }

  @Test
  public void flagsAndDeferredWork() {
    Scheduler s = new Scheduler();
    s.scheduled = true;
    DeferredRunner runner = new DeferredRunner();
    runner.pending = () -> got.add(25);
    DeferredHost host = new DeferredHost();
    host.pending.add(() -> got.add(26));
    // Kind 13 clears the scheduled flag; kinds 25 and 26 run the pending work and then clear it.
    run(s, 13);
    run(runner, 25);
    run(host, 26);
    assertEquals(of(25, 26), got);
    assertTrue(!s.scheduled && runner.pending == null && host.pending.isEmpty());
  }

  @Test
  public void sequentialExecutorRunsOneTaskAPass() {
    List<Runnable> passes = new ArrayList<>();
    SequentialExecutor executor = new SequentialExecutor(passes::add);
    // The backing executor only collects drain passes, so the test runs each pass by hand.
    executor.execute(() -> got.add(1));
    executor.execute(() -> got.add(2));
    // The first pass runs only task 1.
    passes.remove(0).run();
    assertEquals(of(1), got);
    assertEquals(2, passes.size()); // rescheduled: a task remains
    // With running set, the next pass neither runs task 2 nor queues another pass, as the final
    // checks show.
    executor.running.set(true);
    passes.remove(0).run(); // another drain is running
    executor.running.set(false);
    // Runs task 2; with nothing left, no further pass is queued.
    passes.remove(0).run();
    assertEquals(of(1, 2), got);
    assertTrue(passes.isEmpty());
  }

  @Test
  public void stagesCloseAndReleaseWhenUnused() {
    PipelineStage busy = new PipelineStage();
    busy.useCount = 1;
    OutputStage idle = new OutputStage();
    // A stage still in use is marked closing but not released; the unused output stage is both
    // closed and released.
    run(busy, 18);
    run(idle, 20);
    assertTrue(busy.closing && !busy.released && idle.closing && idle.released);
  }

  @Test
  public void releasesResources() {
    MetadataRepo repo = new MetadataRepo(null, null);
    repo.nodes.put(1, () -> got.add(19));
    ResourceHolder holder = new ResourceHolder();
    holder.resources.put(1, () -> got.add(21));
    // Kinds 19 and 21 release every resource the repo or holder keeps.
    run(repo, 19);
    run(holder, 21);
    assertEquals(of(19, 21), got);
  }

  @Test
  public void prefetchesDefaultFontManager() {
    FlutterJNI bridge = new FlutterJNI();
    // Kind 22 asks the engine bridge to prefetch the default font manager once.
    run(new LoaderTask(new EngineLoader(bridge)), 22);
    assertEquals(1, bridge.prefetchDefaultFontManagerCalls);
  }

  private JobRunner awaitJob(Future<?> job, boolean interrupt) throws Exception {
    JobRunner runner = new JobRunner(job);
    // Runs kind 23 on its own thread and records that thread on the runner, which must clear it by
    // the end.
    Thread worker = runner.worker = new Thread(new DispatchTask(runner, 23));
    worker.start();
    if (interrupt) worker.interrupt();
    // Keeps idling the main looper while the worker lives, and once more afterwards, before
    // checking that the runner cleared it.
    while (worker.isAlive()) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(5);
    }
    ShadowLooper.idleMainLooper();
    assertNull(runner.worker);
    return runner;
  }

  @Test
  public void jobRunnerFinishesWhenJobIsDone() throws Exception {
    awaitJob(CompletableFuture.completedFuture(null), false);
    assertTrue(ShadowLog.getLogsForTag("JobRunner").isEmpty());
  }

  @Test
  public void jobRunnerReportsFailure() throws Exception {
    // A job that never completes, plus an interrupt, makes the runner log an error carrying the
    // InterruptedException.
    awaitJob(new CompletableFuture<>(), true);
    ShadowLog.LogItem item = ShadowLog.getLogsForTag("JobRunner").get(0);
    assertTrue(item.type == Log.ERROR && item.throwable instanceof InterruptedException);
  }

  @Test
  public void lifecycleOwnerPausesAndStops() {
    ProcessLifecycleOwner owner = new ProcessLifecycleOwner();
    // Kind 24 sends pause then stop to the owner's registry and marks both as sent.
    run(owner, 24);
    assertEquals(of(Lifecycle.Event.ON_PAUSE, Lifecycle.Event.ON_STOP), owner.registry.events);
    assertTrue(owner.pauseSent && owner.stopSent);
  }

  @Test
  public void trackerNotifiesRegisteredKeys() {
    ResourceRegistry registry = new ResourceRegistry();
    registry.entries.put("a", (Entry) () -> got.add("a"));
    registry.entries.put("b", (Entry) () -> got.add("b"));
    // Only keys in the set that are also registered are notified: a is, c is skipped, and b is
    // outside the set.
    run(new AttachmentTracker(new CameraHandle(null), registry, new HashSet<>(of("a", "c"))), 27);
    assertEquals(of("a"), got);
    // A null key set notifies every registered entry, so the next two log items are compared as a
    // set.
    run(new AttachmentTracker(new CameraHandle(null), registry, null), 27);
    assertEquals(Set.of("a", "b"), new HashSet<>(got.subList(1, 3)));
  }

  @Test
  public void retrySetsUpOnRecorderExecutorWhenSetupEnds() {
    List<Runnable> queued = new ArrayList<>();
    VideoRecorder recorder = new VideoRecorder(queued::add);
    FutureCompleter setup = recorder.setup;
    SourceConfig source = new SourceConfig() {};
    // Kind 28 waits for the recorder's current setup to end; nothing is queued on the recorder's
    // executor before that.
    run(new RetryTask(new SetupAttempt(false, 1, source, null, recorder)), 28);
    assertTrue(queued.isEmpty());
    setup.complete(null);
    // The queued task sets up video with the attempt's source, which swaps in a new setup
    // completer.
    queued.get(0).run();
    assertSame(source, recorder.source);
    assertNotSame(setup, recorder.setup);
  }

  @Test
  public void cancelledRetryDoesNothing() {
    List<Runnable> queued = new ArrayList<>();
    VideoRecorder recorder = new VideoRecorder(queued::add);
    // A cancelled attempt queues nothing, even after setup ends.
    run(new RetryTask(new SetupAttempt(true, 1, null, null, recorder)), 28);
    recorder.setup.complete(null);
    assertTrue(queued.isEmpty());
  }
}
