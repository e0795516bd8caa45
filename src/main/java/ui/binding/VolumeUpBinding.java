/*
 * Holds a ConstraintLayout root, an inner FrameLayout and a caption TextView, fixed at
 * construction. It matches the volume-down binding field for field, so code handling both can
 * treat them alike.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velronex.calvovia.R;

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

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /** Inflates fragment_volume_up_button: the ad slot (adContainer), the animation (lotti), numberCout and the timer. */
    @NonNull
    public static VolumeUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_volume_up_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VolumeUpBinding bind(@NonNull View rootView) {
        int missingId = R.id.adContainer;
        FrameLayout adContainer = ViewBindings.findChildViewById(rootView, missingId);
        if (adContainer != null) {
            missingId = R.id.lotti;
            if (ViewBindings.findChildViewById(rootView, missingId) != null) {
                missingId = R.id.numberCout;
                if (ViewBindings.findChildViewById(rootView, missingId) != null) {
                    missingId = R.id.timer;
                    TextView timer = ViewBindings.findChildViewById(rootView, missingId);
                    if (timer != null) {
                        return new VolumeUpBinding((ConstraintLayout) rootView, adContainer, timer);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
