/*
 * An empty subclass; all equality behaviour comes from Equality.
 */
package shared;

import app.support.Equality;

public class ValueEquality extends Equality {}
