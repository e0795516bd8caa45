/*
 * View binding of fragment_flash_light (built by ViewBindingLambda kind 20): the ad slot, the
 * flashing panel with the blink count, and the answer panel with buttons 1-9, retry and close.
 */
package ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class FlashLightBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FrameLayout adContainer;

    @NonNull
    public final AppCompatButton button1;

    @NonNull
    public final AppCompatButton button2;

    @NonNull
    public final AppCompatButton button3;

    @NonNull
    public final AppCompatButton button4;

    @NonNull
    public final AppCompatButton button5;

    @NonNull
    public final AppCompatButton button6;

    @NonNull
    public final AppCompatButton button7;

    @NonNull
    public final AppCompatButton button8;

    @NonNull
    public final AppCompatButton button9;

    /** The close button (close). */
    @NonNull
    public final AppCompatButton skipButton;

    /** Shown while the flash blinks (firstLayout). */
    @NonNull
    public final LinearLayout flashingLayout;

    /** The blink number (numberCout). */
    @NonNull
    public final TextView countText;

    /** The retry button (retry). */
    @NonNull
    public final AppCompatButton retryButton;

    /** The answer buttons' panel (secondLayout). */
    @NonNull
    public final ConstraintLayout answerLayout;

    public FlashLightBinding(@NonNull ConstraintLayout rootLayout, @NonNull FrameLayout adContainer,
                             @NonNull AppCompatButton button1, @NonNull AppCompatButton button2,
                             @NonNull AppCompatButton button3, @NonNull AppCompatButton button4,
                             @NonNull AppCompatButton button5, @NonNull AppCompatButton button6,
                             @NonNull AppCompatButton button7, @NonNull AppCompatButton button8,
                             @NonNull AppCompatButton button9, @NonNull AppCompatButton skipButton,
                             @NonNull LinearLayout flashingLayout, @NonNull TextView countText,
                             @NonNull AppCompatButton retryButton, @NonNull ConstraintLayout answerLayout) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.button1 = button1;
        this.button2 = button2;
        this.button3 = button3;
        this.button4 = button4;
        this.button5 = button5;
        this.button6 = button6;
        this.button7 = button7;
        this.button8 = button8;
        this.button9 = button9;
        this.skipButton = skipButton;
        this.flashingLayout = flashingLayout;
        this.countText = countText;
        this.retryButton = retryButton;
        this.answerLayout = answerLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
