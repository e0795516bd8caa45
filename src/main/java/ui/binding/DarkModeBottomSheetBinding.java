/*
 * View binding of dark_mode_bottom_sheet_layout (DarkModeBottomSheet), as ViewBindingLambda mode 3
 * builds it: the root, the ad slot, the divider, and the dark, light and system cards with their
 * labels.
 */
package ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class DarkModeBottomSheetBinding {

    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout adView;

    @NonNull
    public final MaterialCardView darkCard;

    @NonNull
    public final View divider;

    @NonNull
    public final MaterialCardView lightCard;

    @NonNull
    public final MaterialCardView systemCard;

    @NonNull
    public final TextView tvDark;

    @NonNull
    public final TextView tvLight;

    @NonNull
    public final TextView tvSystem;

    public DarkModeBottomSheetBinding(@NonNull ConstraintLayout root, @NonNull FrameLayout adContainer,
                                      @NonNull FrameLayout adView, @NonNull MaterialCardView darkCard,
                                      @NonNull View divider, @NonNull MaterialCardView lightCard,
                                      @NonNull MaterialCardView systemCard, @NonNull TextView tvDark,
                                      @NonNull TextView tvLight, @NonNull TextView tvSystem) {
        this.root = root;
        this.adContainer = adContainer;
        this.adView = adView;
        this.darkCard = darkCard;
        this.divider = divider;
        this.lightCard = lightCard;
        this.systemCard = systemCard;
        this.tvDark = tvDark;
        this.tvLight = tvLight;
        this.tvSystem = tvSystem;
    }
}
