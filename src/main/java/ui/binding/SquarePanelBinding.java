/*
 * Holds a FrameLayout with a LottieAnimationView, a status TextView and a SquareDrawingView. It
 * has the same shape as the tile binding but a different constructor order.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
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










}
