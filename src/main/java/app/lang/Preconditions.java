/*
 * Kotlin-style runtime check helpers that only ever throw.
 */
package app.lang;

import kotlin.UninitializedPropertyAccessException;

public final class Preconditions {
  private Preconditions() {}

  /** Throws what reading an unset lateinit property throws. */
  public static void throwUninitializedPropertyAccess(String name) {
    // Always throws. For a name x, the message reads: lateinit property x has not been
    // initialized.
    throw new UninitializedPropertyAccessException("lateinit property " + name + " has not been initialized");
  }
}
