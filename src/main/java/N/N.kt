package N

import I.CaptureException

/** A capture request with its id. */
class CaptureRequest(val id: Int)

/** Capture error for a request. */
class CaptureError(val requestId: Int, val exception: CaptureException)
