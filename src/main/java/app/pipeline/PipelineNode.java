/*
 * A node with a single action, close, which returns nothing.
 */
package app.pipeline;

public interface PipelineNode {
  void close();
}
