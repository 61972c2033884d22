package F0

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

/** Builds a content payload: link URI, extras, then build(). */
interface c_2 {
  fun d(linkUri: Uri?)

  fun setExtras(extras: Bundle?)

  fun build(): Any
}

/** The payload builder before API 31: clip l from source m; it is its own payload. */
class d_2 : c_2 {
  var l: ClipData? = null
  var m = 0
  var linkUri: Uri? = null
  var bundle: Bundle? = null

  override fun d(linkUri: Uri?) {
    this.linkUri = linkUri
  }

  override fun setExtras(extras: Bundle?) {
    bundle = extras
  }

  override fun build(): Any = this
}

object O_2 {
  /**
   * Offers the payload to the view; gives back what it did not take, null when all was taken.
   * Views take no payloads before API 31.
   */
  fun g(view: View, payload: Any): Any? =
    if (Build.VERSION.SDK_INT >= 31) view.performReceiveContent(payload as ContentInfo) else payload
}
