/*
 * View binding of item_clean_image (one preview thumbnail of a device-cleaner list): the image
 * inside its card.
 */
package itemviews;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ImageItemBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView image;

    public ImageItemBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView image) {
        this.rootLayout = rootLayout;
        this.image = image;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
