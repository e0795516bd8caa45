/*
 * Holds a FrameLayout with a LottieAnimationView, a caption TextView and an ImageViewWithZoom. The
 * binding only keeps the references, so zoom behaviour and animation playback are reached through
 * these fields rather than handled here.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.velronex.calvovia.customViews.ImageViewWithZoom;

public final class PinchZoomBinding {

    @NonNull

    public final FrameLayout frameLayout;

    @NonNull

    public final LottieAnimationView animationView;

    @NonNull

    public final TextView captionLabel;

    @NonNull

    public final ImageViewWithZoom zoomImage;

    /**
     * The zoom image is passed before the caption, unlike the field order. All four types differ,
     * so misordered arguments fail to compile.
     */
    public PinchZoomBinding(@NonNull FrameLayout frameLayout, @NonNull LottieAnimationView animationView,

                             @NonNull ImageViewWithZoom zoomImage, @NonNull TextView captionLabel) {
        this.frameLayout = frameLayout;
        this.animationView = animationView;
        this.zoomImage = zoomImage;
        this.captionLabel = captionLabel;
    }










}
