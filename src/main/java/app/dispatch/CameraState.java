package app.dispatch;

/** Base of the camera states. */
public abstract class CameraState {}
