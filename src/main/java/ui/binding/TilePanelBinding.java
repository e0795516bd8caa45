/*
 * Holds a FrameLayout with a LottieAnimationView, a status TextView and a TileDrawingView. It
 * stores the references only and drives neither the animation nor the drawing view.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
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










}
