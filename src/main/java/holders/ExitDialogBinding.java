/*
 * View binding of fragment_exit_dialog (ExitDialogFragment): the dialog's root, set by the
 * fragment once the layout's views are found.
 */
package holders;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class ExitDialogBinding {

    public ConstraintLayout rootLayout;
}
