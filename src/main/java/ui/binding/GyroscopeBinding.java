/*
 * Holds a ConstraintLayout root, a nested AdBannerBinding and a title TextView. The three types
 * are distinct, so the constructor cannot be called with its arguments out of order. The
 * references never change after construction.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdBannerBinding;

public final class GyroscopeBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final AdBannerBinding contentBinding;

    @NonNull

    public final TextView titleLabel;

    public GyroscopeBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding contentBinding, @NonNull TextView titleLabel) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
        this.titleLabel = titleLabel;
    }










}
