package dev.fluttercommunity.workmanager;

/** Stand-in for the workmanager plugin's BackgroundWorker: the completer it is handed. */
public class BackgroundWorker {
  public s0.Completer completer;
}
