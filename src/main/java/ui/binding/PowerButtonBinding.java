/*
 * Holds a ConstraintLayout root, an inner FrameLayout and a caption TextView. It has the same
 * shape as the headset and volume bindings, and its distinct types make the constructor order
 * compiler-checked.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PowerButtonBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final TextView captionLabel;

    public PowerButtonBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout, @NonNull TextView captionLabel) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
        this.captionLabel = captionLabel;
    }










}
