package app.support;

import java.util.Collections;
import java.util.Map;

public final class PigeonErrors {
  private PigeonErrors() {}

  /** A property map holding one value under its annotation type. */
  public static Map propertyMap(Class annotationType, Object value) {
    return Collections.singletonMap(annotationType, value);
  }

  /** The error for a value no encoder handles. */
  public static IllegalArgumentException errorFor(Object obj) {
    return new IllegalArgumentException("Couldn't find encoder for type " + obj.getClass().getName());
  }
}
