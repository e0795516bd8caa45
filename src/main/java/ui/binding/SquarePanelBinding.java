/*
 * Holds a FrameLayout with a LottieAnimationView, a status TextView and a SquareDrawingView. It
 * has the same shape as the tile binding but a different constructor order.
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
import com.velronex.calvovia.customViews.SquareDrawingView;

public final class SquarePanelBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final LottieAnimationView animationView;

    @NonNull

    public final TextView statusLabel;

    @NonNull

    public final SquareDrawingView squareView;

    /**
     * The drawing view comes before the status label, the reverse of their field order. Their
     * types differ, so swapping them does not compile.
     */
    public SquarePanelBinding(@NonNull FrameLayout frameLayout, @NonNull LottieAnimationView animationView,

                               @NonNull SquareDrawingView squareView, @NonNull TextView statusLabel) {
        this.frameLayout = frameLayout;
        this.animationView = animationView;
        this.squareView = squareView;
        this.statusLabel = statusLabel;
    }

    @NonNull
    public FrameLayout getRoot() {
        return frameLayout;
    }

    /** Inflates fragment_single_touch and looks up its views; a missing one is named in the exception. */
    @NonNull
    public static SquarePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_single_touch, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int missingId = R.id.lotti;
        LottieAnimationView lotti = ViewBindings.findChildViewById(rootView, missingId);
        if (lotti == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        missingId = R.id.squareView;
        SquareDrawingView squareView = ViewBindings.findChildViewById(rootView, missingId);
        if (squareView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        missingId = R.id.statusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, missingId);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        return new SquarePanelBinding((FrameLayout) rootView, lotti, squareView, statusText);
    }
}
