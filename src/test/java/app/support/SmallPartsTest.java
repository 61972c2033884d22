/*
 * Checks small pieces: the thread limits ExecutorSettings takes from a ThreadConfig, equality and
 * text of CameraStateClosing, how Closeables.closeSuppressed treats a failing close with and
 * without a cause, and the descriptors and refusing encoders of three registrars.
 */
package app.support;

import static org.junit.Assert.*;

import app.camera.executor.ExecutorSettings;
import app.camerastate.CameraError;
import app.dispatch.CameraStateClosing;
import app.service.ThreadConfig;
import descriptors.FieldDescriptors;
import encoders.ValueEncoder;
import java.io.Closeable;
import java.io.IOException;
import java.util.List;
import org.junit.Test;

public class SmallPartsTest {
  @Test
  public void executorSettings() {
    ExecutorSettings s = new ExecutorSettings(new ThreadConfig());
    int cores = Runtime.getRuntime().availableProcessors();
    // maxThreads is cores minus 2 with a floor of 4: 8 cores give 6, and 4 cores give 4.
    assertEquals(Math.max(4, cores - 2) + " 4 -3 -1", s.maxThreads + " " + s.corePoolSize + " " + s.priorityOffset + " " + s.queueLimit);
  }

  @Test
  public void cameraStateClosing() {
    CameraError e = new CameraError(7);
    CameraStateClosing none = new CameraStateClosing(null);
    assertEquals(new CameraStateClosing(e), new CameraStateClosing(e));
    // Two separate CameraError(7) objects make the states unequal, so equality does not rest on
    // the code alone.
    assertNotEquals(new CameraStateClosing(e), new CameraStateClosing(new CameraError(7)));
    assertEquals(none, new CameraStateClosing(null));
    assertEquals(7, new CameraStateClosing(e).hashCode());
    assertEquals(0, none.hashCode());
    assertEquals("CameraStateClosing(cameraErrorCode=null)", none.toString());
  }

  @Test
  public void closeSuppressed() {
    IOException err = new IOException();
    Closeable bad = () -> { throw err; };
    Exception cause = new Exception();
    Closeables.closeSuppressed(bad, cause);
    // A null closeable is passed over without touching the cause.
    Closeables.closeSuppressed(null, cause);
    assertArrayEquals(new Throwable[] {err}, cause.getSuppressed());
    boolean[] closed = {false};
    Closeables.closeSuppressed(() -> closed[0] = true, null);
    assertTrue(closed[0]);
    try {
      // With no cause to attach it to, the close failure itself is thrown.
      Closeables.closeSuppressed(bad, null);
      fail();
    } catch (Exception e) {
      assertSame(err, e);
    }
  }

  @Test
  public void registrarsCreateDescriptorsAndRefuseEncoding() {
    List<FieldDescriptors> all = FieldDescriptors.created;
    // Counted before the registrar INSTANCE fields are read, so the loop sees only descriptors
    // added after that point; their tags run 1, then 1 and 2, then 1 to 4.
    int before = all.size();
    ValueEncoder[] encoders = {SingleTypeRegistrar.INSTANCE, DualTypeRegistrar.INSTANCE, QuadTypeRegistrar.INSTANCE};
    String tags = "";
    for (FieldDescriptors d : all.subList(before, all.size())) {
      FieldTagValue v = (FieldTagValue) d.properties.get(FieldTag.class);
      tags += v.tag + "" + v.encoding + " ";
    }
    assertEquals("1DEFAULT 1DEFAULT 2DEFAULT 1DEFAULT 2DEFAULT 3DEFAULT 4DEFAULT ", tags);
    for (ValueEncoder e : encoders) {
      try {
        e.encode(1.5, null);
        fail();
      } catch (IllegalArgumentException x) {
        assertEquals("Couldn't find encoder for type java.lang.Double", x.getMessage());
      }
    }
  }
}
