/*
 * View binding of activity_language (built by ScreenFactory kind 22): the language list, the
 * done and back controls, the first-run hint animation and the ad slot.
 */
package bindings;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class LanguageBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /** The ad slot (adLayout); shown and filled with the loaded AdView. */
    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final FrameLayout adView;

    /** The animation (anim) shown instead of the back arrow on the first run. */
    @NonNull
    public final LottieAnimationView backButton;

    /** The back arrow (backPress); closes the screen. */
    @NonNull
    public final ImageView languageList;

    @NonNull
    public final RecyclerView languageRecycler;

    /** The done tick (selection); saves the chosen language. */
    @NonNull
    public final ImageView doneButton;

    public LanguageBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout adContainer,
                           @NonNull FrameLayout adView, @NonNull LottieAnimationView backButton,
                           @NonNull ImageView languageList, @NonNull RecyclerView languageRecycler,
                           @NonNull ImageView doneButton) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.adView = adView;
        this.backButton = backButton;
        this.languageList = languageList;
        this.languageRecycler = languageRecycler;
        this.doneButton = doneButton;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
