/*
 * Holds the root and two TextViews of a single row item, fixed at construction.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ItemCpuCoreBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final TextView firstLabel;

    @NonNull

    public final TextView secondLabel;

    /**
     * firstLabel and secondLabel share a type and differ only by position. Passing them in the
     * wrong order compiles but puts each text in the other view.
     */
    public ItemCpuCoreBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView firstLabel, @NonNull TextView secondLabel) {
        this.rootLayout = rootLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }










}
