/*
 * View binding of layout_permanent_delete_file_bototmsheet (the permanent-delete confirmation
 * sheet): its two buttons and two texts.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class PermanentDeleteSheetBinding {

    @NonNull
    private final ConstraintLayout rootLayout;

    @NonNull
    public final MaterialButton cancelBtn;

    @NonNull
    public final MaterialButton deleteBtn;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView sort;

    public PermanentDeleteSheetBinding(@NonNull ConstraintLayout rootLayout, @NonNull MaterialButton cancelBtn,
                                       @NonNull MaterialButton deleteBtn, @NonNull TextView name,
                                       @NonNull TextView sort) {
        this.rootLayout = rootLayout;
        this.cancelBtn = cancelBtn;
        this.deleteBtn = deleteBtn;
        this.name = name;
        this.sort = sort;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
