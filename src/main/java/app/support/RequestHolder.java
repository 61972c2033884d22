/*
 * Holds one ProcessingRequest, fixed at construction.
 */
package app.support;

import app.processing.ProcessingRequest;

public class RequestHolder {
  public final ProcessingRequest request;

  public RequestHolder(ProcessingRequest request) { this.request = request; }
}
