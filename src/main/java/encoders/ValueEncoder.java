/*
 * One-method encoder that takes an object and a context, both untyped.
 */
package encoders;

public interface ValueEncoder {
  void encode(Object obj, Object context);
}
