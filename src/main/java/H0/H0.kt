package H0

import android.content.ClipDescription
import android.net.Uri

/** Content an IME offers: t() asks the read permission, o() the platform info, j/q/w its description, URI and link. */
interface i_2 {
  fun t()

  fun o(): Any?

  fun j(): ClipDescription

  fun q(): Uri

  fun w(): Uri?
}
