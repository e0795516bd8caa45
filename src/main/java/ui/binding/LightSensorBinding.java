/*
 * Holds a ConstraintLayout root, a nested AdBannerBinding and a title TextView, all fixed at
 * construction. It has the same shape as the gyroscope binding. Its three distinct types make an
 * out-of-order constructor call a compile error.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdBannerBinding;

public final class LightSensorBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final AdBannerBinding contentBinding;

    @NonNull

    public final TextView titleLabel;

    public LightSensorBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding contentBinding, @NonNull TextView titleLabel) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
        this.titleLabel = titleLabel;
    }










}
