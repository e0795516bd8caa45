/*
 * Holds a ConstraintLayout root, a FrameLayout card area and two nested bindings: an
 * AdBannerBinding and a ToolbarBinding. The class only keeps these references, so callers use the
 * nested bindings to reach their inner views.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdBannerBinding;
import toolbar.ToolbarBinding;

public final class FramedCardBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final FrameLayout cardFrame;

    @NonNull

    public final ToolbarBinding footerBinding;

    @NonNull

    public final AdBannerBinding contentBinding;

    /**
     * The nested AdBannerBinding comes second and the ToolbarBinding last, unlike the field order.
     * All four types differ, so a misplaced argument is a compile error.
     */
    public FramedCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding contentBinding,

                              @NonNull FrameLayout cardFrame, @NonNull ToolbarBinding footerBinding) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
        this.cardFrame = cardFrame;
        this.footerBinding = footerBinding;
    }










}
