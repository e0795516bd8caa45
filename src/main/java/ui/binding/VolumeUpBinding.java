/*
 * Holds a ConstraintLayout root, an inner FrameLayout and a caption TextView, fixed at
 * construction. It matches the volume-down binding field for field, so code handling both can
 * treat them alike.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class VolumeUpBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final TextView captionLabel;

    public VolumeUpBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout,
                            @NonNull TextView captionLabel) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.captionLabel = captionLabel;
    }










}
