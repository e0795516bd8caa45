/*
 * Holds a ConstraintLayout root and one inner FrameLayout. Both are set once, and their distinct
 * types fix the constructor order.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class BluetoothBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final FrameLayout frameLayout;

    public BluetoothBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout frameLayout) {
        this.rootLayout = rootLayout;
        this.frameLayout = frameLayout;
    }










}
