/*
 * Holds a ConstraintLayout root, an inner FrameLayout and a caption TextView. It has the same
 * shape as the power-button and volume bindings, and its three types are distinct, so the compiler
 * enforces the constructor order.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class HeadSetBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final FrameLayout contentFrame;

    @NonNull

    public final TextView captionLabel;

    public HeadSetBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout contentFrame, @NonNull TextView captionLabel) {
        this.rootLayout = rootLayout;
        this.contentFrame = contentFrame;
        this.captionLabel = captionLabel;
    }










}
