/*
 * View binding of activity_internet_speed_test as ScreenFactory kind 24 builds it: the root and
 * the banner-ad slot.
 */
package bindings;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdBannerBinding;

public final class SpeedTestBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AdBannerBinding contentBinding;

    public SpeedTestBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding contentBinding) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
