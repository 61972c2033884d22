/*
 * Holds a typeface, its metadata buffers by name, and an insertion-ordered map of resources built
 * from it; all three references are final, and nodes starts empty.
 */
package app.core;

import android.graphics.Typeface;
import app.collections.IndexedMap;
import app.pipeline.Resource;
import java.nio.ByteBuffer;
import java.util.Map;

/** A loaded font with its metadata; nodes hold the resources built from it. */
public class MetadataRepo {
  public final Typeface typeface;
  public final Map<String, ByteBuffer> metadata;
  public final IndexedMap<Object, Resource> nodes = new IndexedMap<>();

  public MetadataRepo(Typeface typeface, Map<String, ByteBuffer> metadata) {
    this.typeface = typeface;
    this.metadata = metadata;
  }
}
