/*
 * Wraps a single FrameLayout, the only view this binding exposes, set once in the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.velronex.calvovia.R;

public final class FragmentMicrophoneBinding {

    @NonNull

    public final FrameLayout frameLayout;

    public FragmentMicrophoneBinding(@NonNull FrameLayout frameLayout) {
        this.frameLayout = frameLayout;
    }

    /** Inflates fragment_microphone_test, whose root is the frame. */
    @NonNull
    public static FragmentMicrophoneBinding inflate(@NonNull LayoutInflater inflater) {
        return new FragmentMicrophoneBinding((FrameLayout) inflater.inflate(R.layout.fragment_microphone_test, null, false));
    }
}
