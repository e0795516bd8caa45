/*
 * View binding of activity_single_tools (built by ScreenFactory's last branch): the banner-ad
 * slot, the frame the tool fragment goes into and the top bar.
 */
package bindings;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ads.AdBannerBinding;
import toolbar.ToolbarBinding;

public final class ToolsBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final AdBannerBinding adLayout;

    @NonNull
    public final FrameLayout main;

    @NonNull
    public final ToolbarBinding toolbar;

    public ToolsBinding(@NonNull ConstraintLayout rootLayout, @NonNull AdBannerBinding adLayout,
                        @NonNull FrameLayout main, @NonNull ToolbarBinding toolbar) {
        this.rootLayout = rootLayout;
        this.adLayout = adLayout;
        this.main = main;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
