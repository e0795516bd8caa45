/*
 * View binding of activity_single_folder_data (built by ScreenFactory kind 28): the media list,
 * its title, the back and delete buttons, the select-all box, the empty text and the progress bar.
 */
package ui.binding;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class SelectionBarBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    /** The back arrow (backPres). */
    @NonNull
    public final ImageView firstButton;

    @NonNull
    public final CheckBox checkBox;

    /** The delete button (deleteBtn). */
    @NonNull
    public final AppCompatButton secondButton;

    @NonNull
    public final TextView empty;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView mediaList;

    @NonNull
    public final TextView titleText;

    public SelectionBarBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView firstButton,
                               @NonNull CheckBox checkBox, @NonNull AppCompatButton secondButton,
                               @NonNull TextView empty, @NonNull ProgressBar progressBar,
                               @NonNull RecyclerView mediaList, @NonNull TextView titleText) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.checkBox = checkBox;
        this.secondButton = secondButton;
        this.empty = empty;
        this.progressBar = progressBar;
        this.mediaList = mediaList;
        this.titleText = titleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
