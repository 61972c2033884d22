/*
 * A lambda-convertible sink for CameraRequestCode values, whose only constant is DEFAULT.
 */
package instances

import requests.CameraRequestCode

/** Takes camera requests. */
fun interface CameraInstanceManager {
  fun submit(code: CameraRequestCode)
}
