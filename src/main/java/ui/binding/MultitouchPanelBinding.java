/*
 * Holds a FrameLayout containing a MultitouchView, a LottieAnimationView and a hint TextView. The
 * class only stores these views. Driving the animation or reading touches from the custom view
 * happens through these fields, not here.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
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










}
