// placeholder: replaced by the camera-executor work
package app.common;

import androidx.lifecycle.C_2;

public class LiveDataObservable {
  public final C_2 liveData = new C_2();
}
