package camera

import java.util.function.Consumer

/** The error triple a camera reply carries (code, message, details). */
typealias CameraCreationArgs = l4.PigeonError

/** Holds the callback that hears of a camera instance's reply. */
class CameraRequestState(val callback: Consumer<Throwable>)
