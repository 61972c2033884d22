package M2;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** A future that runs a listener on the given executor once it is done. */
public interface c_2 extends Future<Object> {
  void a(Runnable listener, Executor executor);
}
