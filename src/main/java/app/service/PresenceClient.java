/*
 * Holds a Connection, a closed flag that starts false, and a lock object.
 */
package app.service;

import java.util.function.Supplier;

public class PresenceClient {
  public final Object lock = new Object();
  public boolean closed;
  public final Connection connection;

  public PresenceClient(Connection connection) {
    this.connection = connection;
  }

  /**
   * Wraps the Session supplier. Each get asks the supplier again, so whether callers share one
   * Session depends on the supplier.
   */
  public static class Connection {
    /** Gives the Session the client talks through. */
    public final Supplier<?> session;

    public Connection(Supplier<?> session) {
      this.session = session;
    }
  }
}
