/*
 * Holds the image, title and subtitle of one onboarding page under a ConstraintLayout root. All
 * are set once and read through public final fields.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class OnboardingBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final ImageView thumbnailImage;

    @NonNull

    public final TextView titleLabel;

    @NonNull

    public final TextView subtitleLabel;

    /**
     * The root is passed last, named rootView, and stored in rootLayout. titleLabel and
     * subtitleLabel are both TextViews, so swapping them compiles and shows each text in the other
     * view.
     */
    public OnboardingBinding(@NonNull ImageView thumbnailImage, @NonNull TextView titleLabel,

                              @NonNull TextView subtitleLabel, @NonNull ConstraintLayout rootView) {
        this.rootLayout = rootView;
        this.thumbnailImage = thumbnailImage;
        this.titleLabel = titleLabel;
        this.subtitleLabel = subtitleLabel;
    }










}
