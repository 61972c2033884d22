/*
 * Rebuilds a family of Parcelable value objects from a Parcel, and the kind chosen at construction
 * decides which type createFromParcel reads and newArray allocates. Every branch follows one
 * pattern: validateHeader yields the object's end position, then each int header is read, its low
 * 16 bits (the char cast) select the field, the matching ParcelReader call reads the value, and
 * unknown field numbers are skipped. Fields absent from the parcel keep defaults of 0, false or
 * null, and a repeated field keeps its last value. Nested objects are read through their own
 * type's CREATOR, forming the chains result, block, line, element, symbol and page line, word,
 * word part.
 */
package app.support;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import shared.ParcelReader;

/** Creates one of several parcel types, selected by {@code kind}. */
public final class ParcelCreator implements Parcelable.Creator {
  /**
   * Chooses the type: 0 BoundingBox, 1 PageLineParcel, 2 WordPartParcel, 3 TextParcel, 4
   * WordParcel, 5 TextBlockParcel, 6 TextElementParcel, 7 TextLineParcel, 8 RecognizedTextParcel,
   * 9 RecognizerOptionsParcel, any other value TextSymbolParcel; createFromParcel and newArray
   * must map each kind to the same type.
   */
  public final int kind;

  public ParcelCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    switch (this.kind) {
      case 0:
        // validateHeader is called first in every branch; its result is compared with
        // parcel.dataPosition(), so it is a position in the parcel's data, not a length.
        int boxEnd = ParcelReader.validateHeader(parcel);
        float angle = 0.0f;
        int x = 0;
        int y = 0;
        int width = 0;
        int height = 0;
        // Fields 2 to 6 are x, y, width, height and angle, in constructor order; the nested
        // conditions only reorder that mapping. A header of 65540 (65536 + 4) casts to char 4 and
        // sets width, since only the low 16 bits are compared.
        while (parcel.dataPosition() < boxEnd) {
          int boxHeader = parcel.readInt();
          char boxField = (char) boxHeader;
          if (boxField == 2) {
            x = ParcelReader.readInt(parcel, boxHeader);
          } else if (boxField != 3) {
            if (boxField == 4) {
              width = ParcelReader.readInt(parcel, boxHeader);
            } else if (boxField == 5) {
              height = ParcelReader.readInt(parcel, boxHeader);
            } else if (boxField != 6) {
              // Unknown fields are skipped rather than rejected, so parcels carrying extra fields
              // still read.
              ParcelReader.skipField(parcel, boxHeader);
            } else {
              angle = ParcelReader.readFloat(parcel, boxHeader);
            }
          } else {
            y = ParcelReader.readInt(parcel, boxHeader);
          }
        }
        // ensureAtEnd is checked against the same end position the loop stopped at, and the object
        // is then built from whatever values were seen.
        ParcelReader.ensureAtEnd(parcel, boxEnd);
        return new BoundingBox(x, y, width, height, angle);
      case 1:
        int pageLineEnd = ParcelReader.validateHeader(parcel);
        int pageLineIndex = 0;
        boolean pageLineFlag = false;
        int pageLineStart = 0;
        int pageLineStop = 0;
        String pageLineText = null;
        WordParcel[] words = null;
        BoundingBox pageLineBox = null;
        BoundingBox pageLineSecondBox = null;
        BoundingBox pageLineThirdBox = null;
        String pageLineLanguage = null;
        float pageLineConfidence = 0.0f;
        while (parcel.dataPosition() < pageLineEnd) {
          int pageLineHeader = parcel.readInt();
          // Field 2 is an array of words read with WordParcel.CREATOR, fields 3 to 5 three boxes,
          // then text, confidence, language, an index, a flag and two ints; constructor arguments
          // follow field order 2 to 12.
          switch ((char) pageLineHeader) {
            case 2:
              words = (WordParcel[]) ParcelReader.readTypedArray(parcel, pageLineHeader, WordParcel.CREATOR);
              break;
            case 3:
              pageLineBox = (BoundingBox) ParcelReader.readParcelable(parcel, pageLineHeader, BoundingBox.CREATOR);
              break;
            case 4:
              pageLineSecondBox = (BoundingBox) ParcelReader.readParcelable(parcel, pageLineHeader, BoundingBox.CREATOR);
              break;
            case 5:
              pageLineThirdBox = (BoundingBox) ParcelReader.readParcelable(parcel, pageLineHeader, BoundingBox.CREATOR);
              break;
            case 6:
              pageLineText = ParcelReader.readString(parcel, pageLineHeader);
              break;
            case 7:
              pageLineConfidence = ParcelReader.readFloat(parcel, pageLineHeader);
              break;
            case 8:
              pageLineLanguage = ParcelReader.readString(parcel, pageLineHeader);
              break;
            case 9:
              pageLineIndex = ParcelReader.readInt(parcel, pageLineHeader);
              break;
            case 10:
              pageLineFlag = ParcelReader.readBoolean(parcel, pageLineHeader);
              break;
            case 11:
              pageLineStart = ParcelReader.readInt(parcel, pageLineHeader);
              break;
            case 12:
              pageLineStop = ParcelReader.readInt(parcel, pageLineHeader);
              break;
            default:
              ParcelReader.skipField(parcel, pageLineHeader);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, pageLineEnd);
        return new PageLineParcel(words, pageLineBox, pageLineSecondBox, pageLineThirdBox, pageLineText, pageLineConfidence, pageLineLanguage, pageLineIndex, pageLineFlag, pageLineStart, pageLineStop);
      case 2:
        int partEnd = ParcelReader.validateHeader(parcel);
        // A word part reads no fields, so every header is skipped up to the end position and an
        // empty object is returned.
        while (parcel.dataPosition() < partEnd) {
          ParcelReader.skipField(parcel, parcel.readInt());
        }
        ParcelReader.ensureAtEnd(parcel, partEnd);
        return new WordPartParcel();
      case 3:
        int textEnd = ParcelReader.validateHeader(parcel);
        String text = null;
        while (parcel.dataPosition() < textEnd) {
          int textHeader = parcel.readInt();
          // Only field 2, the text, is kept; all other headers are skipped.
          if (((char) textHeader) != 2) {
            ParcelReader.skipField(parcel, textHeader);
          } else {
            text = ParcelReader.readString(parcel, textHeader);
          }
        }
        ParcelReader.ensureAtEnd(parcel, textEnd);
        return new TextParcel(text);
      case 4:
        int wordEnd = ParcelReader.validateHeader(parcel);
        boolean wordFlag = false;
        WordPartParcel[] parts = null;
        BoundingBox wordBox = null;
        BoundingBox wordSecondBox = null;
        String wordText = null;
        String wordLanguage = null;
        float wordConfidence = 0.0f;
        while (parcel.dataPosition() < wordEnd) {
          int wordHeader = parcel.readInt();
          // Field 2 is the array of word parts, fields 3 and 4 two boxes, then text, confidence,
          // language and a flag, passed to the constructor in that order.
          switch ((char) wordHeader) {
            case 2:
              parts = (WordPartParcel[]) ParcelReader.readTypedArray(parcel, wordHeader, WordPartParcel.CREATOR);
              break;
            case 3:
              wordBox = (BoundingBox) ParcelReader.readParcelable(parcel, wordHeader, BoundingBox.CREATOR);
              break;
            case 4:
              wordSecondBox = (BoundingBox) ParcelReader.readParcelable(parcel, wordHeader, BoundingBox.CREATOR);
              break;
            case 5:
              wordText = ParcelReader.readString(parcel, wordHeader);
              break;
            case 6:
              wordConfidence = ParcelReader.readFloat(parcel, wordHeader);
              break;
            case 7:
              wordLanguage = ParcelReader.readString(parcel, wordHeader);
              break;
            case 8:
              wordFlag = ParcelReader.readBoolean(parcel, wordHeader);
              break;
            default:
              ParcelReader.skipField(parcel, wordHeader);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, wordEnd);
        return new WordParcel(parts, wordBox, wordSecondBox, wordText, wordConfidence, wordLanguage, wordFlag);
      case 5:
        int blockEnd = ParcelReader.validateHeader(parcel);
        String blockText = null;
        Rect blockRect = null;
        ArrayList blockCorners = null;
        String blockLanguage = null;
        ArrayList blockLines = null;
        while (parcel.dataPosition() < blockEnd) {
          int blockHeader = parcel.readInt();
          char blockField = (char) blockHeader;
          // Block fields start at 1: text, a Rect, a list of corner Points, language, and at 5 the
          // list of lines read with TextLineParcel.CREATOR.
          if (blockField == 1) {
            blockText = ParcelReader.readString(parcel, blockHeader);
          } else if (blockField == 2) {
            blockRect = (Rect) ParcelReader.readParcelable(parcel, blockHeader, Rect.CREATOR);
          } else if (blockField == 3) {
            blockCorners = ParcelReader.readTypedList(parcel, blockHeader, Point.CREATOR);
          } else if (blockField == 4) {
            blockLanguage = ParcelReader.readString(parcel, blockHeader);
          } else if (blockField != 5) {
            ParcelReader.skipField(parcel, blockHeader);
          } else {
            blockLines = ParcelReader.readTypedList(parcel, blockHeader, TextLineParcel.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, blockEnd);
        return new TextBlockParcel(blockText, blockRect, blockCorners, blockLanguage, blockLines);
      case 6:
        int elementEnd = ParcelReader.validateHeader(parcel);
        Rect elementRect = null;
        String elementText = null;
        String elementLanguage = null;
        ArrayList elementCorners = null;
        ArrayList elementSymbols = null;
        float elementAngle = 0.0f;
        float elementConfidence = 0.0f;
        while (parcel.dataPosition() < elementEnd) {
          int elementHeader = parcel.readInt();
          // Element fields are 1 text, 2 Rect, 3 corners, 4 language, 5 angle, 6 confidence, 7
          // symbols, but the constructor takes angle and confidence first and rect before text, so
          // argument order differs from field order.
          switch ((char) elementHeader) {
            case 1:
              elementText = ParcelReader.readString(parcel, elementHeader);
              break;
            case 2:
              elementRect = (Rect) ParcelReader.readParcelable(parcel, elementHeader, Rect.CREATOR);
              break;
            case 3:
              elementCorners = ParcelReader.readTypedList(parcel, elementHeader, Point.CREATOR);
              break;
            case 4:
              elementLanguage = ParcelReader.readString(parcel, elementHeader);
              break;
            case 5:
              elementAngle = ParcelReader.readFloat(parcel, elementHeader);
              break;
            case 6:
              elementConfidence = ParcelReader.readFloat(parcel, elementHeader);
              break;
            case 7:
              elementSymbols = ParcelReader.readTypedList(parcel, elementHeader, TextSymbolParcel.CREATOR);
              break;
            default:
              ParcelReader.skipField(parcel, elementHeader);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, elementEnd);
        return new TextElementParcel(elementAngle, elementConfidence, elementRect, elementText, elementLanguage, elementCorners, elementSymbols);
      case 7:
        int lineEnd = ParcelReader.validateHeader(parcel);
        float lineAngle = 0.0f;
        float lineConfidence = 0.0f;
        Rect lineRect = null;
        String lineText = null;
        String lineLanguage = null;
        ArrayList lineCorners = null;
        ArrayList lineElements = null;
        while (parcel.dataPosition() < lineEnd) {
          int lineHeader = parcel.readInt();
          // Line fields mirror the element layout except that field 5 is the list of elements and
          // angle and confidence move to 6 and 7; the constructor again starts with angle and
          // confidence.
          switch ((char) lineHeader) {
            case 1:
              lineText = ParcelReader.readString(parcel, lineHeader);
              break;
            case 2:
              lineRect = (Rect) ParcelReader.readParcelable(parcel, lineHeader, Rect.CREATOR);
              break;
            case 3:
              lineCorners = ParcelReader.readTypedList(parcel, lineHeader, Point.CREATOR);
              break;
            case 4:
              lineLanguage = ParcelReader.readString(parcel, lineHeader);
              break;
            case 5:
              lineElements = ParcelReader.readTypedList(parcel, lineHeader, TextElementParcel.CREATOR);
              break;
            case 6:
              lineAngle = ParcelReader.readFloat(parcel, lineHeader);
              break;
            case 7:
              lineConfidence = ParcelReader.readFloat(parcel, lineHeader);
              break;
            default:
              ParcelReader.skipField(parcel, lineHeader);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, lineEnd);
        return new TextLineParcel(lineAngle, lineConfidence, lineRect, lineText, lineLanguage, lineCorners, lineElements);
      case 8:
        int resultEnd = ParcelReader.validateHeader(parcel);
        String resultText = null;
        ArrayList resultBlocks = null;
        while (parcel.dataPosition() < resultEnd) {
          int resultHeader = parcel.readInt();
          char resultField = (char) resultHeader;
          // A result has only text at field 1 and the list of blocks at field 2.
          if (resultField == 1) {
            resultText = ParcelReader.readString(parcel, resultHeader);
          } else if (resultField != 2) {
            ParcelReader.skipField(parcel, resultHeader);
          } else {
            resultBlocks = ParcelReader.readTypedList(parcel, resultHeader, TextBlockParcel.CREATOR);
          }
        }
        ParcelReader.ensureAtEnd(parcel, resultEnd);
        return new RecognizedTextParcel(resultText, resultBlocks);
      case 9:
        int optionsEnd = ParcelReader.validateHeader(parcel);
        boolean optionsEnabled = false;
        int optionsMode = 0;
        boolean optionsSecondEnabled = false;
        String optionsFirstText = null;
        String optionsSecondText = null;
        String optionsThirdText = null;
        String optionsFourthText = null;
        while (parcel.dataPosition() < optionsEnd) {
          int optionsHeader = parcel.readInt();
          // Options fields 1 to 3 are strings, 4 a flag, 5 an int mode, 6 a fourth string and 7 a
          // second flag; absent flags read as false and the mode as 0.
          switch ((char) optionsHeader) {
            case 1:
              optionsFirstText = ParcelReader.readString(parcel, optionsHeader);
              break;
            case 2:
              optionsSecondText = ParcelReader.readString(parcel, optionsHeader);
              break;
            case 3:
              optionsThirdText = ParcelReader.readString(parcel, optionsHeader);
              break;
            case 4:
              optionsEnabled = ParcelReader.readBoolean(parcel, optionsHeader);
              break;
            case 5:
              optionsMode = ParcelReader.readInt(parcel, optionsHeader);
              break;
            case 6:
              optionsFourthText = ParcelReader.readString(parcel, optionsHeader);
              break;
            case 7:
              optionsSecondEnabled = ParcelReader.readBoolean(parcel, optionsHeader);
              break;
            default:
              ParcelReader.skipField(parcel, optionsHeader);
              break;
          }
        }
        ParcelReader.ensureAtEnd(parcel, optionsEnd);
        return new RecognizerOptionsParcel(optionsFirstText, optionsSecondText, optionsThirdText, optionsEnabled, optionsMode, optionsFourthText, optionsSecondEnabled);
      default:
        // Every kind other than 0 to 9, negative values included, reads a symbol: text, Rect,
        // corners, angle and confidence at fields 1 to 5.
        int symbolEnd = ParcelReader.validateHeader(parcel);
        float symbolAngle = 0.0f;
        float symbolConfidence = 0.0f;
        String symbolText = null;
        Rect symbolRect = null;
        ArrayList symbolCorners = null;
        while (parcel.dataPosition() < symbolEnd) {
          int symbolHeader = parcel.readInt();
          char symbolField = (char) symbolHeader;
          if (symbolField == 1) {
            symbolText = ParcelReader.readString(parcel, symbolHeader);
          } else if (symbolField == 2) {
            symbolRect = (Rect) ParcelReader.readParcelable(parcel, symbolHeader, Rect.CREATOR);
          } else if (symbolField == 3) {
            symbolCorners = ParcelReader.readTypedList(parcel, symbolHeader, Point.CREATOR);
          } else if (symbolField == 4) {
            symbolAngle = ParcelReader.readFloat(parcel, symbolHeader);
          } else if (symbolField != 5) {
            ParcelReader.skipField(parcel, symbolHeader);
          } else {
            symbolConfidence = ParcelReader.readFloat(parcel, symbolHeader);
          }
        }
        ParcelReader.ensureAtEnd(parcel, symbolEnd);
        return new TextSymbolParcel(symbolText, symbolRect, symbolCorners, symbolAngle, symbolConfidence);
    }
  }

  @Override
  public final Object[] newArray(int i) {
    // Allocates an array of the type createFromParcel builds for this kind, with i null slots; a
    // negative i throws NegativeArraySizeException.
    switch (this.kind) {
      case 0:
        return new BoundingBox[i];
      case 1:
        return new PageLineParcel[i];
      case 2:
        return new WordPartParcel[i];
      case 3:
        return new TextParcel[i];
      case 4:
        return new WordParcel[i];
      case 5:
        return new TextBlockParcel[i];
      case 6:
        return new TextElementParcel[i];
      case 7:
        return new TextLineParcel[i];
      case 8:
        return new RecognizedTextParcel[i];
      case 9:
        return new RecognizerOptionsParcel[i];
      default:
        return new TextSymbolParcel[i];
    }
  }
}
