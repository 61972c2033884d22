/*
 * Singleton value encoder; its static initializer builds field descriptors for tags 1 through 4,
 * each with default number encoding, and encode never writes anything but always throws the error
 * PigeonErrors.errorFor returns for the given object.
 */
package app.support;

import descriptors.FieldDescriptors;
import encoders.ValueEncoder;

public final class QuadTypeRegistrar implements ValueEncoder {
  public static final QuadTypeRegistrar INSTANCE = new QuadTypeRegistrar();

  static {
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(1, NumberEncoding.DEFAULT)));
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(2, NumberEncoding.DEFAULT)));
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(3, NumberEncoding.DEFAULT)));
    FieldDescriptors.create(PigeonErrors.propertyMap(FieldTag.class, new FieldTagValue(4, NumberEncoding.DEFAULT)));
  }

  @Override
  public final void encode(Object obj, Object context) {
    throw PigeonErrors.errorFor(obj);
  }
}
