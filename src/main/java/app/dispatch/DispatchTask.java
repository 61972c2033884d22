/*
 * Runnable that carries one payload and an integer id; run switches on the id, casts the payload
 * to the type that branch expects and performs one short action, such as cancelling a job,
 * shutting down executors, releasing resources, posting lifecycle events or retrying a setup. Case
 * 12 calls into loadFontMetadata, case 15 drains a sequential executor one task per pass and
 * re-posts itself, and ids not listed fall to the default branch. Any Throwable raised inside run,
 * checked or not, is rethrown unchanged through sneakyThrow.
 */
package app.dispatch;

import app.support.LoadCallback;
import app.support.Logger;
import app.support.MetadataParser;
import app.support.RequestHolder;
import app.support.ResourceHolder;
import app.support.ThreadChecks;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Trace;

import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.async.AsyncJob;
import app.async.AsyncSupport;
import app.callbacks.CallbackWrapper;
import app.camera.CaptureCallbackAdapter;
import app.camera.PendingRequest;
import app.camera.RequestQueue;
import app.camera.SessionController;
import app.camera.SourceConfig;
import app.checks.Preconditions;
import app.core.LoaderTask;
import app.core.MetadataRepo;
import app.core.RetryTask;
import app.deferred.DeferredHost;
import app.deferred.DeferredRunner;
import app.engine.EngineLoader;
import app.executors.SequentialExecutor;
import app.fontinfo.FontResult;
import app.fonts.FontLoader;
import app.jobs.JobRunner;
import app.main.MainThreadTask;
import app.ops.Operation;
import app.ops.OperationResult;
import app.output.OutputStage;
import app.pipeline.PipelineNode;
import app.pipeline.PipelineStage;
import app.pipeline.Resource;
import app.processing.CaptureProgress;
import app.processing.ProcessingRequest;
import app.registry.Entry;
import app.registry.ResourceRegistry;
import app.scheduling.Scheduler;
import app.setup.SetupRunnable;
import app.snapshot.SnapshotCallback;
import app.tasks.PendingTask;
import app.timing.TimingConfig;
import app.tracking.AttachmentTracker;
import app.typeface.TypefaceFactory;
import app.util.FileMapper;
import app.util.TraceHelper;
import app.video.RecordingSession;
import app.video.SetupAttempt;
import app.video.VideoRecorder;
import app.work.WorkState;

public final class DispatchTask implements Runnable {
    /**
     * Picks the branch in run; each id implies one payload type, and a mismatched pair fails with
     * a ClassCastException only when run executes.
     */
    public final int taskId;
    public final Object payload;
    /**
     * Set only by the Operation constructor and read only by case 14; null in tasks built with the
     * other constructor.
     */
    private OperationResult result;

    /**
     * Nothing is checked here; the payload's type must already match the case for id.
     */
    public DispatchTask(Object item, int id) { payload = item; taskId = id; }
    /**
     * This form always builds a case-14 task, whose run hands result to the operation's finish.
     */
    public DispatchTask(Operation op, OperationResult result) { taskId = 14; payload = op; this.result = result; }

