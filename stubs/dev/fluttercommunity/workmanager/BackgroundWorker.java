package dev.fluttercommunity.workmanager;

/** Stand-in for the workmanager plugin's BackgroundWorker: its companion k and its completer i. */
public class BackgroundWorker {
  public static final Object k = new Object();
  public s0.i_2 i;
}
