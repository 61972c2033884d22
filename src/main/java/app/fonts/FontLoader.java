/*
 * Holds the context, font uri and callback for one load. fetchFonts picks its result from the uri
 * scheme alone and touches no files. cleanup clears the callback while holding lock, the monitor
 * paired with that field.
 */
package app.fonts;

import android.content.Context;
import android.net.Uri;
import app.fontinfo.FontResult;
import app.support.LoadCallback;

/** Loads a font and its metadata for callback (DispatchTask case 12). */
public class FontLoader {
  public final Object lock = new Object();
  public final Context context;
  public final Uri fontUri;
  public LoadCallback callback;

  public FontLoader(Context context, Uri fontUri, LoadCallback callback) {
    this.context = context;
    this.fontUri = fontUri;
    this.callback = callback;
  }

  /** Result code 0 with the file for a file uri; 1 (no font provider) for any other uri. */
  public FontResult fetchFonts() {
    // The scheme match is exact and case-sensitive, and a relative uri has a null scheme, which
    // equals treats as no match. Example: a file-scheme uri gives code 0 with the same uri, and a
    // content-scheme uri gives code 1 with null.
    return "file".equals(fontUri.getScheme()) ? new FontResult(0, fontUri) : new FontResult(1, null);
  }

  /** Ends the load: the callback is dropped, so it hears of this load once. */
  public void cleanup() {
    synchronized (lock) {
      callback = null;
    }
  }
}
