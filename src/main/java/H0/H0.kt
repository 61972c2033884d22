/*
 * Declares what the app needs from input-method content: granting read access, reaching the
 * underlying platform object, and reading its description and URIs.
 */
package H0

import android.content.ClipDescription
import android.net.Uri

/**
 * Content an IME offers: requestPermission() asks the read permission, unwrap() the platform info,
 * getDescription/getContentUri/getLinkUri its description, URI and link.
 */
interface InputContentInfo {
  fun requestPermission()

  fun unwrap(): Any?

  fun getDescription(): ClipDescription

  fun getContentUri(): Uri

  fun getLinkUri(): Uri?
}
