/*
 * Holds camera-side data: a video capture whose session config keeps a tag bundle and a list of
 * stream-update callbacks, image-reader interfaces, a repository adding cameras by id to
 * UseTracker's shared state, and a tag map.
 */
package O

import app.camera.impl.CameraHandle
import app.camera.impl.UseTracker
import f0.StreamUpdateCallback

/** A video capture and its session config. */
class VideoCapture(val sessionConfig: SessionConfig) {
  /** Tags, and the capture callbacks addCameraCaptureCallback() adds. */
  class SessionConfig(val tagBundle: Any) {
    /**
     * Duplicates are kept, so a callback added twice needs two removals, as
     * StreamUpdateCancellation removes one.
     */
    val callbacks: MutableList<StreamUpdateCallback> = ArrayList()

    fun addCameraCaptureCallback(callback: StreamUpdateCallback) {
      callbacks.add(callback)
    }
  }
}

/** Takes readers with images ready. */
fun interface OnImageAvailableListener {
  fun onImageAvailable(reader: ImageReader)
}

/** An image reader. */
fun interface ImageReader {
  fun acquireLatestImage(): I.ImageProxy?
}

/** The camera repository: the UseTracker, and the cameras by id. */
class CameraRepository : UseTracker() {
  /**
   * LinkedHashMap iterates ids in the order they were first put.
   */
  val camerasById: MutableMap<String, CameraHandle> = LinkedHashMap()
}

/** Tags by key. */
class TagBundle {
  val tags: MutableMap<String, Any> = HashMap()
}
