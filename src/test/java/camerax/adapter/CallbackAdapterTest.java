/*
 * Checks CallbackAdapter, which wraps a target object together with a kind number. For the
 * callback method called on it, the adapter does that kind's work on the target: forwarding values
 * or errors, answering surface and image requests, committing input content, attaching completers,
 * building message-channel replies and shutting camera parts down. Results are gathered in the
 * shared got list, so each test's asserts rely on the order in which calls add to it. Several
 * tests pass an adapter to y2.CallbackToFuture.getFuture to get a ListenableFuture from it.
 */
package camerax.adapter;

import static org.junit.Assert.*;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.HandlerThread;
import android.util.Size;
import android.view.ContentInfo;
import android.view.OrientationEventListener;
import android.view.View;
import app.camera.impl.CameraHandle;
import app.camera.impl.ObservedValue;
import app.common.LiveDataObservable;
import app.futures.FutureCompleter;
import app.lazy.LazyValue;
import app.presence.PresenceSource;
import com.google.common.util.concurrent.ListenableFuture;
import app.tracking.CameraIdCollector;
import app.tracking.PresenceState;
import camera.CameraRequestState;
import dev.fluttercommunity.workmanager.BackgroundWorker;
import instances.CameraInstanceManager;
import io.flutter.view.TextureRegistry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import pigeon.CameraNewInstanceReply;
import requests.CameraRequestCode;

@RunWith(RobolectricTestRunner.class)
public class CallbackAdapterTest {
  private final List<Object> got = new ArrayList<>();

  private static CallbackAdapter of(Object target, int kind) {
    return new CallbackAdapter(target, kind);
  }

  @Test public void forwardsValues() {
    ListenableFuture<?> done = T.Futures.INSTANCE.getImmediateNull();
    of((Q3.ValueListener) got::add, 8).onSuccess(1);
    of((Q3.ValueCallback) got::add, 0).onSuccess(2);
    // apply returns the target's future unchanged and adds nothing, which is why 3 is missing from
    // the list below.
    assertSame(done, of((C.FutureFunction) v -> done, 0).apply(3));
    assertNull(of((e0.VoidFunction) v -> got.add(v) ? null : v, 0).applyVoid(4));
    // The holder is handed only the message "bad", while F4.ErrorCallback gets text equal to the
    // exception's toString, here java.lang.RuntimeException since there is no message.
    of(new Q3.ErrorChannelHolder(got::add), 9).onFailure(new Exception("bad"));
    of((F4.ErrorCallback) got::add, 0).onFailure(new RuntimeException());
    f0.H_2 holder = new f0.H_2();
    I.l_2 u = new I.l_2() {};
    of(holder, 0).c(u);
    of((v3.Closeable) () -> got.add("closed"), 0).onComplete(new E2.Task() {});
    assertSame(u, holder.getU());
    assertEquals(List.of(1, 2, 4, "bad", "java.lang.RuntimeException", "closed"), got);
  }

  @Test public void answersSurfaceRequest() throws Exception {
    TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer();
    I.SurfaceRequest request = new I.SurfaceRequest(new Size(640, 480));
    of(producer, 0).onSurfaceRequested(request);
    // The producer is given a callback holding the request and is sized to the requested 640 by
    // 480; the request's surface future completes with the producer's own Surface.
    assertSame(request, ((Q3.SurfaceRequestCallback) producer.callback).getRequest());
    assertEquals(640 * 480, producer.width * producer.height);
    assertSame(producer.getSurface(), request.getSurface().future.get());
  }

  @Test public void appliesScreenFlash() {
    U.ScreenFlashWrapper wrapper = new U.ScreenFlashWrapper(() -> got.add("applied"));
    of(wrapper, 0).onScreenFlashApplied();
    // Two calls run the action once and leave exactly one log entry under ScreenFlashWrapper.
    of(wrapper, 0).onScreenFlashApplied();
    assertEquals(List.of("applied"), got);
    assertEquals(1, ShadowLog.getLogsForTag("ScreenFlashWrapper").size());
  }

  @Test public void takesImages() {
    I.CountingImageListener counter = new I.CountingImageListener() {
      public void onImageAvailable(O.ImageReader reader) { got.add(reader); }
    };
    O.ImageReader reader = () -> null;
    // Kind 2 counts the image and still forwards the reader to the listener.
    of(counter, 2).onImageAvailable(reader);
    assertEquals(1, counter.getImagesReady());
    A2.CaptureNode node = new A2.CaptureNode(new N.CaptureRequest(7)) {
      public void onImage(I.ImageProxy image) { got.add(image); }
      public void onError(N.CaptureError error) { got.add(error); }
    };
    I.ImageProxy image = new I.ImageProxy() {};
    // An image goes to onImage. A null image, or a reader that throws, goes to onError with error
    // code 2 and request id 7, and the thrown exception is kept as the cause.
    of(node, 0).onImageAvailable(() -> image);
    of(node, 0).onImageAvailable(reader);
    of(node, 0).onImageAvailable(() -> { throw new IllegalStateException(); });
    assertEquals(List.of(reader, image), got.subList(0, 2));
    N.CaptureError none = (N.CaptureError) got.get(2), failed = (N.CaptureError) got.get(3);
    assertEquals(List.of(7, 2, 2), List.of(none.getRequestId(), none.getException().getErrorCode(), failed.getException().getErrorCode()));
    assertTrue(none.getException().getCause() == null && failed.getException().getCause() instanceof IllegalStateException);
  }

