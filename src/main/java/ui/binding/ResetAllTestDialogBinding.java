/*
 * View binding of fragment_reset_all_test_dialog (ResetAllTestDialogFragment): the root, the ad
 * card (adContainer) with the frame that receives the ad (frameLayout), and the two buttons.
 */
package ui.binding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

public final class ResetAllTestDialogBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialCardView adContainer;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final AppCompatButton btnNo;

    @NonNull
    public final AppCompatButton btnYes;

    public ResetAllTestDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialCardView adContainer,
                                     @NonNull FrameLayout frameLayout, @NonNull AppCompatButton btnNo,
                                     @NonNull AppCompatButton btnYes) {
        this.rootLayout = rootLayout;
        this.adContainer = adContainer;
        this.frameLayout = frameLayout;
        this.btnNo = btnNo;
        this.btnYes = btnYes;
    }
}
