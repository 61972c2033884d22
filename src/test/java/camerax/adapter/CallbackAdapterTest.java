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
    M2.c_2 done = T.i_2.INSTANCE.getM();
    of((Q3.f_2) got::add, 8).a(1);
    of((Q3.g) got::add, 0).a(2);
    assertSame(done, of((C.j1_2) v -> done, 0).apply(3));
    assertNull(of((e0.c_2) v -> got.add(v) ? null : v, 0).applyVoid(4));
    of(new Q3.n_2(got::add), 9).h(new Exception("bad"));
    of((F4.l_2) got::add, 0).h(new RuntimeException());
    f0.H_2 holder = new f0.H_2();
    I.l_2 u = new I.l_2() {};
    of(holder, 0).c(u);
    of((v3.c_2) () -> got.add("closed"), 0).d(new E2.k_2() {});
    assertSame(u, holder.getU());
    assertEquals(List.of(1, 2, 4, "bad", "java.lang.RuntimeException", "closed"), got);
  }

  @Test public void answersSurfaceRequest() throws Exception {
    TextureRegistry.SurfaceProducer producer = new TextureRegistry.SurfaceProducer();
    I.P0_2 request = new I.P0_2(new Size(640, 480));
    of(producer, 0).b(request);
    assertSame(request, ((Q3.l_2) producer.callback).getA());
    assertEquals(640 * 480, producer.width * producer.height);
    assertSame(producer.getSurface(), request.getSurface().future.get());
  }

  @Test public void appliesScreenFlash() {
    U.g wrapper = new U.g(() -> got.add("applied"));
    of(wrapper, 0).e();
    of(wrapper, 0).e();
    assertEquals(List.of("applied"), got);
    assertEquals(1, ShadowLog.getLogsForTag("ScreenFlashWrapper").size());
  }

  @Test public void takesImages() {
    I.t0_2 counter = new I.t0_2() { public void e(O.s0_2 reader) { got.add(reader); } };
    O.s0_2 reader = () -> null;
    of(counter, 2).f(reader);
    assertEquals(1, counter.getM());
    A2.M5 node = new A2.M5(new N.n_2(7)) {
      public void j(I.o0_2 image) { got.add(image); }
      public void l(N.e_2 error) { got.add(error); }
    };
    I.o0_2 image = new I.o0_2() {};
    of(node, 0).f(() -> image);
    of(node, 0).f(reader);
    of(node, 0).f(() -> { throw new IllegalStateException(); });
    assertEquals(List.of(reader, image), got.subList(0, 2));
    N.e_2 none = (N.e_2) got.get(2), failed = (N.e_2) got.get(3);
    assertEquals(List.of(7, 2, 2), List.of(none.getA(), none.getB().getA(), failed.getB().getA()));
    assertTrue(none.getB().getCause() == null && failed.getB().getCause() instanceof IllegalStateException);
  }

  private static A2.j7 content(boolean granted) {
    return new A2.j7(new H0.i_2() {
      public void t() { if (!granted) throw new SecurityException(); }
      public Object o() { return null; }
      public ClipDescription j() { return new ClipDescription("c", new String[0]); }
      public Uri q() { return Uri.parse("content://a/1"); }
      public Uri w() { return null; }
    });
  }

  @Test public void commitsContent() {
    View view = new View(RuntimeEnvironment.getApplication());
    CallbackAdapter plain = of(new View(view.getContext()), 0), taking = of(view, 0);
    view.setOnReceiveContentListener(new String[] {"image/*"}, (v, p) -> { got.add(p); return null; });
    assertTrue(taking.commitContent(content(true), 1, null));
    assertFalse(taking.commitContent(content(false), 1, null));
    assertTrue(taking.commitContent(content(true), 0, null));
    assertFalse(plain.commitContent(content(true), 0, null));
    assertEquals(2, got.size());
    ContentInfo first = (ContentInfo) got.get(0);
    assertEquals(Uri.parse("content://a/1"), first.getClip().getItemAt(0).getUri());
    assertEquals(2, first.getSource());
    assertTrue(first.getExtras().containsKey("androidx.core.view.extra.INPUT_CONTENT_INFO"));
    assertNull(((ContentInfo) got.get(1)).getExtras());
  }

  @Test public void attachesCompleters() {
    s0.i_2 c = new s0.i_2();
    O.U_2 repository = new O.U_2();
    BackgroundWorker worker = new BackgroundWorker();
    Y.m_2 settable = new Y.m_2();
    Y.o_2 output = new Y.o_2();
    assertEquals("CameraRepository-deinit", of(repository, 4).l(c));
    assertNull(of(worker, 6).l(c));
    assertEquals("SettableFuture hashCode: " + settable.hashCode(), of(settable, 16).l(c));
    assertEquals("SurfaceOutputImpl close future complete", of(output, 17).l(c));
    assertEquals(List.of(c, c, c, c), List.of(repository.getE(), worker.i, settable.getO(), output.getV()));
    assertEquals("AudioSource-release", of(new i0.e_2(Runnable::run, () -> got.add("closed")), 30).l(c));
    assertTrue(c.future.isDone() && got.equals(List.of("closed")));
  }

  @Test public void updatesStream() {
    s0.i_2 c = new s0.i_2();
    O.z0 tags = new O.z0();
    O.L0_2 capture = new O.L0_2(new O.L0_2.Config(tags));
    String key = "androidx.camera.video.VideoCapture.streamUpdate";
    assertEquals(String.format("%s[0x%x]", key, c.hashCode()), of(capture, 22).l(c));
    assertEquals(c.hashCode(), tags.getA().get(key));
    assertFalse(capture.getB().getCallbacks().isEmpty());
    c.future.cancel(false);
    assertTrue(capture.getB().getCallbacks().isEmpty());
  }

  private static final List<?> OK = Collections.singletonList(null), ERROR = List.of("c", "m", "d");

  private Object remove(l4.InstanceStore store) {
    of(new l4.c_2(new l4.InstanceApi(store)), 0).j(List.of(5L), got::add);
    return got.remove(got.size() - 1);
  }

  @Test public void removesStrongReference() {
    assertEquals(OK, remove((id, r) -> got.add(id)));
    assertEquals(List.of(5L), got);
    assertEquals(ERROR, remove((id, r) -> { throw new l4.t_2("c", "m", "d"); }));
    List<?> other = (List<?>) remove((id, r) -> { throw new IllegalStateException("x"); });
    assertEquals(List.of("IllegalStateException", "java.lang.IllegalStateException: x"), other.subList(0, 2));
    assertTrue(((String) other.get(2)).startsWith("Cause: null, Stacktrace: java.lang.Illegal"));
  }

  @Test public void readsKeyEventReplies() throws Exception {
    CallbackAdapter adapter = of(of((A3.h_2) got::add, 0), 23);
    adapter.k(new JSONObject("{\"handled\":true}"));
    adapter.k(new JSONObject("{}"));
    adapter.k(null);
    assertEquals(List.of(true, false, false), got);
  }

  @Test public void logsFailedStrongReferenceRemoval() {
    CallbackAdapter adapter = of(new l4.D_2(9), 26);
    adapter.k(OK);
    adapter.k(ERROR);
    adapter.k(List.of("c", "m"));
    adapter.k(7);
    assertEquals(3, ShadowLog.getLogsForTag("PigeonProxyApiRegistrar").size());
  }

  @Test public void reportsNewInstanceReplies() {
    new CameraNewInstanceReply((CameraInstanceManager) got::add).dispose();
    CallbackAdapter adapter = of(new l4.A_2(got::add), 0);
    CameraNewInstanceReply reply = new CameraNewInstanceReply(new CameraRequestState(got::add));
    for (Object answer : new Object[] {OK, ERROR, null, List.of("c", "m")}) {
      adapter.k(answer);
      reply.handleReply(answer);
    }
    assertEquals(CameraRequestCode.DEFAULT, got.remove(0));
    List<Object> codes = new ArrayList<>();
    for (Object error : got) codes.add(((l4.t_2) error).getK());
    assertEquals(List.of("c", "c", "channel-error", "channel-error", "c", "c"), codes);
    assertTrue(got.get(2).toString().contains("AspectRatioStrategy.pigeon") && got.get(3).toString().contains("Camera.pigeon"));
  }

  @Test public void shutsDownCameraX() throws Exception {
    FutureCompleter slow = new FutureCompleter();
    O.U_2 repository = new O.U_2();
    repository.getB().put("0", new CameraHandle(null));
    repository.getB().put("1", new CameraHandle(null) { public M2.c_2 release() { return slow.future; } });
    I.D0_2 rotation = new I.D0_2(new OrientationEventListener(RuntimeEnvironment.getApplication()) {
      public void onOrientationChanged(int o) {}
    });
    I.LazyValue state = new I.LazyValue(() -> rotation);
    state.getValue();
    HandlerThread thread = new HandlerThread("camera");
    thread.start();
    PresenceSource presence = new PresenceSource(new PresenceState(), new CameraIdCollector(), new LazyValue(() -> null));
    CallbackAdapter shutdown = of(new I.z_2(presence, Runnable::run, thread, () -> got.add(0), state, repository), 1);
    M2.c_2 first = y2.L0_2.INSTANCE.a(shutdown), second = y2.L0_2.INSTANCE.a(shutdown);
    assertFalse(first.isDone() || second.isDone() || repository.getC().size() != 1);
    slow.complete(null);
    for (M2.c_2 f : List.of(first, second, y2.L0_2.INSTANCE.a(shutdown))) assertNull(f.get());
    thread.join();
    assertTrue(repository.getC().isEmpty() && repository.getD() == null && presence.stopped.get());
    assertEquals(List.of(0, 0, 0, -1), List.of(got.get(0), got.get(1), got.get(2), rotation.getD()));
  }

  @Test public void fetchesLiveValue() throws Exception {
    LiveDataObservable source = new LiveDataObservable();
    source.liveData.value = new ObservedValue(42);
    assertEquals(42, y2.L0_2.INSTANCE.a(of(source, 5)).get());
  }
}
