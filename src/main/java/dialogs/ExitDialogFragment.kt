/*
 * Builds the exit-confirmation dialog. It inflates the layout, checks that each required child
 * view is present, and only then stores the binding and wires the two buttons. Cancel closes the
 * dialog, while Exit finishes the hosting activity together with the activities below it in the
 * same task. If a required view is missing, view creation ends with an exception naming that
 * view's resource.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import com.velronex.calvovia.R
import base.BaseDialogFragment
import holders.ExitDialogBinding
import androidx.viewbinding.ViewBindings

class ExitDialogFragment : BaseDialogFragment() {

    /**
     * Assigned only after every lookup in onCreateView succeeds, so reading it before then throws
     * for an uninitialized lateinit property.
     */
    lateinit var binding:ExitDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.fragment_exit_dialog, container, false)
        // Every view the layout requires must exist before the binding is built
        var missingId = R.id.btnCancel
        val btnCancel = ViewBindings.findChildViewById<View>(rootView, R.id.btnCancel) as AppCompatButton?
        if (btnCancel != null) {
            missingId = R.id.btnExit
            val btnExit = ViewBindings.findChildViewById<View>(rootView, R.id.btnExit) as AppCompatButton?
            if (btnExit != null) {
                missingId = R.id.btnLayout
                if ((ViewBindings.findChildViewById<View>(rootView, R.id.btnLayout) as LinearLayout?) != null) {
                    missingId = R.id.txt2_exit_dialog
                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.txt2_exit_dialog) as MaterialTextView?) != null) {
                        missingId = R.id.txt_exit_dialog
                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.txt_exit_dialog) as MaterialTextView?) != null) {
                            val layout = rootView as ConstraintLayout
                            val exitBinding = ExitDialogBinding()
                            exitBinding.rootLayout = layout
                            binding = exitBinding
                            btnCancel.setOnClickListener {
                                dismiss()
                            }
                            btnExit.setOnClickListener {
                                // activity is null once the fragment is detached, and in that case
                                // the tap does nothing.
                                activity?.finishAffinity()
                            }
                            return binding.rootLayout as ConstraintLayout
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }

}
