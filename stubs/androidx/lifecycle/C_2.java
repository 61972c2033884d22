// placeholder: replaced by the camera-executor work. Stand-in for AndroidX LiveData (shrunk name).
package androidx.lifecycle;

public class C_2 {
  public Object value;

  public Object d() {
    return value;
  }
}
