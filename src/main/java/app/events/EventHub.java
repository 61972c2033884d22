/*
 * Keeps hub listeners in an unsynchronized list alongside a lock object.
 */
package app.events;

import java.util.ArrayList;

public class EventHub {
  public final Object lock = new Object();
  public final ArrayList<HubListener> listeners = new ArrayList<>();
}
