/*
 * Holds a ConstraintLayout root, an inner FrameLayout and a caption TextView. It has the same
 * shape as the volume-up and power-button bindings, and its distinct types make the argument order
 * compiler-checked.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VolumeDownBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final TextView captionLabel;

    public VolumeDownBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout, @NonNull TextView captionLabel) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.captionLabel = captionLabel;
    }










}
