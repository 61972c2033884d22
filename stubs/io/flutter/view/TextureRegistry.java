package io.flutter.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;

/** Stand-in for the Flutter engine's TextureRegistry: only its surface producer. */
public interface TextureRegistry {
  /** Stand-in for the engine's surface producer: a Surface over a SurfaceTexture of the set size. */
  class SurfaceProducer {
    public Callback callback;
    private final SurfaceTexture texture = new SurfaceTexture(0);
    private final Surface surface = new Surface(texture);
    public int width;
    public int height;

    /**
     * Only stores the callback and never calls it, unlike the engine, which calls it on surface
     * lifecycle changes.
     */
    public void setCallback(Callback callback) {
      this.callback = callback;
    }

    public void setSize(int width, int height) {
      this.width = width;
      this.height = height;
      texture.setDefaultBufferSize(width, height);
    }

    public Surface getSurface() {
      return surface;
    }

    /** Stand-in for the engine's surface lifecycle callback. */
    public interface Callback {}
  }
}
