/*
 * Immutable closing state for a camera, holding an optional error. Two states are equal when their
 * errors match under Preconditions.areEqual. The hash is built from the error's code alone.
 */
package app.dispatch;

import app.camerastate.CameraError;
import app.checks.Preconditions;

public final class CameraStateClosing extends CameraState {
    public final CameraError cameraError;

    public CameraStateClosing(CameraError cameraError) {
        this.cameraError = cameraError;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraStateClosing)) {
            return false;
        }
        CameraStateClosing other = (CameraStateClosing) obj;
        if (!Preconditions.areEqual(this.cameraError, other.cameraError)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        CameraError error = this.cameraError;
        // A closing state without an error hashes to 0, so a null error never has its code read.
        if (error==null){
            return 0;
        }
        else{
            return Integer.hashCode(error.code);
        }
    }

    @Override
    public final String toString() {
        return "CameraStateClosing(cameraErrorCode=" + this.cameraError + ")";
    }
}
