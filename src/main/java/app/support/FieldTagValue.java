/*
 * Pairs an integer tag with its NumberEncoding as a FieldTag value.
 */
package app.support;

public final class FieldTagValue implements FieldTag {
  public final int tag;
  public final NumberEncoding encoding;

  public FieldTagValue(int tag, NumberEncoding encoding) {
    this.tag = tag;
    this.encoding = encoding;
  }
}
