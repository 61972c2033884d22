/*
 * Singleton value encoder that builds one field descriptor, tag 1 with default number encoding,
 * when the class loads; encode always throws PigeonErrors.errorFor's error.
 */
package app.support;

import descriptors.FieldDescriptors;
import encoders.ValueEncoder;

public final class SingleTypeRegistrar implements ValueEncoder {
  public static final SingleTypeRegistrar INSTANCE = new SingleTypeRegistrar();

  static {
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(1, NumberEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    throw PigeonErrors.errorFor(obj);
  }
}
