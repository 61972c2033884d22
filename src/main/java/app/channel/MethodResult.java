/*
 * Reports a method call's outcome: a success value or an error code, message and details.
 */
package app.channel;

public interface MethodResult {
  void success(Object value);

  void error(String code, String message, Object details);
}
