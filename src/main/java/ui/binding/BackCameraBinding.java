/*
 * Holds a FrameLayout, a CameraX PreviewView and a status TextView, the same shape as the
 * front-camera binding. Nothing here opens a camera or connects the preview.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

public final class BackCameraBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final PreviewView previewView;

    @NonNull

    public final TextView statusLabel;

    public BackCameraBinding(@NonNull FrameLayout frameLayout, @NonNull PreviewView previewView, @NonNull TextView statusLabel) {
        this.frameLayout = frameLayout;
        this.previewView = previewView;
        this.statusLabel = statusLabel;
    }










}
