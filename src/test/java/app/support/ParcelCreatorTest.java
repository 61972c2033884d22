/*
 * Hand-builds parcels in a field layout and checks that each CREATOR reads them back. Every field
 * starts with an int header whose low 16 bits are the field id and whose high 16 bits are the
 * payload length; 0xFFFF there means the length follows in a second int. begin writes that long
 * form and end patches the length once the payload is written, so every begin must be closed by
 * its end in reverse order. An object is a field with id 0.
 */
package app.support;

import static org.junit.Assert.*;

import android.graphics.Point;
import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import shared.ParcelReader;

@RunWith(RobolectricTestRunner.class)
public class ParcelCreatorTest {
  private final Parcel p = Parcel.obtain();

  /** Opens a field (or, with id 0, an object) in the long header form; end() sets its length. */
  private int begin(int id) {
    // The zero written next is the length slot that end overwrites; the returned position is where
    // the payload starts.
    p.writeInt(id | 0xFFFF0000);
    p.writeInt(0);
    return p.dataPosition();
  }

  private void end(int start) {
    int e = p.dataPosition();
    // The length slot is the int just before start. For example, a box's inner object holds one
    // short int field of 8 bytes, so 8 is written.
    p.setDataPosition(start - 4);
    p.writeInt(e - start);
    p.setDataPosition(e);
  }

  /** Opens a one-element typed array/list field and its element object. */
  private int[] one(int id) {
    int k = begin(id);
    // Element count 1, then the non-null marker that Parcel.writeTypedList puts before each
    // element.
    p.writeInt(1);
    p.writeInt(1);
    return new int[] {k, begin(0)};
  }

  private void end(int[] opened) {
    end(opened[1]);
    end(opened[0]);
  }

  private void i(int id, int v) {
    // Short form: length 4 is packed into the header, so no length int follows.
    p.writeInt(id | 4 << 16);
    p.writeInt(v);
  }

  private void f(int id, float v) {
    p.writeInt(id | 4 << 16);
    p.writeFloat(v);
  }

  private void s(int id, String v) {
    int k = begin(id);
    p.writeString(v);
    end(k);
  }

  private void box(int id) {
    int[] b = {begin(id), begin(0)};
    // Field 4 of a box is what the tests read back as width.
    i(4, 5);
    end(b);
  }

  /** Text, Rect and corner Points at ids 1 to 3. */
  private void geo(String text) {
    s(1, text);
    int k = begin(2);
    new Rect(1, 2, 3, 4).writeToParcel(p, 0);
    end(k);
    k = begin(3);
    p.writeTypedList(List.of(new Point(5, 6)));
    end(k);
  }

  /**
   * Rewinds so parsing starts at the outermost header.
   */
  private Object read(Parcelable.Creator c) {
    p.setDataPosition(0);
    return c.createFromParcel(p);
  }

  @Test
  public void boundingBoxSkipsUnknownField() {
    int o = begin(0);
    i(2, 1);
    i(3, 2);
    i(4, 30);
    i(5, 40);
    // Field 99 is unknown to BoundingBox; reading field 6 afterwards shows its declared length was
    // used to skip it.
    s(99, "extra");
    f(6, 1.5f);
    end(o);
    BoundingBox b = (BoundingBox) read(BoundingBox.CREATOR);
    assertEquals("1 2 30 40 1.5", b.x + " " + b.y + " " + b.width + " " + b.height + " " + b.angle);
  }

  @Test(expected = ParcelReader.ParseException.class)
  public void payloadOverrunningEndIsRefused() {
    p.writeInt(8 << 16);
    // The object header declares 8 bytes of content, bytes 4 to 12, but field 9 at byte 4 declares
    // an 8-byte payload ending at 16, past the object's end.
    p.writeInt(9 | 8 << 16);
    p.writeLong(0);
    read(BoundingBox.CREATOR);
  }

