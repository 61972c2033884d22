/*
 * Holds one integer camera error code, fixed at construction.
 */
package app.camerastate;

public final class CameraError {
    public final int code;

    public CameraError(int code) {
        this.code = code;
    }
}
