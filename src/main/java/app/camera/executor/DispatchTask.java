/*
 * Runs one of many small jobs, picked by the kind code, by casting target and argument to the
 * types that job needs in run(). Three jobs are in private helpers: removing registry entries by
 * id, releasing a tracked camera, and checking how a surface terminated. Capture-processing jobs
 * run on the main thread, then post follow-up work, sometimes a new DispatchTask of kind 19 or 20,
 * to the capture target's callback executor. Any kind outside 0 to 28 uses the final path, which
 * treats target as a map entry keyed by a DataObserver. Every throwable escapes run() unchanged,
 * checked ones included.
 */
package app.camera.executor;

import app.support.Checks;
import app.support.Logger;
import app.support.StringUtils;
import app.support.ThreadChecks;

import app.service.PresenceClient;

import app.dispatch.ReplyConsumer;

import app.events.EventHub;
import app.events.EventPayload;
import app.events.HubListener;

import app.forwarding.EventForwarder;

import app.lang.Preconditions;
import app.lang.ScopeHolder;

import app.camera.core.CameraResources;
import app.camera.core.CaptureFailure;
import app.camera.core.EntryKey;
import app.camera.core.ImageHandle;
import app.camera.core.LockedExecutor;
import app.camera.core.PendingRequest;
import app.camera.core.Releasable;
import app.camera.core.StateObserver;
import app.camera.core.StreamState;

import app.camera.processing.CallbackRunnable;
import app.camera.processing.CaptureJob;
import app.camera.processing.CaptureQueue;
import app.camera.processing.CaptureTarget;
import app.camera.processing.RequestCallbacks;

import app.common.HubEvent;
import app.common.LiveDataObservable;
import app.common.MessageChannel;

import app.camera.impl.CameraHandle;
import app.camera.impl.DataObserver;
import app.camera.impl.FixedValueObservable;
import app.camera.impl.ManagedSurface;
import app.camera.impl.ObservedValue;
import app.camera.impl.PendingSet;
import app.camera.impl.RegistryOwner;
import app.camera.impl.StateCallback;
import app.camera.impl.StateSubject;
import app.camera.impl.UseTracker;

import app.async.CancellableJob;
import app.async.Scopes;

import app.callbacks.ImageSaveCallback;
import app.capture.CaptureResults;
import app.channel.MethodResult;
import app.codec.ChannelCodec;
import app.collections.ListUtils;
import app.files.SaveCallback;
import app.futures.FutureCompleter;
import app.listeners.ValueListener;
import app.nfc.DiscoveredTag;
import app.nfc.NfcFlutterApi;
import app.nfc.NfcTagHandler;
import app.nfc.ReplyHandler;
import app.output.OutputResults;
import app.pending.PendingOperation;
import app.presence.PresenceSource;
import app.registry.KeyedRegistry;
import app.results.ResultWrapper;
import app.session.Session;
import app.tracking.CameraIdCollector;
import app.tracking.PresenceState;
import app.updates.ValueSource;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.Observer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

/**
 * Runnable that performs one of several small tasks, chosen by {@code kind},
 * on a target object and an argument.
 */
public final class DispatchTask implements Runnable {
    /**
     * Chooses the branch in run(): 0 to 28 each have their own case, and any other value takes the
     * map-entry path after the switch.
     */
    public final int kind;
    /**
     * The expected type depends on kind and is only checked by the cast inside run(), so a
     * mismatch shows up there as a ClassCastException.
     */
    public final Object target;
    public final Object argument;

    /**
     * The parameter order is target, kind, argument, unlike the field order; nothing is checked
     * here.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        super();
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * For each key in the argument set, finds every registry entry whose EntryKey has an equal id
     * and removes it. For example, keys {id "a"} against entries a#1, a#2 and b removes a#1 and
     * a#2 and keeps b. The main-thread check runs before the registry lock is taken.
     */
    private final void removeMatchingEntries() {
        RegistryOwner owner = (RegistryOwner) this.target;
        Set keys = (Set) this.argument;

        KeyedRegistry registry = owner.registry;
        ThreadChecks.checkMainThread();
        synchronized (registry.lock) {
            for (EntryKey key : (Set<EntryKey>) keys) {
                // The key set is read again for each requested key, so removals made for earlier
                // keys are already reflected.
                Iterable existing = registry.entries.keySet();
                // Matches are gathered first and removed afterwards so the map is not changed
                // while its key set is being iterated.
                ArrayList matches = new ArrayList();
                for (Object candidate : existing) {
                    if (((EntryKey) candidate).id.equals(key.id)) {
                        matches.add(candidate);
                    }
                }

                for (Object match : matches) {
                    registry.entries.remove(match);
                }
            }
        }
    }

