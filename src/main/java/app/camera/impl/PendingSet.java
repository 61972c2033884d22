package app.camera.impl;

import java.util.HashSet;

/** The operations and requests still pending. */
public class PendingSet extends HashSet<Object> {}
