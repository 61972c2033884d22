/*
 * Reports a camera new-instance reply to the host's callback, either as CameraCreationArgs on
 * success or as a channel-error failure.
 */
package pigeon

import app.support.PigeonErrors
import callbacks.Cancelable
import camera.CameraCreationArgs
import camera.CameraRequestState
import instances.CameraInstanceManager
import messages.Reply
import requests.CameraRequestCode

class CameraNewInstanceReply(val host: Any) : Cancelable, Reply<Any?> {
    /**
     * Needs host to be a CameraInstanceManager, or the cast throws.
     */
    override fun dispose() {
        (host as CameraInstanceManager).submit(CameraRequestCode.DEFAULT)
    }

    override fun handleReply(reply: Any?) {
        val result = (host as CameraRequestState).callback
        if (reply is List<*>) {
            // A list with zero or one element reports nothing.
            if (reply.size > 1) {
                val first = reply[0] as String
                val second = reply[1] as String
                // A two-element list passes null as the third value.
                val third = reply.getOrNull(2) as String?
                PigeonErrors.success(CameraCreationArgs(first, second, third), "Camera", result)
            }
        } else {
            // Any reply that is not a list, null included, fails here.
            PigeonErrors.failure("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.camera_android_camerax.Camera.pigeon_newInstance'.", "", "Camera", result)
        }
    }
}
