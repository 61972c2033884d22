package app.registry;

import app.camera.core.EntryKey;
import java.util.HashMap;

public class KeyedRegistry {
  public final Object lock = new Object();
  public final HashMap<EntryKey, Object> entries = new HashMap<>();
}
