/*
 * Parses a memory-mapped font using absolute reads on a duplicate, so the caller's position and
 * limit stay as they were. It checks the leading version, scans the table directory for the first
 * meta record, and slices each data map into a view that shares the font's memory. Any read past
 * the end or any bad slice bound becomes an IOException.
 */
package app.support;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads a font's metadata: the data maps of its OpenType 'meta' table, by tag. */
public final class MetadataParser {
  private MetadataParser() {}

  public static Map<String, ByteBuffer> parse(MappedByteBuffer font) throws IOException {
    ByteBuffer b = font.duplicate();
    try {
      // The duplicate reads in big-endian order, as the font format stores its numbers; any other
      // leading value is rejected.
      int version = b.getInt(0);
      if (version != 0x00010000 && version != 0x4F54544F) throw new IOException("Not an OpenType font");
      // Table directory: 12-byte header, then 16-byte records (tag, checksum, offset, length).
      for (int i = 0, tables = b.getShort(4) & 0xffff; i < tables; i++) {
        // Only the first table tagged meta is used; the count mask keeps table counts above 32767
        // positive.
        if (!tag(b, 12 + 16 * i).equals("meta")) continue;
        // meta table: version, flags, reserved, count, then 12-byte maps (tag, offset, length).
        int meta = b.getInt(12 + 16 * i + 8);
        Map<String, ByteBuffer> maps = new LinkedHashMap<>();
        // The map count is read as a signed int, so a negative value skips the loop and returns an
        // empty map.
        for (int j = 0, count = b.getInt(meta + 12); j < count; j++) {
          int map = meta + 16 + 12 * j;
          // Data offsets count from the meta table's start. Example: with meta at 1000, map 1's
          // record sits at 1028; an offset of 40 read at 1032 gives start 1040, and a length of 8
          // read at 1036 bounds the slice to bytes 1040 to 1047.
          int start = meta + b.getInt(map + 4);
          // Limit is set before position; a negative length makes position fail, which becomes an
          // IOException. A repeated tag replaces the earlier slice but keeps its place in the map.
          maps.put(tag(b, map), b.duplicate().limit(start + b.getInt(map + 8)).position(start).slice());
        }
        return maps;
      }
    } catch (IndexOutOfBoundsException | IllegalArgumentException e) {
      throw new IOException("Unreadable font data", e);
    }
    // Reached when no directory record is tagged meta, including when the table count is 0.
    throw new IOException("No metadata table in font");
  }

  private static String tag(ByteBuffer b, int at) {
    byte[] tag = new byte[4];
    for (int i = 0; i < 4; i++) tag[i] = b.get(at + i);
    return new String(tag, StandardCharsets.US_ASCII);
  }
}
