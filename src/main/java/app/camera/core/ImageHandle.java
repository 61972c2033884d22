package app.camera.core;

/** A captured image; closing it frees its buffer. */
public interface ImageHandle extends AutoCloseable {}
