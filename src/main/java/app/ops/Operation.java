/*
 * Finished by passing one OperationResult to finish.
 */
package app.ops;

public interface Operation {
  void finish(OperationResult result);
}
