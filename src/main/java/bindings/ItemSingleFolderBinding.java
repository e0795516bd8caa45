/*
 * View binding of item_single_folder (one cell of the single-folder media grid): the thumbnail
 * and its selection box.
 */
package bindings;

import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

public final class ItemSingleFolderBinding {

    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView image;

    public ItemSingleFolderBinding(@NonNull FrameLayout rootLayout, @NonNull CheckBox checkBox, @NonNull ImageView image) {
        this.rootLayout = rootLayout;
        this.checkBox = checkBox;
        this.image = image;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
