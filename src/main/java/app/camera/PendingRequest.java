package app.camera;

/** A request waiting for the queue; running it issues it. */
public interface PendingRequest extends Runnable {}
