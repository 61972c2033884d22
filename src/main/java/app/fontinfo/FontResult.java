/*
 * Pairs a fetch result code with a font uri; FontLoader fills the uri only when the code is 0.
 */
package app.fontinfo;

import android.net.Uri;

/** Outcome of a font fetch: resultCode 0 means fileUri names the font file. */
public class FontResult {
  public final int resultCode;
  public final Uri fileUri;

  public FontResult(int resultCode, Uri fileUri) {
    this.resultCode = resultCode;
    this.fileUri = fileUri;
  }
}