    /**
     * Fetches fonts on the calling thread, builds a typeface and memory-mapped metadata, then
     * reports to the loader's callback at most once (onLoaded on success, onFailed on any
     * Throwable), and calls cleanup on both paths.
     */
    @SuppressWarnings("unchecked")
    private void loadFontMetadata() {
        FontLoader f = (FontLoader) payload;
        // Returns before fetching when no callback is registered; like every read of callback
        // here, this is done under the loader's lock.
        synchronized (f.lock) {
            if (f.callback == null) {
                return;
            }
        }
        Object obj;
        int i = 0;
        try {
            obj = f.fetchFonts();
            i = ((FontResult)obj).resultCode;
            if (i == 2) {
                // Only acquires and releases the lock for this result code.
                synchronized (f.lock) {
                }
            }
                // Any nonzero code, 2 included, aborts with a RuntimeException that the catch
                // below turns into onFailed; code 1, for example, yields the message "fetchFonts
                // result is not OK. (1)".
                if (i !=0) {
                    throw new RuntimeException((new StringBuilder("fetchFonts result is not OK. (")).append(i).append(")").toString());
                }
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                try {
                    Context ctx = f.context;
                    // The single result is wrapped in an array for createFromFontInfo, and element
                    // 0 is reused below for the file URI.
                    FontResult[] _f = { (FontResult)obj };
                    TraceHelper.beginSection("TypefaceCompat.createFromFontInfo");
                    Typeface typeface = null;
                    try {
                        typeface = TypefaceFactory.impl.createFromFontInfo(ctx, _f, 0);
                    } finally {
                        Trace.endSection();
                    }
                    // obj is reused: it now holds the mapped buffer and, after the next step, the
                    // MetadataRepo passed to onLoaded.
                    obj = FileMapper.mmap((ctx), _f[0].fileUri);
                    // Both the mapping and the typeface are required; either being null ends in
                    // onFailed through the catch.
                    if (obj == null || typeface == null) {
                        throw new RuntimeException("Unable to open file.");
                    }
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    try {
                        obj = new MetadataRepo(typeface,MetadataParser.parse((MappedByteBuffer) obj));
                    } finally {
                        Trace.endSection();
                    }
                } finally {
                    Trace.endSection();
                }
                // The callback is read again under the lock, so one cleared while loading receives
                // nothing.
                synchronized (f.lock) {
                    final LoadCallback d = f.callback;
                    if (d != null)
                        d.onLoaded((MetadataRepo) obj);
                };
                f.cleanup();
                return;
        } catch (Throwable e) {
            synchronized (f.lock) {
                final LoadCallback callback = f.callback;
                if (callback != null)
                    callback.onFailed(e);
                }
                f.cleanup();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // One try covers every branch, so InterruptedException from the waits below also reaches
        // sneakyThrow and leaves run unchecked.
        try {
            switch (taskId) {
                case 0:
                    AsyncSupport.cancel(((JobHolder) payload).job);
                    break;

                case 1:
                    AsyncSupport.cancel(((JobOwner) payload).job);
                    break;

                case 2:
                    // All executors are told to stop before any is awaited, so their shutdowns
                    // overlap; the waits are sequential, so three executors that never stop cost
                    // up to three seconds.
                    ArrayList<ExecutorService> es = (ArrayList) payload;
                    for (ExecutorService executorService : es) {
                        executorService.shutdownNow();
                    }
                    for (ExecutorService executorService : es) {
                        executorService.awaitTermination(1L, TimeUnit.SECONDS);
                    }
                    break;

                case 3:
                    HandlerThread ht = (HandlerThread) payload;
                    // join waits at most 1000 ms, and the thread may still be alive when this
                    // branch ends.
                    ht.quit();
                    ht.join(1000L);
                    break;

                case 4:
                    ExecutorService executor = (ExecutorService) payload;
                    executor.shutdownNow();
                    executor.awaitTermination(1L, TimeUnit.SECONDS);
                    break;

                case 5: {
                    AsyncJob cont = (AsyncJob) payload;
                    // Only this branch tolerates a null payload.
                    if (cont != null) {
                        cont.cancel(null);
                    }
                    break;
                }

                case 6: {
                    WorkState state = (WorkState) payload;
                    AsyncSupport.runBlocking(new DispatchBlock(state, null, 10));
                    break;
                }

                case 7:
                    PendingTask pendingTask = (PendingTask) payload;
                    pendingTask.execute();
                    break;

                case 8: {
                    RequestQueue requestQueue = (RequestQueue) payload;
                    // The retry marker is cleared and the held request is taken and resubmitted
                    // under the queue lock; with no pending request only the marker is cleared.
                    synchronized (requestQueue.lock) {
                        requestQueue.scheduledRetry = null;
                        PendingRequest pendingRequest = requestQueue.pendingRequest;
                        if (pendingRequest != null) {
                            requestQueue.pendingRequest = null;
                            requestQueue.submit(pendingRequest);
                        }
                    }
                    break;
                }

                case 9: {
                    SessionController controller = (SessionController) payload;
                    controller.update();
                    break;
                }

                case 10: {
                    CallbackWrapper wrapper = (CallbackWrapper) payload;
                    wrapper.callback.invoke();
                    break;
                }

                case 11: {
                    CaptureCallbackAdapter adapter = (CaptureCallbackAdapter) payload;
                    RequestHolder requestHolder = adapter.holder;
                    ProcessingRequest request = requestHolder.request;
                    if (request != null) {
                        Logger.debug("ProcessingRequest", "onCaptureStarted: request ID = " + request.requestId);
                        CaptureProgress progress = request.progress;
                        ThreadChecks.checkMainThread();
                        // The flag is set only after checkMainThread has run, and an aborted
                        // request is never marked started.
                        if (!progress.aborted && !progress.started) {
                            progress.started = true;
                        }
                    }
                    break;
                }

                case 12:
                    loadFontMetadata();
                    break;

                case 13:
                    ((Scheduler) payload).scheduled = false;
                    break;

                case 14: {
                    Operation operation = (Operation) payload;
                    // Both the operation and the result from the two-argument constructor must be
                    // non-null.
                    Preconditions.checkParameterNotNull(operation, "this$0");
                    Preconditions.checkParameterNotNull(result, "$operation");
                    operation.finish(result);
                    break;
                }

                case 15: {
                    SequentialExecutor serialExecutor = (SequentialExecutor) payload;
                    Executor delegate = serialExecutor.executor;
                    ConcurrentLinkedQueue q = serialExecutor.queue;
                    AtomicBoolean isRunning = serialExecutor.running;
                    // compareAndSet lets only one drain run at a time; a concurrent instance exits
                    // without polling. Each pass runs at most one queued task, so three queued
                    // tasks take three passes through the delegate.
                    if (!isRunning.compareAndSet(false, true)) break;
                    try {
                        Runnable task = (Runnable) q.poll();
                        if (task != null) task.run();
                    } finally {
                        isRunning.set(false);
                        if (!q.isEmpty()) delegate.execute(new DispatchTask(serialExecutor, 15));
                    }
                    break;
                }

                case 16: {
                    SnapshotCallback snapshotCallback = (SnapshotCallback) payload;
                    // Reports the failure unconditionally; no snapshot is attempted on this path.
                    snapshotCallback.onError(new Exception("Failed to snapshot: OpenGLRenderer not ready."));
                    break;
                }

                case 17: {
                    PipelineNode node = (PipelineNode) payload;
                    node.close();
                    break;
                }

                case 18: {
                    PipelineStage stage = (PipelineStage) payload;
                    // closing is set before tryRelease, so the release attempt already sees the
                    // stage as closing; case 20 uses the same order.
                    stage.closing = true;
                    stage.tryRelease();
                    break;
                }

                case 19: {
                    MetadataRepo repo = (MetadataRepo) payload;
                    AbstractMap nodes = repo.nodes;
                    // A null map means nothing to release; otherwise every stored resource is
                    // released in the map's iteration order, and case 21 does the same.
                    if (nodes != null) {
                        for (Resource resource : (Collection<Resource>) nodes.values()) {
                            resource.release();
                        }
                    }
                    break;
                }

                case 20: {
                    OutputStage outputStage = (OutputStage) payload;
                    outputStage.closing = true;
                    outputStage.tryRelease();
                    break;
                }

                case 21: {
                    ResourceHolder resourceHolder = (ResourceHolder) payload;
                    AbstractMap resources = resourceHolder.resources;
                    if (resources != null) {
                        for (Resource resource : (Collection<Resource>) resources.values()) {
                            resource.release();
                        }
                    }
                    break;
                }

                case 22: {
                    LoaderTask loaderTask = (LoaderTask) payload;
                    EngineLoader engineLoader = loaderTask.loader;
                    engineLoader.nativeBridge.prefetchDefaultFontManager();
                    break;
                }

                case 23: {
                    JobRunner runner = (JobRunner) payload;
                    try {
                        // The array is passed into each posted MainThreadTask, and the loop ends
                        // only once element 0 becomes false.
                        boolean[] waitForCompletion = new boolean[]{true};
                        int timeout = 3000;
                        // Each pass posts another task, decrements timeout and sleeps 200 ms; the
                        // 3000th pass throws before sleeping, so the wait lasts about 2999 × 200
                        // ms ≈ 600 s before the failure is posted with code 19.
                        while (waitForCompletion[0]) {
                            new Handler(Looper.getMainLooper()).post(
                                    new MainThreadTask(runner, 18, waitForCompletion));
                            timeout--;
                            if (timeout <= 0) throw new Exception("Timeout waiting for the job to finish");
                            if (waitForCompletion[0]) Thread.sleep(200);
                        }
                    } catch (Exception e) {
                        new Handler(Looper.getMainLooper()).post(
                                new MainThreadTask(runner, 19, e));
                    }
                    // worker is cleared on both the finished path and the timeout or interruption
                    // path.
                    runner.worker = null;
                    break;
                }

                case 24: {
                    androidx.lifecycle.ProcessLifecycleOwner owner = (androidx.lifecycle.ProcessLifecycleOwner) payload;
                    androidx.lifecycle.LifecycleRegistry registry = owner.registry;
                    // ON_PAUSE goes out only when the resumed counter is 0; ON_STOP follows only
                    // when the started counter is also 0 and a pause has been sent, so stop never
                    // precedes pause.
                    if (owner.resumedCounter == 0) { owner.pauseSent = true; registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE); }
                    if (owner.startedCounter == 0 && owner.pauseSent) { registry.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_STOP); owner.stopSent = true; }
                    break;
                }

                case 25: {
                    DeferredRunner deferredRunner = (DeferredRunner) payload;
                    Preconditions.checkParameterNotNull(deferredRunner, "this$0");
                    Runnable runnable = deferredRunner.pending;
                    // pending is cleared only after it runs; if it throws, it stays set and the
                    // throwable propagates.
                    if (runnable != null) {
                        runnable.run();
                        deferredRunner.pending = null;
                    }
                    break;
                }

                case 26:
                    DeferredHost.runPending((DeferredHost) payload);
                    break;

                case 27: {
                    AttachmentTracker tracker = (AttachmentTracker) payload;
                    // Nothing happens without a camera. With pendingKeys null every registered
                    // entry is notified; otherwise only listed keys still present in the registry
                    // are, so stale keys are skipped, all under the registry lock.
                    if (tracker.camera != null) {
                        tracker.refresh();
                        ResourceRegistry registry = tracker.registry;
                        Preconditions.checkNotNull(registry);
                        Set keys = tracker.pendingKeys;
                        synchronized (registry.lock) {
                            if (keys == null) keys = registry.entries.keySet();
                            for (Object key : keys) {
                                if (registry.entries.containsKey(key)) registry.notifyEntry((Entry) registry.entries.get(key));
                            }
                        }
                    }
                    break;
                }

                case 28: {
                    SetupAttempt attempt = (SetupAttempt) ((RetryTask) payload)
                            .attempt;
                    // A cancelled attempt is dropped; otherwise a SetupRunnable with code 13 is
                    // registered on the recorder's setup future, to run on the recorder's
                    // executor.
                    if (!attempt.cancelled) {
                        Logger.debug("Recorder", "Retry setupVideo #" + attempt.retryCount);
                        SourceConfig source = attempt.source;
                        TimingConfig timing = attempt.timing;
                        VideoRecorder videoRecorder = attempt.recorder;
                        videoRecorder
                                .setupFuture()
                                .addListener(
                                        new SetupRunnable(
                                                attempt,
                                                source,
                                                timing,
                                                13),
                                        videoRecorder.executor);
                    }
                    break;
                }

                // Any id not matched above, negative ones included, treats the payload as a
                // RecordingSession.
                default:
                    ((RecordingSession) payload).finish();
                break;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as InterruptedException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
