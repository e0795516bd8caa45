/*
 * Holds a FrameLayout containing a MultitouchView, a LottieAnimationView and a hint TextView. The
 * class only stores these views. Driving the animation or reading touches from the custom view
 * happens through these fields, not here.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.velronex.calvovia.R;
import com.velronex.calvovia.customViews.MultitouchView;

public final class MultitouchPanelBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final MultitouchView touchView;

    @NonNull

    public final LottieAnimationView animationView;

    @NonNull

    public final TextView hintLabel;

    /**
     * The animation view comes before the touch view, the reverse of the field order. Each type is
     * distinct, so swapped arguments do not compile.
     */
    public MultitouchPanelBinding(@NonNull FrameLayout frameLayout, @NonNull LottieAnimationView animationView,
                                   @NonNull MultitouchView touchView, @NonNull TextView hintLabel) {
        this.frameLayout = frameLayout;
        this.animationView = animationView;
        this.touchView = touchView;
        this.hintLabel = hintLabel;
    }

    @NonNull
    public FrameLayout getRoot() {
        return frameLayout;
    }

    /** Inflates fragment_multi_touch and looks up its views; a missing one is named in the exception. */
    @NonNull
    public static MultitouchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_multi_touch, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int missingId = R.id.lotti;
        LottieAnimationView lotti = ViewBindings.findChildViewById(rootView, missingId);
        if (lotti == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        missingId = R.id.touchView;
        MultitouchView touchView = ViewBindings.findChildViewById(rootView, missingId);
        if (touchView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        missingId = R.id.hintText;
        TextView hintText = ViewBindings.findChildViewById(rootView, missingId);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        return new MultitouchPanelBinding((FrameLayout) rootView, lotti, touchView, hintText);
    }
}
