package app.camera;

/** The video source a recorder is set up with. */
public interface SourceConfig {}
