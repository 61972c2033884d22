/*
 * Empty class that carries no state or behaviour.
 */
package app.output;

public class OutputResults {}
