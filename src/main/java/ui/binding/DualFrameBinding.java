/*
 * Holds two FrameLayouts named left and right. Both have the same type, so passing them reversed
 * compiles and silently swaps the two.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class DualFrameBinding {

    @NonNull

    public final FrameLayout leftFrame;

    @NonNull

    public final FrameLayout rightFrame;

    public DualFrameBinding(@NonNull FrameLayout leftFrame, @NonNull FrameLayout rightFrame) {
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
    }

    /** The screen's root frame (the premium screen passes its single root frame as both). */
    @NonNull
    public FrameLayout getRoot() {
        return leftFrame;
    }










}
