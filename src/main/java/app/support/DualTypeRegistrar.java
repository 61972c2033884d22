/*
 * Singleton value encoder; its static initializer builds field descriptors for tags 1 and 2 with
 * default number encoding, and encode always throws the error PigeonErrors.errorFor returns for
 * the object.
 */
package app.support;

import descriptors.FieldDescriptors;
import encoders.ValueEncoder;

public final class DualTypeRegistrar implements ValueEncoder {
  public static final DualTypeRegistrar INSTANCE = new DualTypeRegistrar();

  static {
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(1, NumberEncoding.DEFAULT)));
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(2, NumberEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    throw PigeonErrors.errorFor(obj);
  }
}
