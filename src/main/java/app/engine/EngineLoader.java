/*
 * Holds the Flutter JNI bridge given at construction.
 */
package app.engine;

import io.flutter.embedding.engine.FlutterJNI;

public class EngineLoader {
  public final FlutterJNI nativeBridge;

  public EngineLoader(FlutterJNI nativeBridge) { this.nativeBridge = nativeBridge; }
}
