package app.service;

/** Thread configuration handed to ExecutorSettings. */
public final class ThreadConfig {}
