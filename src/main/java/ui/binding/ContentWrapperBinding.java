/*
 * Pairs a ConstraintLayout root with a nested AdBannerBinding so both can be reached through one
 * object. The two references are set once and never change.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdBannerBinding;

public final class ContentWrapperBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final AdBannerBinding contentBinding;

    public ContentWrapperBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding contentBinding) {
        this.rootLayout = rootLayout;
        this.contentBinding = contentBinding;
    }










}
