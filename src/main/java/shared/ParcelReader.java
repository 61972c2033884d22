/*
 * Reads length-prefixed fields from a Parcel. The caller reads a header int and passes it to a
 * typed reader, which derives the field's length from it. validateHeader gives the end of an
 * enclosing object's payload, and ensureAtEnd checks that the position landed exactly there after
 * its fields. skipField jumps over fields a caller does not read.
 */
package shared;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.function.Function;

/**
 * Reads the field-header layout: each field starts with a header int, its id in the low 16 bits and
 * its payload length in the high 16 bits; high bits 0xFFFF mean the length follows as an int.
 */
public final class ParcelReader {
  private ParcelReader() {}

  /** Thrown when a parcel does not hold the layout. */
  public static final class ParseException extends RuntimeException {
    public ParseException(String message, Parcel parcel) {
      super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
    }
  }

  private static int length(Parcel parcel, int header) {
    // Example: header 0x00040003 gives length 4 from its high half. Header 0xFFFF0003 instead
    // reads the next int as the length, so inline lengths run from 0 to 0xFFFE.
    return (header & 0xFFFF0000) == 0xFFFF0000 ? parcel.readInt() : header >>> 16;
  }

  /** Reads the object header and gives the offset where its payload ends. */
  public static int validateHeader(Parcel parcel) {
    int length = length(parcel, parcel.readInt());
    int start = parcel.dataPosition();
    int end = start + length;
    // A negative extended length, or an end past the parcel's data, is rejected before any payload
    // is read.
    if (length < 0 || end > parcel.dataSize()) {
      throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
    }
    return end;
  }

  public static void ensureAtEnd(Parcel parcel, int end) {
    if (parcel.dataPosition() != end) {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
  }

  public static void skipField(Parcel parcel, int header) {
    int length = length(parcel, header);
    parcel.setDataPosition(parcel.dataPosition() + length);
  }

  private static void checkLength(Parcel parcel, int header, int expected) {
    int length = length(parcel, header);
    // A fixed-width field of another size therefore fails at once: readInt on header 0x00080001
    // gets length 8 and throws.
    if (length != expected) {
      throw new ParseException("Expected size " + expected + " got " + length + " (0x" + Integer.toHexString(length) + ")", parcel);
    }
  }

  public static int readInt(Parcel parcel, int header) {
    checkLength(parcel, header, 4);
    return parcel.readInt();
  }

  public static float readFloat(Parcel parcel, int header) {
    checkLength(parcel, header, 4);
    return parcel.readFloat();
  }

  public static boolean readBoolean(Parcel parcel, int header) {
    checkLength(parcel, header, 4);
    // Any nonzero int reads as true.
    return parcel.readInt() != 0;
  }

  public static String readString(Parcel parcel, int header) {
    return (String) read(parcel, header, Parcel::readString);
  }

  public static Object readParcelable(Parcel parcel, int header, Parcelable.Creator creator) {
    return read(parcel, header, creator::createFromParcel);
  }

  public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator creator) {
    return (Object[]) read(parcel, header, p -> p.createTypedArray(creator));
  }

  public static ArrayList readTypedList(Parcel parcel, int header, Parcelable.Creator creator) {
    return (ArrayList) read(parcel, header, p -> p.createTypedArrayList(creator));
  }

  /** Reads a variable-length payload (none when its length is 0) and moves to the field's end. */
  private static Object read(Parcel parcel, int header, Function<Parcel, Object> reader) {
    int length = length(parcel, header);
    int end = parcel.dataPosition() + length;
    // A zero-length field gives null without reading anything, for strings, parcelables, arrays
    // and lists alike.
    if (length == 0) {
      return null;
    }
    Object value = reader.apply(parcel);
    if (parcel.dataPosition() > end) {
      throw new ParseException("Payload overran its field end=" + end, parcel);
    }
    // The reader may stop short of the field's end; jumping to end skips any bytes it left.
    parcel.setDataPosition(end);
    return value;
  }
}
