/*
 * View binding of activity_on_boarding (built by ScreenFactory kind 26): the page pager, the three
 * indicator dots, the next and start buttons and the big-banner slot.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

public final class OnBoardingBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /** The ad slot (adLayout); made visible when a banner may load. */
    @NonNull
    public final FrameLayout adContainer;

    /** The frame inside the slot (adView) that receives the loaded AdView. */
    @NonNull
    public final FrameLayout frameLayout;

    /** The start button (getStarted), shown on the last page. */
    @NonNull
    public final LinearLayout startButton;

    /** The next button (next), shown on the first two pages. */
    @NonNull
    public final TextView nextButton;

    @NonNull
    public final View indicatorOne;

    @NonNull
    public final View indicatorThree;

    @NonNull
    public final View indicatorTwo;

    @NonNull
    public final ViewPager2 viewPager;

    public OnBoardingBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout adContainer,
                             @NonNull FrameLayout frameLayout, @NonNull LinearLayout startButton,
                             @NonNull TextView nextButton, @NonNull View indicatorOne,
                             @NonNull View indicatorThree, @NonNull View indicatorTwo,
                             @NonNull ViewPager2 viewPager) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.frameLayout = frameLayout;
        this.startButton = startButton;
        this.nextButton = nextButton;
        this.indicatorOne = indicatorOne;
        this.indicatorThree = indicatorThree;
        this.indicatorTwo = indicatorTwo;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
