package androidx.lifecycle;

/** Stand-in for AndroidX's lifecycle event enum (shrunk name). */
public enum n_2 {
  ON_PAUSE,
  ON_STOP
}
