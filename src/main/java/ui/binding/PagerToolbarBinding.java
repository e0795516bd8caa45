/*
 * Holds a screen's MaterialToolbar, ViewPager2 and one AppCompatButton under a ConstraintLayout
 * root. The class only stores these references and sets no adapter, page callback or click
 * listener.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

public final class PagerToolbarBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final MaterialToolbar toolbar;

    @NonNull

    public final ViewPager2 viewPager;

    @NonNull

    public final AppCompatButton actionButton;

    /**
     * The button and pager come before the toolbar, the reverse of the field order. All four
     * parameter types differ, so a misordered call fails to compile instead of wiring the wrong
     * view.
     */
    public PagerToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton actionButton, @NonNull ViewPager2 viewPager, @NonNull MaterialToolbar toolbar) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.viewPager = viewPager;
        this.toolbar = toolbar;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
