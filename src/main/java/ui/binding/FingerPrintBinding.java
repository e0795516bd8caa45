/*
 * Holds a FrameLayout and a TextView for one screen, both set once in the constructor and read
 * through public final fields.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class FingerPrintBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final TextView frameLabel;

    public FingerPrintBinding(@NonNull FrameLayout frameLayout, @NonNull TextView frameLabel) {
        this.frameLayout = frameLayout;
        this.frameLabel = frameLabel;
    }

    /** The layout's root view (built by ViewBindingLambda). */
    @NonNull
    public FrameLayout getRoot() {
        return frameLayout;
    }
}
