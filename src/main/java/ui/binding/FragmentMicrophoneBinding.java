/*
 * Wraps a single FrameLayout, the only view this binding exposes, set once in the constructor.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

public final class FragmentMicrophoneBinding {

    @NonNull

    public final FrameLayout frameLayout;

    public FragmentMicrophoneBinding(@NonNull FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }










}
