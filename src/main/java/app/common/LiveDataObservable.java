/*
 * Holds its current value in one LiveData made with the object.
 */
package app.common;

import androidx.lifecycle.LiveData;

/** An observable whose current value (an ObservedValue) is held in live data. */
public class LiveDataObservable {
  public final LiveData liveData = new LiveData();
}
