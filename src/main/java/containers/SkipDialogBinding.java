/*
 * View binding of fragment_skip_dialog (SkipDialogFragment): the dialog's root, set by the
 * fragment once the layout's views are found.
 */
package containers;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SkipDialogBinding {

    public ConstraintLayout rootLayout;
}
