/*
 * View binding of rating_dialog_layout (RatingDialog), as ViewBindingLambda mode 4 builds it: the
 * root, the close button, the animation that grows with the stars, the rating bar and the submit
 * button, whose text is the dialog's call to rate.
 */
package ui.binding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

public final class RatingDialogBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView dismissButton;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final AppCompatRatingBar ratingBar;

    @NonNull
    public final AppCompatButton titleText;

    public RatingDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView dismissButton,
                               @NonNull LottieAnimationView lottieView, @NonNull AppCompatRatingBar ratingBar,
                               @NonNull AppCompatButton titleText) {
        this.rootLayout = rootLayout;
        this.dismissButton = dismissButton;
        this.lottieView = lottieView;
        this.ratingBar = ratingBar;
        this.titleText = titleText;
    }
}
