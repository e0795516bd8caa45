/*
 * View binding of item_media_view (one page of the media preview): an image view and a video
 * player view, one of which is shown.
 */
package mediaviews;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;

public final class ItemMediaViewBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final ImageView image;

    @NonNull
    public final PlayerView video;

    public ItemMediaViewBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView image, @NonNull PlayerView video) {
        this.rootLayout = rootLayout;
        this.image = image;
        this.video = video;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
