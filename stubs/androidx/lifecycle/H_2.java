package androidx.lifecycle;

/** Stand-in for AndroidX's process lifecycle owner (shrunk name): its counters, flags and registry. */
public class H_2 {
  public int k;
  public int l;
  public boolean m;
  public boolean n;
  public final w_2 p = new w_2();
}