  private static A2.ContentInfoWrapper content(boolean granted) {
    return new A2.ContentInfoWrapper(new H0.InputContentInfo() {
      public void requestPermission() { if (!granted) throw new SecurityException(); }
      public Object unwrap() { return null; }
      public ClipDescription getDescription() { return new ClipDescription("c", new String[0]); }
      public Uri getContentUri() { return Uri.parse("content://a/1"); }
      public Uri getLinkUri() { return null; }
    });
  }

  @Test public void commitsContent() {
    View view = new View(RuntimeEnvironment.getApplication());
    CallbackAdapter plain = of(new View(view.getContext()), 0), taking = of(view, 0);
    view.setOnReceiveContentListener(new String[] {"image/*"}, (v, p) -> { got.add(p); return null; });
    // Flag 1 makes the adapter call requestPermission first, so a SecurityException turns into
    // false and never reaches the listener; flag 0 skips the request and attaches no extras.
    assertTrue(taking.commitContent(content(true), 1, null));
    assertFalse(taking.commitContent(content(false), 1, null));
    assertTrue(taking.commitContent(content(true), 0, null));
    assertFalse(plain.commitContent(content(true), 0, null));
    assertEquals(2, got.size());
    ContentInfo first = (ContentInfo) got.get(0);
    assertEquals(Uri.parse("content://a/1"), first.getClip().getItemAt(0).getUri());
    // Source 2 is ContentInfo.SOURCE_INPUT_METHOD.
    assertEquals(2, first.getSource());
    assertTrue(first.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    assertNull(((ContentInfo) got.get(1)).getExtras());
  }

  @Test public void attachesCompleters() {
    s0.Completer c = new s0.Completer();
    O.CameraRepository repository = new O.CameraRepository();
    BackgroundWorker worker = new BackgroundWorker();
    Y.SettableFuture settable = new Y.SettableFuture();
    Y.SurfaceOutput output = new Y.SurfaceOutput();
    // Kinds 4, 6, 16, 17 and 30 each store the completer in their target and return a tag naming
    // the operation; the worker's kind returns null.
    assertEquals("CameraRepository-deinit", of(repository, 4).attachCompleter(c));
    assertNull(of(worker, 6).attachCompleter(c));
    assertEquals("SettableFuture hashCode: " + settable.hashCode(), of(settable, 16).attachCompleter(c));
    assertEquals("SurfaceOutputImpl close future complete", of(output, 17).attachCompleter(c));
    assertEquals(List.of(c, c, c, c), List.of(repository.releaseCompleter, worker.completer, settable.getCompleter(), output.getCloseCompleter()));
    // AudioSource runs its release on the given direct executor, so the release action has run and
    // the completer is done as soon as the call returns.
    assertEquals("AudioSource-release", of(new i0.AudioSource(Runnable::run, () -> got.add("closed")), 30).attachCompleter(c));
    assertTrue(c.future.isDone() && got.equals(List.of("closed")));
  }

  @Test public void updatesStream() {
    s0.Completer c = new s0.Completer();
    O.TagBundle tags = new O.TagBundle();
    O.VideoCapture capture = new O.VideoCapture(new O.VideoCapture.SessionConfig(tags));
    String key = "androidx.camera.video.VideoCapture.streamUpdate";
    // Kind 22 names the completer by key and its hash in hex, tags the session config with that
    // hash and adds a callback, which cancelling the future removes again.
    assertEquals(String.format("%s[0x%x]", key, c.hashCode()), of(capture, 22).attachCompleter(c));
    assertEquals(c.hashCode(), tags.getTags().get(key));
    assertFalse(capture.getSessionConfig().getCallbacks().isEmpty());
    c.future.cancel(false);
    assertTrue(capture.getSessionConfig().getCallbacks().isEmpty());
  }

  private static final List<?> OK = Collections.singletonList(null), ERROR = List.of("c", "m", "d");

  private Object remove(l4.InstanceStore store) {
    // Sends message [5] to the instance API and takes back the reply list the handler produced.
    of(new l4.ProxyApiRegistrar(new l4.InstanceApi(store)), 0).onMessage(List.of(5L), got::add);
    return got.remove(got.size() - 1);
  }

  @Test public void removesStrongReference() {
    // Success replies with a one-null list. A PigeonError becomes its code, message and details,
    // and other exceptions become simple class name, toString and a cause-and-stack-trace text.
    assertEquals(OK, remove((id, r) -> got.add(id)));
    assertEquals(List.of(5L), got);
    assertEquals(ERROR, remove((id, r) -> { throw new l4.PigeonError("c", "m", "d"); }));
    List<?> other = (List<?>) remove((id, r) -> { throw new IllegalStateException("x"); });
    assertEquals(List.of("IllegalStateException", "java.lang.IllegalStateException: x"), other.subList(0, 2));
    assertTrue(((String) other.get(2)).startsWith("Cause: null, Stacktrace: java.lang.Illegal"));
  }

  @Test public void readsKeyEventReplies() throws Exception {
    // Kind 23 reads handled from a JSON reply; a missing key or a null reply counts as false.
    CallbackAdapter adapter = of(of((A3.KeyEventHandledListener) got::add, 0), 23);
    adapter.onReply(new JSONObject("{\"handled\":true}"));
    adapter.onReply(new JSONObject("{}"));
    adapter.onReply(null);
    assertEquals(List.of(true, false, false), got);
  }

  @Test public void logsFailedStrongReferenceRemoval() {
    CallbackAdapter adapter = of(new l4.StrongReferenceRemoval(9), 26);
    adapter.onReply(OK);
    adapter.onReply(ERROR);
    adapter.onReply(List.of("c", "m"));
    adapter.onReply(7);
    // Only the success reply goes unlogged: the three-element error, the two-element list and the
    // non-list 7 each log once.
    assertEquals(3, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size());
  }

  @Test public void reportsNewInstanceReplies() {
    // Disposing a reply only reports CameraRequestCode.DEFAULT to its manager, which is removed
    // from got first below.
    new CameraNewInstanceReply((CameraInstanceManager) got::add).dispose();
    CallbackAdapter adapter = of(new l4.NewInstanceCall(got::add), 0);
    CameraNewInstanceReply reply = new CameraNewInstanceReply(new CameraRequestState(got::add));
    // Each answer goes to the adapter, then to the reply. Success adds nothing, and both error
    // lists here give code c. A null answer gives channel-error whose text names the channel:
    // AspectRatioStrategy for the adapter and Camera for the reply.
    for (Object answer : new Object[] {OK, ERROR, null, List.of("c", "m")}) {
      adapter.onReply(answer);
      reply.handleReply(answer);
    }
    assertEquals(CameraRequestCode.DEFAULT, got.remove(0));
    List<Object> codes = new ArrayList<>();
    for (Object error : got) codes.add(((l4.PigeonError) error).getCode());
    assertEquals(List.of("c", "c", "channel-error", "channel-error", "c", "c"), codes);
    assertTrue(got.get(2).toString().contains("AspectRatioStrategy.pigeon") && got.get(3).toString().contains("Camera.pigeon"));
  }

  @Test public void shutsDownCameraX() throws Exception {
    FutureCompleter slow = new FutureCompleter();
    O.CameraRepository repository = new O.CameraRepository();
    repository.getCamerasById().put("0", new CameraHandle(null));
    repository.getCamerasById().put("1", new CameraHandle(null) { public ListenableFuture<Object> release() { return slow.future; } });
    I.RotationState rotation = new I.RotationState(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
      public void onOrientationChanged(int o) {}
    });
    LazyValue state = new LazyValue(() -> rotation);
    state.getValue();
    HandlerThread thread = new HandlerThread("camera");
    thread.start();
    PresenceSource presence = new PresenceSource(new PresenceState(), new CameraIdCollector(), new LazyValue(() -> null));
    CallbackAdapter shutdown = of(new I.CameraRuntime(presence, Runnable::run, thread, () -> got.add(0), state, repository), 1);
    y2.CallbackToFuture futures = y2.CallbackToFuture.INSTANCE;
    // Two shutdowns asked for before camera 1's slow release finishes both stay pending; camera 0
    // is already gone.
    ListenableFuture<?> first = futures.getFuture(shutdown), second = futures.getFuture(shutdown);
    assertFalse(first.isDone() || second.isDone() || repository.cameras.size() != 1);
    slow.complete(null);
    // A third shutdown after completion also gives null. The runnable passed to CameraRuntime ran
    // once for each of the three requests, the handler thread ends so join returns, and the
    // rotation reads -1 afterwards.
    for (ListenableFuture<?> f : List.of(first, second, futures.getFuture(shutdown))) assertNull(f.get());
    thread.join();
    assertTrue(repository.cameras.isEmpty() && repository.releaseFuture == null && presence.stopped.get());
    assertEquals(List.of(0, 0, 0, -1), List.of(got.get(0), got.get(1), got.get(2), rotation.getRotation()));
  }

  @Test public void fetchesLiveValue() throws Exception {
    LiveDataObservable source = new LiveDataObservable();
    source.liveData.value = new ObservedValue(42);
    // Kind 5 completes with the 42 held in the ObservedValue that is the live data's current
    // value.
    assertEquals(42, y2.CallbackToFuture.INSTANCE.getFuture(of(source, 5)).get());
  }
}
