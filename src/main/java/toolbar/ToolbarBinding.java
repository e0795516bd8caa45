/*
 * View binding of the screens' top bar (included layout): back button, premium button and title.
 */
package toolbar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.velronex.calvovia.R;

public final class ToolbarBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView premiumButton;

    @NonNull
    public final TextView titleText;

    public ToolbarBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView backButton,
                          @NonNull ImageView premiumButton, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.backButton = backButton;
        this.premiumButton = premiumButton;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        int missingId = R.id.backButton;
        ImageView backButton = ViewBindings.findChildViewById(rootView, missingId);
        if (backButton != null) {
            missingId = R.id.premiumButton;
            ImageView premiumButton = ViewBindings.findChildViewById(rootView, missingId);
            if (premiumButton != null) {
                missingId = R.id.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, missingId);
                if (titleText != null) {
                    return new ToolbarBinding((ConstraintLayout) rootView, backButton, premiumButton, titleText);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(missingId));
    }
}
