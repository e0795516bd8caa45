/*
 * Callback contract for a camera session: configuration notice, reset, auto-flash and torch
 * switches, and request submission that returns a boolean.
 */
package app.camera;

import cameraimpl.CaptureConfig;
import app.dispatch3.Rollbackable;
import cameraimpl.SessionConfig;

public interface SessionListener {
    void onSessionConfigured(SessionConfig sessionConfig);

    void reset();

    void setAutoFlash(boolean z);

    void setTorch(boolean z);

    boolean submitRequest(Rollbackable rollbackable, CaptureConfig captureConfig);
}
