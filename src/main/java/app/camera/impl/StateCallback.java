/*
 * An empty callback type kept in a state registry.
 */
package app.camera.impl;

public interface StateCallback {}
