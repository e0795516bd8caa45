/*
 * Holds a FrameLayout with a LottieAnimationView, a status TextView and a TileDrawingView. It
 * stores the references only and drives neither the animation nor the drawing view.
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
import com.velronex.calvovia.customViews.TileDrawingView;

public final class TilePanelBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final LottieAnimationView animationView;

    @NonNull

    public final TextView statusLabel;

    @NonNull

    public final TileDrawingView tileView;

    /**
     * Unlike the square and pinch bindings, this constructor follows the field order exactly. All
     * four types are distinct.
     */
    public TilePanelBinding(@NonNull FrameLayout frameLayout, @NonNull LottieAnimationView animationView,

                             @NonNull TextView statusLabel, @NonNull TileDrawingView tileView) {
        this.frameLayout = frameLayout;
        this.animationView = animationView;
        this.statusLabel = statusLabel;
        this.tileView = tileView;
    }

    @NonNull
    public FrameLayout getRoot() {
        return frameLayout;
    }

    /** Inflates fragment_screen_touch and looks up its views; a missing one is named in the exception. */
    @NonNull
    public static TilePanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_screen_touch, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        int missingId = R.id.lotti;
        LottieAnimationView lotti = ViewBindings.findChildViewById(rootView, missingId);
        if (lotti == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        missingId = R.id.statusText;
        TextView statusText = ViewBindings.findChildViewById(rootView, missingId);
        if (statusText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        missingId = R.id.tileView;
        TileDrawingView tileView = ViewBindings.findChildViewById(rootView, missingId);
        if (tileView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
        }
        return new TilePanelBinding((FrameLayout) rootView, lotti, statusText, tileView);
    }
}
