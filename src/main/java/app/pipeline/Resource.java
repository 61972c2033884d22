/*
 * Something that can be released with one call.
 */
package app.pipeline;

public interface Resource {
  void release();
}
