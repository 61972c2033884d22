package androidx.lifecycle;

/** Stand-in for AndroidX's lifecycle Observer. */
public interface Observer {}
