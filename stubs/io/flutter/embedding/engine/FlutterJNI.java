package io.flutter.embedding.engine;

/** Stand-in for the Flutter engine's native bridge; records the calls it gets. */
public class FlutterJNI {
  public int prefetchDefaultFontManagerCalls;

  /**
   * Only counts calls; the engine's version calls into native code.
   */
  public void prefetchDefaultFontManager() {
    prefetchDefaultFontManagerCalls++;
  }
}
