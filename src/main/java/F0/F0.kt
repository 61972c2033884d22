/*
 * Prepares content payloads for a View: the interface sets a link and extras and then builds, the
 * pre-API-31 builder just stores what it is given, and ContentReceiver hands the payload to the
 * platform only where the platform can take it.
 */
package F0

import android.content.ClipData
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContentInfo
import android.view.View

/** Builds a content payload: link URI, extras, then build(). */
interface ContentPayloadBuilder {
  fun setLinkUri(linkUri: Uri?)

  fun setExtras(extras: Bundle?)

  fun build(): Any
}

/** The payload builder before API 31: clip from source; it is its own payload. */
class CompatContentPayloadBuilder : ContentPayloadBuilder {
  var clip: ClipData? = null
  var source = 0
  var uri: Uri? = null
  var bundle: Bundle? = null

  override fun setLinkUri(linkUri: Uri?) {
    uri = linkUri
  }

  override fun setExtras(extras: Bundle?) {
    bundle = extras
  }

  override fun build(): Any = this
}

/**
 * On API 31 and later the payload is cast to ContentInfo, so there it must come from
 * ContentInfoWrapper.build(), never from CompatContentPayloadBuilder.
 */
object ContentReceiver {
  /**
   * Offers the payload to the view; gives back what it did not take, null when all was taken.
   * Views take no payloads before API 31.
   */
  fun performReceiveContent(view: View, payload: Any): Any? =
    if (Build.VERSION.SDK_INT >= 31) view.performReceiveContent(payload as ContentInfo) else payload
}
