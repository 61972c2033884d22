/*
 * Checks DispatchTask(target, kind, arg), where kind decides how the task acts on its target with
 * arg. Every test runs tasks synchronously through run, then checks log or the targets' state. Rec
 * implements result, save and data callbacks together and appends whatever arrives to log.
 * Robolectric supplies HandlerThread, Uri and the logs read through ShadowLog.
 */
package app.camera.executor;

import static org.junit.Assert.*;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.HandlerThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import app.async.TaskScope;
import app.callbacks.ImageSaveCallback;
import app.camera.core.*;
import app.camera.impl.*;
import app.camera.processing.*;
import app.channel.MethodResult;
import app.codec.ChannelCodec;
import app.common.*;
import app.events.*;
import app.files.SaveCallback;
import app.forwarding.EventForwarder;
import app.futures.FutureCompleter;
import app.lang.ScopeHolder;
import app.lazy.LazyValue;
import app.listeners.ValueListener;
import app.nfc.*;
import app.output.OutputResults;
import app.pending.PendingOperation;
import app.presence.PresenceSource;
import app.registry.KeyedRegistry;
import app.results.ResultWrapper;
import app.service.PresenceClient;
import app.session.Session;
import app.tracking.*;
import app.updates.ValueSource;
import io.flutter.plugin.common.BinaryMessenger;
import java.io.File;
import java.io.IOException;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.UninitializedPropertyAccessException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DispatchTaskTest {
  final List<Object> log = new ArrayList<>();
  final Rec rec = new Rec();

  class Rec implements MethodResult, SaveCallback, DataObserver {
    public void success(Object v) {
      // Only log itself as the value makes success throw, so a test can drive the out-of-memory
      // path.
      if (v == log) throw new OutOfMemoryError();
      log.add(v);
    }
    public void error(String c, String m, Object d) { log.add(c); }
    public void onSaved(String p) { log.add(p); }
    public void onError(String m, String c) { log.add(m + ":" + c); }
    public void onNewData(Object v) { log.add(v); }
    public void onError(Throwable e) { log.add(e); }
  }

  static void run(Object target, int kind, Object arg) {
    new DispatchTask(target, kind, arg).run();
  }

  @Test public void forwardsToHandlersAndCallbacks() throws Exception {
    // Kind 0 runs the target scope's callback before the argument's, giving 0 then 1.
    run(new ScopeHolder(new TaskScope(c -> log.add(0))), 0, new ScopeHolder(new TaskScope(c -> log.add(1))));
    EventHub hub = new EventHub();
    HubEvent ev = new HubEvent();
    // This listener adds another one during dispatch. log gets ev once and never late, so a
    // listener added mid-dispatch is not called for that event.
    hub.listeners.add((e, r) -> hub.listeners.add((e2, r2) -> log.add("late")));
    hub.listeners.add((e, r) -> log.add(e));
    run(hub, 1, ev);
    EventPayload p = new EventPayload();
    // Kind 2 hands the forwarder the payload together with 3, hence List.of(p, 3).
    run(new EventForwarder((x, w) -> log.add(List.of(x, w))), 2, p);
    // Kind 6 releases the target and then the argument; with a null argument only the target is
    // released.
    run((Releasable) () -> log.add(6), 6, (Releasable) () -> log.add(7));
    run((Releasable) () -> log.add(8), 6, null);
    StreamState s = new StreamState();
    run((StateObserver) log::add, 8, s);
    // Kind 12 gives the source's value to each listener in the list, so v appears twice.
    run(List.of((ValueListener) log::add, (ValueListener) log::add), 12, new ValueSource("v"));
    assertEquals(List.of(0, 1, ev, List.of(p, 3), 6, 7, 8, s, "v", "v"), log);
  }

  @Test public void resultsAndSaveCallbacks() {
    run(new ResultWrapper(rec), 3, "a");
    run(new ResultWrapper(rec), 11, "b");
    // success throws OutOfMemoryError for log, and kind 11 reports it through error with code
    // out_of_memory.
    run(new ResultWrapper(rec), 11, log);
    // Kind 9 reports the saved file's path; kind 10 reports the failure, logged as message and
    // code joined by a colon.
    run(rec, 9, Uri.parse("file:///x/y.jpg"));
    run(rec, 10, new IOException("disk"));
    assertEquals(List.of("a", "b", "out_of_memory", "/x/y.jpg", "Error while saving file:disk"), log);
  }

  @Test public void removesFromPendingSetsAndQueue() {
    PendingSet set = new PendingSet();
    PendingOperation op = new PendingOperation();
    PendingRequest req = new PendingRequest();
    // The 1 matches no dispatch, so it is all that should remain after kinds 4 and 7.
    Collections.addAll(set, op, req, 1);
    run(op, 4, set);
    run(req, 7, set);
    CaptureQueue q = new CaptureQueue();
    CaptureJob job = new CaptureJob(null, false);
    q.pendingJobs.add(job);
    run(q, 18, job);
    assertEquals(Set.of(1), set);
    assertTrue(q.pendingJobs.isEmpty());
  }

  @Test public void cameraShutdownStopsOnceAndCompletesEachTime() throws Exception {
    PresenceState st = new PresenceState();
    st.active = true;
    st.pending.add(1);
    CameraIdCollector ids = new CameraIdCollector();
    ids.collecting.set(true);
    ids.job = c -> log.add("job");
    Session session = () -> log.add("session");
    LazyValue client = new LazyValue(() -> new PresenceClient(new PresenceClient.Connection(() -> session)));
    client.getValue();
    ExecutorService ex = Executors.newSingleThreadExecutor();
    HandlerThread ht = new HandlerThread("t");
    ht.start();
    CameraResources res = new CameraResources(new PresenceSource(st, ids, client), new LockedExecutor(ex), ht);
    // There are two shutdowns. Each completes its own completer, yet job and session are logged
    // once, so the stop work runs only the first time.
    for (int i = 0; i < 2; i++) {
      FutureCompleter done = new FutureCompleter();
      run(res, 5, done);
      assertTrue(done.future.isDone());
    }
    // Waits up to five seconds for the handler thread to quit before checking it.
    ht.join(5000);
    assertEquals(List.of("job", "session"), log);
    assertTrue(ex.isShutdown() && !ht.isAlive() && !st.active && st.pending.isEmpty() && ids.job == null);
  }

  @Test public void nfcTagSentThroughMessenger() {
    NfcTagHandler h = new NfcTagHandler();
    // Before flutterApi is set, kind 13 fails on the unset property.
    assertThrows(UninitializedPropertyAccessException.class, () -> run(h, 13, null));
    ChannelCodec codec = (ChannelCodec) NfcFlutterApi.codec.getValue();
    BinaryMessenger m = new BinaryMessenger();
    String name = "dev.flutter.pigeon.nfc_manager.FlutterApiPigeon.onTagDiscovered";
    // An empty suffix leaves the channel name bare; suffix a appends .a, as the later check shows.
    h.flutterApi = new NfcFlutterApi(m, "");
    run(h, 13, new DiscoveredTag("t1"));
    assertEquals(name, m.channel);
    assertEquals("t1", ((DiscoveredTag) ((List<?>) codec.decode(m.message)).get(0)).handle);
    // A one-element null list is a success reply and logs nothing. A three-element list is read as
    // code, message and details and logged as a failure.
    m.callback.reply(codec.encode(Arrays.asList((Object) null)));
    m.callback.reply(codec.encode(List.of("code", "bad tag", "")));
    h.flutterApi = new NfcFlutterApi(m, "a");
    run(h, 13, new DiscoveredTag("t2"));
    assertEquals(name + ".a", m.channel);
    // A null reply means no connection, and the error message names the channel.
    m.callback.reply(null);
    for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReplyConsumer")) log.add(item.throwable.getMessage());
    assertEquals(List.of("bad tag", "Unable to establish connection on channel: '" + name + ".a'."), log);
  }

  @Test public void captureResultsReachTheCallback() {
    ImageSaveCallback cb = new ImageSaveCallback(new File("/x/a.jpg"), log::add) {
      public void onPostviewBitmap(Bitmap b) { log.add(b); }
      public void onCaptured(ImageHandle i) { log.add(i); }
      public void onError(CaptureFailure f) { log.add(f); }
    };
    CaptureTarget t = new CaptureTarget(Runnable::run, cb);
    ImageHandle img = () -> log.add("closed");
    Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
    CaptureFailure f = new CaptureFailure("x");
    // Kind k takes in[k - 14]: the bitmap for 14, the image for 15, output results for 16 and the
    // failure for 17.
    Object[] in = {bmp, img, new OutputResults(), f};
    CaptureJob job = new CaptureJob(t, false);
    // These runs, and the throwing ones below, reach the callback with nothing but one close of
    // the image, which is the first entry in log.
    for (int k = 14; k < 18; k++) run(new RequestCallbacks(1, new CaptureJob(t, true)), k, in[k - 14]);
    for (int k = 15; k < 18; k++) {
      int kind = k;
      // While the job's capture completer is still pending, kinds 15 to 17 throw
      // IllegalStateException.
      assertThrows(IllegalStateException.class, () -> run(new RequestCallbacks(2, job), kind, in[kind - 14]));
    }
    job.captureCompleter.complete(null);
    // Once capture has completed, all four results reach the callback, with output results
    // arriving as the saved path, and the job is marked completed.
    for (int k = 14; k < 18; k++) run(new RequestCallbacks(3, job), k, in[k - 14]);
    assertEquals(List.of("closed", bmp, img, "/x/a.jpg", f), log);
    assertTrue(job.completed);
    // Kind 19 with no callback throws IllegalStateException.
    assertThrows(IllegalStateException.class, () -> run(new CaptureTarget(Runnable::run, null), 19, f));
  }

  @Test public void registryEntriesRemovedById() {
    KeyedRegistry reg = new KeyedRegistry();
    reg.entries.put(new EntryKey("a"), 1);
    reg.entries.put(new EntryKey("a"), 2);
    reg.entries.put(new EntryKey("b"), 3);
    // Every entry whose key is in the set is removed, leaving only b's value 3.
    run(new RegistryOwner(reg), 21, Set.of(new EntryKey("a")));
    assertEquals(List.of(3), new ArrayList<>(reg.entries.values()));
  }

  @Test public void stateObserverRemovedAndCallbackAdded() {
    LiveData data = new LiveData();
    Observer obs = new Observer() {};
    data.observers.add(obs);
    // Kind 22 removes the observer from the camera's LiveData; kind 23 adds the callback to the
    // subject's state registry.
    run(new CameraHandle(data), 22, obs);
    StateSubject subject = new StateSubject();
    StateCallback cb = new StateCallback() {};
    run(subject, 23, cb);
    assertTrue(data.observers.isEmpty());
    assertEquals(List.of(cb), subject.getStateRegistry().callbacks);
  }

  @Test public void lastCameraReleaseCompletesTracker() {
    UseTracker u = new UseTracker();
    CameraHandle a = new CameraHandle(null), b = new CameraHandle(null);
    Collections.addAll(u.cameras, a, b);
    FutureCompleter done = u.releaseCompleter = new FutureCompleter();
    u.releaseFuture = done.future;
    // Removing one of two cameras leaves the release pending. Removing the last one completes it
    // and clears both fields.
    run(u, 24, a);
    assertFalse(done.future.isDone());
    run(u, 24, b);
    assertTrue(done.future.isDone() && u.releaseCompleter == null && u.releaseFuture == null);
  }

  @Test public void observersGetValues() throws Exception {
    LiveDataObservable live = new LiveDataObservable();
    FutureCompleter early = new FutureCompleter(), late = new FutureCompleter();
    // With no LiveData value yet, kind 27 sends rec nothing and kind 28 fails the completer.
    run(live, 27, rec);
    run(live, 28, early);
    // Kind 25 delivers the fixed value so that log gets the string f, not the ObservedValue.
    run(new FixedValueObservable(new ObservedValue("f")), 25, rec);
    live.liveData.value = new ObservedValue("l");
    run(live, 27, rec);
    run(live, 28, late);
    // Kind 29 sends the value to the observer held as the entry's key.
    run(Map.entry(rec, 0), 29, new ObservedValue("e"));
    assertEquals(List.of("f", "l", "e"), log);
    assertTrue(early.future.isCompletedExceptionally());
    assertEquals("l", late.future.get());
  }

  @Test public void surfaceTermination() {
    ManagedSurface ok = new ManagedSurface(false, 0), bad = new ManagedSurface(true, 2);
    int active = ManagedSurface.activeCount.get();
    ok.terminationFuture.complete(null);
    // After a normal termination, kind 26 lowers the active count by one.
    run(ok, 26, "trace");
    assertEquals(active - 1, ManagedSurface.activeCount.get());
    bad.terminationFuture.completeExceptionally(new Exception());
    // A failed termination makes kind 26 throw, and its message quotes the closed state and use
    // count.
    Exception e = assertThrows(IllegalArgumentException.class, () -> run(bad, 26, "trace"));
    assertTrue(e.getMessage().contains("[closed: true, use_count: 2]"));
  }
}
