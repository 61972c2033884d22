package androidx.lifecycle;

/** Stand-in for AndroidX's ProcessLifecycleOwner: its counters, flags and registry. */
public class ProcessLifecycleOwner {
  /**
   * Public fields with no behavior; AndroidX keeps these private behind its singleton.
   */
  public int startedCounter;
  public int resumedCounter;
  public boolean pauseSent;
  public boolean stopSent;
  public final LifecycleRegistry registry = new LifecycleRegistry();
}
