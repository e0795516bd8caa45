/*
 * Update prompt whose two buttons report the user's choice to listener as an UpdateDialogState
 * instead of acting themselves.
 */
package dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.report.ViewBindingLambda
import ui.binding.UpdateDialogBinding

class UpdateDialog : DialogFragment() {

   /**
    * When null, the skip button closes the dialog itself and the Google Play button does nothing.
    */
   var listener: ((UpdateDialogState) -> Unit)? = null
    val bindingLazy:Lazy<UpdateDialogBinding> = lazy {
        ViewBindingLambda(this, 5)() as UpdateDialogBinding
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        // The lazy binding is inflated here on first access, so the views exist before their
        // listeners are attached.
        // firstButton is the layout's btnNo (skip), secondButton its btnYes (Google Play).
        bindingLazy.value.apply {
            firstButton.setOnClickListener {
                if(listener != null)
                    listener?.invoke(UpdateDialogState.Skip)
                else
                    dismissAllowingStateLoss()
            }
            secondButton.setOnClickListener {
                listener?.invoke(UpdateDialogState.OpenGooglePlay)
            }
        }
        return bindingLazy.value.rootLayout
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            // The transparent background and full-width, content-height layout are reapplied on
            // every resume.
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

}
