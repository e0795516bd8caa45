/*
 * Wraps a camera2 CaptureCallback in an IntegerCallback subclass, so it can be passed wherever
 * that type is expected.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;

public final class CaptureCallbackHolder extends cameraimpl.IntegerCallback {
    public final CameraCaptureSession.CaptureCallback callback;

    public CaptureCallbackHolder(CameraCaptureSession.CaptureCallback captureCallback) {
        this.callback = captureCallback;
    }
}
