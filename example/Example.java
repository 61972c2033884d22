/*
 * Builds a three-entry map and a collection view over it, calls removeAll on the view with value 1
 * and prints the map to show the effect, records a failed close on an earlier exception, then
 * prints thread settings built from a fresh ThreadConfig.
 */
import app.camera.executor.ExecutorSettings;
import app.service.ThreadConfig;
import app.support.Closeables;
import app.support.CompactMap;
import app.support.MapViewCollection;
import java.io.Closeable;
import java.io.IOException;
import java.util.List;

/** Runs a few of the library's small parts on input made here and prints what came back. */
public class Example {
  public static void main(String[] args) {
    CompactMap map = new CompactMap();
    map.put("red", 1);
    map.put("green", 2);
    map.put("blue", 1);
    MapViewCollection values = new MapViewCollection(map, 0);
    System.out.println("values " + values + ", size " + values.size());
    values.removeAll(List.of(1));
    System.out.println("after removing 1: map " + map);

    Exception cause = new Exception("work failed");
    Closeable failing = () -> {
      throw new IOException("close failed");
    };
    Closeables.closeSuppressed(failing, cause);
    // Reads index 0 of the suppressed array, so this relies on closeSuppressed having attached the
    // IOException to cause; an empty array would throw here.
    System.out.println("suppressed by cause: " + cause.getSuppressed()[0].getMessage());

    ExecutorSettings settings = new ExecutorSettings(new ThreadConfig());
    System.out.println("max threads " + settings.maxThreads + ", core pool " + settings.corePoolSize);
  }
}
