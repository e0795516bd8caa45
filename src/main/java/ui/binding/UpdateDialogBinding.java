/*
 * Holds a dialog's ConstraintLayout root and two AppCompatButtons, set once at construction.
 */
package ui.binding;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class UpdateDialogBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final AppCompatButton firstButton;

    @NonNull

    public final AppCompatButton secondButton;

    /**
     * Both buttons share a type, so passing them in reverse order compiles and silently swaps
     * which button gets which handler or text.
     */
    public UpdateDialogBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatButton firstButton, @NonNull AppCompatButton secondButton) {
        this.rootLayout = rootLayout;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }










}
