/*
 * Holds a FrameLayout, a CameraX PreviewView and a status TextView. Nothing here opens a camera or
 * connects the preview; the class only keeps the references.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

public final class FrontCameraBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final PreviewView previewView;

    @NonNull

    public final TextView statusLabel;

    public FrontCameraBinding(@NonNull FrameLayout frameLayout, @NonNull PreviewView previewView, @NonNull TextView statusLabel) {
        this.frameLayout = frameLayout;
        this.previewView = previewView;
        this.statusLabel = statusLabel;
    }










}
