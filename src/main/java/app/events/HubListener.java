/*
 * Declares a callback taking one hub event and a replay flag.
 */
package app.events;

import app.common.HubEvent;

public interface HubListener {
  void onEvent(HubEvent event, boolean replay);
}
