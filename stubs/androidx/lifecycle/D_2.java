package androidx.lifecycle;

/** Stand-in for AndroidX's lifecycle Observer (shrunk name). */
public interface D_2 {}