    /**
     * Removes the camera from the tracker's set under its lock; once the set is empty, the pending
     * release completes with null.
     */
    private final void releaseCamera() {
        UseTracker tracker = (UseTracker) this.target;
        CameraHandle camera = (CameraHandle) this.argument;
        synchronized (tracker.lock) {
            tracker.cameras.remove(camera);
            // This is checked even if the camera was not in the set, so removing an absent camera
            // from an already empty set still completes the release.
            if (tracker.cameras.isEmpty()) {
                tracker.releaseCompleter.complete(null);
                // Both references are dropped once completed, so this tracker no longer holds the
                // finished completer or future.
                tracker.releaseCompleter = null;
                tracker.releaseFuture = null;
            }
        }
    }

    /**
     * Blocks until the surface's termination future finishes; the argument is a stack trace string
     * used only for reporting failures.
     */
    private final void checkSurfaceTermination() {
        ManagedSurface surface = (ManagedSurface) this.target;
        String stackTrace = (String) this.argument;
        try {
            surface.terminationFuture.get();
            // Only a normal termination decrements the active surface count; the total count is
            // just read for the log.
            surface.logCounts(ManagedSurface.activeCount.decrementAndGet(), ManagedSurface.totalCount.get(), "Surface terminated");
            return;
        } catch (Exception e) {
            Logger.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
            // The closed flag and use count are read under the surface lock so the message shows
            // one consistent state, and the failure is rethrown wrapped with its cause.
            synchronized (surface.lock) {
                Boolean closed = surface.closed;
                int useCount = surface.useCount;
                String message = String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                        surface, closed, useCount);
                throw new IllegalArgumentException(message, e);
            }
        }
    }

    @Override
    public final void run() {
        try {
            switch (this.kind) {
                // Cancels the target's scope first, then the argument's.
                case 0: {
                    ScopeHolder first = (ScopeHolder) this.target;
                    ScopeHolder second = (ScopeHolder) this.argument;
                    Scopes.cancel(first.scope);
                    Scopes.cancel(second.scope);
                    return;
                }
                case 1: {
                    EventHub hub = (EventHub) this.target;
                    HubEvent event = (HubEvent) this.argument;
                    // Every listener is notified while the hub lock is held, with false as the
                    // second argument.
                    synchronized (hub.lock) {
                        ArrayList listeners = hub.listeners;
                        // The size is read once, so a listener added during this loop is not
                        // called in this pass.
                        int count = listeners.size();
                        int index = 0;
                        while (index < count) {
                            Object listener = listeners.get(index);
                            index++;
                            ((HubListener) listener).onEvent(event, false);
                        }
                    }

                    return;
                }
                case 2: {
                    EventForwarder forwarder = (EventForwarder) this.target;
                    EventPayload payload = (EventPayload) this.argument;
                    forwarder.handler.handle(payload, 3);
                    return;
                }
                case 3: {
                    ResultWrapper wrapper = (ResultWrapper) this.target;
                    // Passes the argument to the wrapped result as a success, whatever its type.
                    wrapper.result.success(this.argument);
                    return;
                }
                case 4: {
                    PendingOperation operation = (PendingOperation) this.target;
                    PendingSet pending = (PendingSet) this.argument;
                    // Removes this operation from the argument's pending set.
                    pending.remove(operation);
                    return;
                }
                case 5: {
                    CameraResources resources = (CameraResources) this.target;
                    FutureCompleter completer = (FutureCompleter) this.argument;
                    PresenceSource source = resources.presenceSource;
                    // getAndSet makes the presence-source teardown run at most once per source; a
                    // repeat call skips this block but still shuts down the executor and thread
                    // and completes the completer.
                    if (!source.stopped.getAndSet(true)) {
                        PresenceState state = source.state;
                        // The active flag is cleared before the lock is taken; the current value,
                        // count and pending entries are then reset together under the lock.
                        state.active = false;
                        synchronized (state.lock) {
                            state.current = null;
                            state.count = 0;
                            state.pending.clear();
                        }

                        CameraIdCollector collector = source.cameraIdCollector;
                        Log.i("PipePresenceSrc", "Stopping camera ID flow collection.");
                        // compareAndSet means only a collector that is still collecting cancels
                        // its job; the job reference is cleared whether or not a job existed.
                        if (collector.collecting.compareAndSet(true, false)) {
                            CancellableJob job = collector.job;
                            if (job != null) {
                                job.cancel(null);
                            }
                            collector.job = null;
                        }

                        // getValue() is called only when the lazy client already exists, so
                        // stopping never creates a client just to close it.
                        if (source.lazyClient.isInitialized()) {
                            PresenceClient client = (PresenceClient) source.lazyClient.getValue();
                            synchronized (client.lock) {
                                // A client that is already closed fails here; the stopped flag
                                // above keeps this block from running twice for the same source.
                                if (client.closed) {
                                    throw new IllegalStateException("Check failed.");
                                }
                                ((Session) client.connection.session.get()).close();
                                client.closed = true;
                            }
                        }
                    }

                    // Teardown of the thread only happens when a handler thread exists; the
                    // executor is shut down only if it is a LockedExecutor, under its lock and
                    // only if not already shut down.
                    if (resources.handlerThread != null) {
                        Executor executor = resources.executor;
                        if ((executor instanceof LockedExecutor)) {
                            LockedExecutor lockedExecutor = (LockedExecutor) executor;
                            synchronized (lockedExecutor.lock) {
                                if (!lockedExecutor.delegate.isShutdown()) {
                                    lockedExecutor.delegate.shutdown();
                                }
                            }
                        }

                        // The handler thread quits after the executor shutdown has been requested.
                        resources.handlerThread.quit();
                    }

                    // The completer finishes last, so anyone waiting on it sees every step above
                    // done.
                    completer.complete(null);
                    return;
                }
                case 6: {
                    ((Releasable) this.target).release();
                    Releasable second = (Releasable) this.argument;
                    if (second != null) {
                        second.release();
                        return;
                    }

                    return;
                }
                case 7: {
                    PendingRequest request = (PendingRequest) this.target;
                    PendingSet pending = (PendingSet) this.argument;
                    // Removes the request from the argument's pending set.
                    pending.remove(request);
                    return;
                }
                case 8: {
                    ((StateObserver) this.target).onStateChanged(((StreamState) this.argument));
                    return;
                }
                case 9: {
                    ((SaveCallback) this.target).onSaved(((Uri) this.argument).getPath());
                    return;
                }
                case 10: {
                    SaveCallback callback = (SaveCallback) this.target;
                    IOException error = (IOException) this.argument;
                    // The detail is the exception's own message, which may be null.
                    callback.onError("Error while saving file", error.getMessage());
                    return;
                }
                case 11: {
                    MethodResult result = ((ResultWrapper) this.target).result;
                    Object value = this.argument;
                    // An OutOfMemoryError raised while delivering the value is turned into an
                    // "out_of_memory" error reply instead of escaping; other throwables propagate.
                    try {
                        result.success(value);
                    }
                    catch(OutOfMemoryError e) {
                        result.error("out_of_memory", "Selected files are too large to load into memory.", null);
                    }

                    return;
                }
                case 12: {
                    Iterable listeners = (List) this.target;
                    ValueSource source = (ValueSource) this.argument;
                    for (ValueListener listener : (Iterable<ValueListener>) listeners) {
                        // source.value is read again for each listener, so a change during the
                        // loop reaches later listeners with the new value.
                        listener.onValue(source.value);
                    }

                    return;
                }
                case 13: {
                    NfcTagHandler handler = (NfcTagHandler) this.target;
                    DiscoveredTag tag = (DiscoveredTag) this.argument;
                    NfcFlutterApi flutterApi = handler.flutterApi;
                    // throwUninitializedPropertyAccess throws, so the following throw null is
                    // never reached.
                    if (flutterApi == null) {
                        Preconditions.throwUninitializedPropertyAccess("flutterApi");
                        throw null;
                    }

                    ReplyConsumer consumer = new ReplyConsumer(3);
                    String suffix = flutterApi.channelSuffix;
                    // A non-empty suffix is appended after a dot, for example suffix "x" gives
                    // "...onTagDiscovered.x"; an empty suffix leaves the base name alone.
                    String channelName = StringUtils.concat("dev.flutter.pigeon.nfc_manager.FlutterApiPigeon.onTagDiscovered",
                            suffix.length() > 0 ? ".".concat(suffix) : "");
                    // A fresh channel is built for each discovery and the tag is sent as a
                    // one-element list; the reply goes to a ReplyHandler that carries the channel
                    // name.
                    new MessageChannel(flutterApi.binaryMessenger, channelName, (ChannelCodec) NfcFlutterApi.codec.getValue(), null, 28, false)
                            .send(ListUtils.listOf(tag), new ReplyHandler(consumer, channelName, 1));
                    return;
                }
                case 14: {
                    RequestCallbacks callbacks = (RequestCallbacks) this.target;
                    Bitmap bitmap = (Bitmap) this.argument;
                    Logger.debug("ProcessingRequest", "onPostviewBitmapAvailable: request ID = " + callbacks.requestId);
                    CaptureJob job = callbacks.request;
                    ThreadChecks.checkMainThread();
                    // A bitmap for an aborted job is dropped without reaching the callback
                    // executor.
                    if (job.aborted) {
                        return;
                    }
                    else {
                        CaptureTarget captureTarget = job.target;
                        captureTarget.callbackExecutor.execute(new CallbackRunnable(captureTarget, bitmap, 0));
                    }

                    return;
                }
                case 15: {
                    RequestCallbacks callbacks = (RequestCallbacks) this.target;
                    AutoCloseable image = (ImageHandle) this.argument;
                    Logger.debug("ProcessingRequest", "onFinalResult(ImageProxy): request ID = " + callbacks.requestId);
                    CaptureJob job = callbacks.request;
                    ThreadChecks.checkMainThread();
                    // An aborted job's image is closed here because no callback will receive it;
                    // otherwise ownership passes to the CallbackRunnable run on the callback
                    // executor.
                    if (job.aborted) {
                        image.close();
                    }
                    else {
                        // The capture future must already be done, meaning the capture step
                        // happened before this final result; otherwise checkState fails before the
                        // job is marked completed.
                        Checks.checkState("onImageCaptured() must be called before onFinalResult()", job.captureCompleter.future.isDone());
                        job.markCompleted();
                        CaptureTarget captureTarget = job.target;
                        captureTarget.callbackExecutor.execute(new CallbackRunnable(captureTarget, image, 2));
                    }

                    return;
                }
                case 16: {
                    RequestCallbacks callbacks = (RequestCallbacks) this.target;
                    OutputResults results = (OutputResults) this.argument;
                    Logger.debug("ProcessingRequest", "onFinalResult(OutputFileResults): request ID = " + callbacks.requestId);
                    CaptureJob job = callbacks.request;
                    ThreadChecks.checkMainThread();
                    // An aborted job gets no file result; otherwise the job is marked completed
                    // and a kind-20 task delivers the results on the callback executor.
                    if (!job.aborted) {
                        Checks.checkState("onImageCaptured() must be called before onFinalResult()", job.captureCompleter.future.isDone());
                        job.markCompleted();
                        CaptureTarget captureTarget = job.target;
                        captureTarget.callbackExecutor.execute(new DispatchTask(captureTarget, 20, results));
                    }

                    return;
                }
                case 17: {
                    RequestCallbacks callbacks = (RequestCallbacks) this.target;
                    CaptureFailure failure = (CaptureFailure) this.argument;
                    // The failure is logged with its cause before the abort check, so it is logged
                    // even for aborted jobs.
                    Logger.errorWithCause("ProcessingRequest", "onProcessFailure: request ID = " + callbacks.requestId, failure);
                    CaptureJob job = callbacks.request;
                    ThreadChecks.checkMainThread();
                    // Like the success path, a non-aborted job must have its capture future done,
                    // is marked completed, and the failure is delivered on the callback executor
                    // as a kind-19 task.
                    if (!job.aborted) {
                        Checks.checkState("onImageCaptured() must be called before onFinalResult()", job.captureCompleter.future.isDone());
                        job.markCompleted();
                        ThreadChecks.checkMainThread();
                        CaptureTarget captureTarget = job.target;
                        captureTarget.callbackExecutor.execute(new DispatchTask(captureTarget, 19, failure));
                    }

                    return;
                }
                case 18: {
                    ((CaptureQueue) this.target).pendingJobs.remove(((CaptureJob) this.argument));
                    return;
                }
                case 19: {
                    CaptureTarget captureTarget = (CaptureTarget) this.target;
                    CaptureFailure failure = (CaptureFailure) this.argument;
                    // With no callback, the failure is not delivered and an IllegalStateException
                    // is thrown instead.
                    ImageSaveCallback callback = captureTarget.callback;
                    if (callback != null) {
                        callback.onError(failure);
                        return;
                    }

                    throw new IllegalStateException("One and only one callback is allowed.");
                }
                case 20: {
                    CaptureTarget captureTarget = (CaptureTarget) this.target;
                    OutputResults results = (OutputResults) this.argument;
                    ImageSaveCallback callback = captureTarget.callback;
                    // Both the callback and the results must be non-null; the reported path is the
                    // absolute path of the callback's output file.
                    Objects.requireNonNull(callback);
                    Objects.requireNonNull(results);
                    CaptureResults.deliverSavedPath(callback.outputFile.getAbsolutePath(), callback.resultSink);
                    return;
                }
                case 21: {
                    // See removeMatchingEntries for the matching rule and locking.
                    this.removeMatchingEntries();
                    return;
                }
                case 22: {
                    ((CameraHandle) this.target).getInfo().getStateData().removeObserver(((Observer) this.argument));
                    return;
                }
                case 23: {
                    ((StateSubject) this.target).getStateRegistry().addCallback(((StateCallback) this.argument));
                    return;
                }
                case 24: {
                    // See releaseCamera for when the pending release completes.
                    this.releaseCamera();
                    return;
                }
                case 25: {
                    FixedValueObservable observable = (FixedValueObservable) this.target;
                    DataObserver observer = (DataObserver) this.argument;
                    try {
                        // The value is already available, so these exceptions never occur here.
                        if (false) {
                            throw (ExecutionException) null;
                        }
                        if (false) {
                            throw (InterruptedException) null;
                        }
                        // The snapshot value is delivered as is, even when it is null.
                        observer.onNewData(observable.snapshot.value);
                        return;
                    }
                    catch(InterruptedException | ExecutionException e) {
                        observer.onError(e);
                        return;
                    }
                }
                case 26: {
                    // Blocks this task's thread until the surface's termination future finishes.
                    this.checkSurfaceTermination();
                    return;
                }
                case 27: {
                    LiveDataObservable observable = (LiveDataObservable) this.target;
                    DataObserver observer = (DataObserver) this.argument;
                    ObservedValue current = (ObservedValue) observable.liveData.getValue();
                    // Nothing is delivered while the live data holds no value; the observer gets
                    // no error in that case.
                    if(current != null) {
                        observer.onNewData(current.value);
                    }

                    return;
                }
                case 28: {
                    LiveDataObservable observable = (LiveDataObservable) this.target;
                    FutureCompleter completer = (FutureCompleter) this.argument;
                    ObservedValue current = (ObservedValue) observable.liveData.getValue();
                    // Unlike kind 27, a missing value is reported as a failure so anyone waiting
                    // on the completer is not left waiting.
                    if(current == null) {
                        completer.fail(new IllegalStateException("Observable has not yet been initialized with a value."));
                    }
                    else {
                        completer.complete(current.value);
                    }

                    return;
                }
            }

            // Reached only for kinds outside 0 to 28: the entry's key observer receives the value
            // carried by the argument.
            ObservedValue current = (ObservedValue) this.argument;
            Map.Entry entry = (Map.Entry) this.target;
            DataObserver observer = (DataObserver) entry.getKey();
            observer.onNewData(current.value);
        } catch (Throwable thrown) {
            // run() cannot declare checked exceptions, so every throwable, such as one from
            // closing an image, is rethrown as is rather than wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, including checked ones such as those of AutoCloseable.close(), unchanged.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so it never fails and the throwable leaves as its
        // own type; the method never returns normally.
        throw (T) thrown;
    }
}
