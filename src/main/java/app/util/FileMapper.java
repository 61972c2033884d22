/*
 * Maps a content URI straight into memory when it is backed by a real file. Every other case gives
 * null, so callers must handle a null buffer.
 */
package app.util;

import android.content.Context;
import android.net.Uri;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public final class FileMapper {
  private FileMapper() {}

  /** Maps the file at uri read-only; null when it is missing or not a file. */
  public static MappedByteBuffer mmap(Context context, Uri uri) {
    try (InputStream in = context.getContentResolver().openInputStream(uri)) {
      // Other stream types, or a null stream, have no FileChannel to map.
      if (!(in instanceof FileInputStream file)) return null;
      FileChannel channel = file.getChannel();
      // The mapping stays valid after try-with-resources closes the stream and its channel.
      return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
    } catch (IOException e) {
      return null;
    }
  }
}
