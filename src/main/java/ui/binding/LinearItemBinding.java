/*
 * Holds the three views of one list row, a LinearLayout root with an icon and a label, fixed at
 * construction.
 */
package ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

public final class LinearItemBinding {

    @NonNull

    public final LinearLayout rootLayout;

    @NonNull

    public final ImageView rowIcon;

    @NonNull

    public final TextView rowLabel;

    /**
     * Parameters follow the field order: root, icon, then label.
     */
    public LinearItemBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView rowIcon, @NonNull TextView rowLabel) {
        this.rootLayout = rootLayout;
        this.rowIcon = rowIcon;
        this.rowLabel = rowLabel;
    }










}