  @Test
  public void pageLineWithWordsAndParts() {
    int o = begin(0);
    int[] w = one(2);
    int[] part = one(2);
    i(7, 0);
    end(part);
    box(3);
    s(5, "hi");
    f(6, .5f);
    s(7, "en");
    i(8, 1);
    end(w);
    box(3);
    box(4);
    box(5);
    s(6, "hi all");
    f(7, .9f);
    s(8, "de");
    i(9, 2);
    i(10, 1);
    i(11, 3);
    i(12, 4);
    end(o);
    PageLineParcel l = (PageLineParcel) read(PageLineParcel.CREATOR);
    WordParcel wd = l.words[0];
    assertEquals(1, wd.parts.length);
    // The word has no field 4, so its second box stays null; int 1 at field 8 reads as true.
    assertEquals("5 null hi 0.5 en true", wd.box.width + " " + wd.secondBox + " " + wd.text + " " + wd.confidence + " " + wd.language + " " + wd.flag);
    assertEquals("5 5 5 hi all 0.9 de 2 true 3 4", l.box.width + " " + l.secondBox.width + " " + l.thirdBox.width + " " + l.text + " "
        + l.confidence + " " + l.language + " " + l.index + " " + l.flag + " " + l.start + " " + l.stop);
  }

  @Test
  public void recognizedTextTree() {
    int o = begin(0);
    s(1, "all");
    int[] b = one(2);
    geo("block");
    s(4, "en");
    int[] l = one(5);
    geo("line");
    s(4, "en");
    f(6, 1f);
    f(7, .8f);
    int[] e = one(5);
    geo("word");
    s(4, "de");
    f(5, 2f);
    f(6, .7f);
    int[] y = one(7);
    geo("w");
    f(4, 3f);
    f(5, .6f);
    end(y);
    end(e);
    end(l);
    end(b);
    end(o);
    RecognizedTextParcel r = (RecognizedTextParcel) read(RecognizedTextParcel.CREATOR);
    TextBlockParcel bl = (TextBlockParcel) r.blocks.get(0);
    TextLineParcel li = (TextLineParcel) bl.lines.get(0);
    TextElementParcel el = (TextElementParcel) li.elements.get(0);
    TextSymbolParcel sy = (TextSymbolParcel) el.symbols.get(0);
    assertEquals("all block en", r.text + " " + bl.text + " " + bl.language);
    // The same geo values at every level must decode to equal Rect and Points, so the block's
    // values serve as the expected ones.
    assertEquals("line en 1.0 0.8 " + bl.rect, li.text + " " + li.language + " " + li.angle + " " + li.confidence + " " + li.rect);
    assertEquals("word de 2.0 0.7 " + bl.corners, el.text + " " + el.language + " " + el.angle + " " + el.confidence + " " + el.corners);
    assertEquals("w 3.0 0.6 [Point(5, 6)] " + new Rect(1, 2, 3, 4), sy.text + " " + sy.angle + " " + sy.confidence + " " + sy.corners + " " + sy.rect);
  }

  @Test
  public void textAndOptions() {
    int o = begin(0);
    s(2, "t");
    i(3, 9);
    end(o);
    o = begin(0);
    s(1, "a");
    s(2, "b");
    s(3, "c");
    i(4, 1);
    i(5, 7);
    s(6, "d");
    i(7, 0);
    end(o);
    assertEquals("t", ((TextParcel) read(TextParcel.CREATOR)).text);
    // Read without rewinding: the TextParcel creator must leave the position just past its own
    // object for this second one to parse.
    RecognizerOptionsParcel r = (RecognizerOptionsParcel) RecognizerOptionsParcel.CREATOR.createFromParcel(p);
    assertEquals("a b c true 7 d false", r.firstText + " " + r.secondText + " " + r.thirdText + " " + r.enabled + " " + r.mode + " " + r.fourthText + " " + r.secondEnabled);
  }

  @Test
  public void newArrayHasEachCreatorsType() throws Exception {
    for (Class c : new Class[] {BoundingBox.class, PageLineParcel.class, WordPartParcel.class, TextParcel.class, WordParcel.class,
        TextBlockParcel.class, TextElementParcel.class, TextLineParcel.class, RecognizedTextParcel.class, RecognizerOptionsParcel.class,
        TextSymbolParcel.class}) {
      Object[] array = ((Parcelable.Creator) c.getField("CREATOR").get(null)).newArray(2);
      assertEquals(c, array.getClass().getComponentType());
    }
  }
}
