/*
 * Empty class that carries no state or behaviour.
 */
package app.pending;

public class PendingOperation {}
