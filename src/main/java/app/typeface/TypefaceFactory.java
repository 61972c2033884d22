/*
 * A single shared factory that turns fetched font files into Typefaces.
 */
package app.typeface;

import android.content.Context;
import android.graphics.Typeface;
import app.fontinfo.FontResult;

/** Builds typefaces from fetched fonts. */
public class TypefaceFactory {
  public static final TypefaceFactory impl = new TypefaceFactory();

  /** The first font's file in the given style; null when there is no font file. */
  public Typeface createFromFontInfo(Context context, FontResult[] fonts, int style) {
    // Only the first result is used; an empty array or a null uri, which FontLoader gives for code
    // 1, yields null.
    if (fonts.length == 0 || fonts[0].fileUri == null) return null;
    // createFromFile reads the uri's path, and create then applies the style.
    return Typeface.create(Typeface.createFromFile(fonts[0].fileUri.getPath()), style);
  }
}
