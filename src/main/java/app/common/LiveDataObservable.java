package app.common;

import androidx.lifecycle.C_2;

/** An observable whose current value (an ObservedValue) is held in live data. */
public class LiveDataObservable {
  public final C_2 liveData = new C_2();
}
