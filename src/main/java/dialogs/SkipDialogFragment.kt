/*
 * Asks the user to confirm skipping the current test. The layout's six required views are checked
 * in order, and a missing one ends view creation with an exception naming it. Otherwise the root
 * is stored in a SkipDialogBinding and the buttons are wired: Yes tells the listener to skip and
 * closes, while No only closes. onStart makes the window transparent, full width and as tall as
 * its content.
 */
package dialogs

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.R
import app.ui.test.SkipListener
import containers.SkipDialogBinding
import androidx.viewbinding.ViewBindings

class SkipDialogFragment : DialogFragment() {
    /**
     * Set by the host before the dialog is shown. If it is left null, Yes simply closes the dialog
     * without skipping.
     */
    var listener: SkipListener? = null
    lateinit var binding:SkipDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.fragment_skip_dialog, container, false)
        // Every view the layout requires must exist before the binding is built
        var missingId = R.id.btnNo
        val btnNo = ViewBindings.findChildViewById<View>(rootView, R.id.btnNo) as AppCompatButton?
        if (btnNo != null) {
            missingId = R.id.btnYes
            val btnYes = ViewBindings.findChildViewById<View>(rootView, R.id.btnYes) as AppCompatButton?
            if (btnYes != null) {
                missingId = R.id.image
                if ((ViewBindings.findChildViewById<View>(rootView, R.id.image) as ImageView?) != null) {
                    missingId = R.id.skipLayout
                    if ((ViewBindings.findChildViewById<View>(rootView, R.id.skipLayout) as MaterialCardView?) != null) {
                        missingId = R.id.tvSubTitle
                        if ((ViewBindings.findChildViewById<View>(rootView, R.id.tvSubTitle) as TextView?) != null) {
                            missingId = R.id.tvTitle
                            if ((ViewBindings.findChildViewById<View>(rootView, R.id.tvTitle) as TextView?) != null) {
                                val layout = rootView as ConstraintLayout
                                val skipBinding = SkipDialogBinding()
                                skipBinding.rootLayout = layout
                                binding = skipBinding
                                btnYes.setOnClickListener {
                                    // The listener runs before dismiss, while the dialog is still
                                    // attached.
                                    listener?.skipTest()
                                    dismiss()
                                }
                                btnNo.setOnClickListener {
                                    dismiss()
                                }
                                // Returns the same ConstraintLayout inflated above, now held by
                                // the binding.
                                return binding.rootLayout as ConstraintLayout
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
    }
    override fun onStart() {
        super.onStart()
        if(dialog != null){
            dialog?.window?.setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
            dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
}
