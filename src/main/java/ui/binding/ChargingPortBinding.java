/*
 * Holds a ConstraintLayout root and a single title TextView, both set once in the constructor and
 * never reassigned.
 */
package ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class ChargingPortBinding {

    @NonNull

    public final ConstraintLayout rootLayout;

    @NonNull

    public final TextView titleLabel;

    public ChargingPortBinding(@NonNull ConstraintLayout rootLayout, @NonNull TextView titleLabel) {
        this.rootLayout = rootLayout;
        this.titleLabel = titleLabel;
    }

    /** The layout's root view (built by ViewBindingLambda). */
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
