/*
 * Holds one MethodResult, fixed at construction, with no behaviour of its own.
 */
package app.results;

import app.channel.MethodResult;

public class ResultWrapper {
  public final MethodResult result;

  public ResultWrapper(MethodResult result) {
    this.result = result;
  }
}
