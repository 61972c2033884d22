/*
 * Turns channel messages into bytes and back, recursively: null, strings, lists of these, and
 * discovered tags. encode writes into a fresh byte array; decode copies the buffer's remaining
 * bytes, which moves its position to the limit, and reads one value from the front. Any other type
 * fails encoding.
 */
package app.codec;

import app.nfc.DiscoveredTag;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/** Binary message codec: each value is a type byte, then its payload (UTF string, counted list, tag fields). */
public class ChannelCodec {
  /**
   * Type bytes on the wire; changing one breaks reading bytes written with the old value.
   */
  private static final int NULL = 0, STRING = 1, LIST = 2, TAG = 3;

  public ByteBuffer encode(Object message) {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      write(new DataOutputStream(bytes), message);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    return ByteBuffer.wrap(bytes.toByteArray());
  }

  /** A null buffer (no handler on the other side) decodes to null. */
  public Object decode(ByteBuffer message) {
    if (message == null) {
      return null;
    }
    byte[] bytes = new byte[message.remaining()];
    message.get(bytes);
    try {
      return read(new DataInputStream(new ByteArrayInputStream(bytes)));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  private void write(DataOutputStream out, Object value) throws IOException {
    if (value == null) {
      out.writeByte(NULL);
    } else if (value instanceof String) {
      out.writeByte(STRING);
      // writeUTF writes a two-byte length, then modified UTF-8, so "hi" becomes 1, 0, 2, 'h', 'i';
      // over 65535 encoded bytes throws UTFDataFormatException.
      out.writeUTF((String) value);
    } else if (value instanceof List) {
      out.writeByte(LIST);
      // A 4-byte big-endian count, so List.of("a") encodes as 2, 0, 0, 0, 1, 1, 0, 1, 'a'.
      out.writeInt(((List<?>) value).size());
      for (Object item : (List<?>) value) {
        write(out, item);
      }
    } else if (value instanceof DiscoveredTag) {
      out.writeByte(TAG);
      // Only the handle is written, as a nested value, and read rebuilds the tag from it.
      write(out, ((DiscoveredTag) value).handle);
    } else {
      throw new IllegalArgumentException("Unsupported value: " + value);
    }
  }

  private Object read(DataInputStream in) throws IOException {
    // readByte is signed; any byte outside the four types lands in default.
    int type = in.readByte();
    switch (type) {
      case NULL:
        return null;
      case STRING:
        return in.readUTF();
      case LIST:
        List<Object> list = new ArrayList<>();
        // A zero or negative count yields an empty list.
        for (int count = in.readInt(); count > 0; count--) {
          list.add(read(in));
        }
        return list;
      case TAG:
        return new DiscoveredTag((String) read(in));
      default:
        throw new IllegalArgumentException("Unknown type: " + type);
    }
  }
}
