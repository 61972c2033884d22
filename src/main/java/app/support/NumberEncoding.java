/*
 * DEFAULT is the only value, so it is the only encoding a FieldTagValue can carry.
 */
package app.support;

public enum NumberEncoding {
  DEFAULT
}
