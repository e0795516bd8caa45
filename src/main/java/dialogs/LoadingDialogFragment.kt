/*
 * Shows a full-screen loading dialog built around a Lottie view. The view is checked for presence,
 * and the window is made transparent and full-screen on resume. The dialog removes itself whenever
 * the fragment pauses, so it never outlives a pause.
 */
package dialogs

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.airbnb.lottie.LottieAnimationView
import com.velronex.calvovia.R
import androidx.viewbinding.ViewBindings

class LoadingDialogFragment: androidx.fragment.app.DialogFragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent, so the size comes from the setLayout call in onResume.
        val rootView = layoutInflater.inflate(R.layout.fragment_loading_dialog, null, false)
        if ((ViewBindings.findChildViewById<View>(rootView, R.id.lotti) as LottieAnimationView?) == null) {
            val resourceName = rootView.resources.getResourceName(R.id.lotti)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        return rootView as LinearLayout
    }

    override fun onResume() {
        super.onResume()
        dialog?.apply {
            window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            isCancelable = true
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses even after state has been saved, so pausing for an ad or an app switch does
        // not throw.
        dismissAllowingStateLoss()
    }

}
