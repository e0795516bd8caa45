/*
 * A bottom sheet that collects a feature request. onCreateView checks six required views in order:
 * divider, edt_feature, notNow, subTitles, submitBtn, titles. If one is missing, it throws a
 * NullPointerException naming the first one not found. For example, if only submitBtn is absent,
 * the message names submitBtn. Four of the views are stored in a BindingHolder, which
 * onViewCreated later reads to attach the submit and not-now click listeners. onStart sizes the
 * sheet to its content and requests the expanded state.
 */
package app.sheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.dispatch.ClickHandler
import base.BaseBottomSheet
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.velronex.calvovia.R
import holder.BindingHolder
import androidx.viewbinding.ViewBindings

class FeatureRequestSheet : BaseBottomSheet() {
    /**
     * Assigned only in onCreateView. The fragment lifecycle calls onViewCreated after
     * onCreateView, so the read there finds it set; reading it earlier would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BindingHolder

    var featureText: String = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The layout is inflated with the fragment's own layoutInflater property, not the inflater
        // parameter.
        val rootView = layoutInflater.inflate(R.layout.itemfeaturerequest, container, false)

        // The divider is kept as a plain View; no cast is needed because only its presence is
        // checked.
        val divider = ViewBindings.findChildViewById<View>(rootView, R.id.divider)
        if (divider != null) {
            val edtFeature = ViewBindings.findChildViewById<View>(rootView, R.id.edt_feature) as EditText?
            if (edtFeature != null) {
                val notNow = ViewBindings.findChildViewById<View>(rootView, R.id.notNow) as AppCompatButton?
                if (notNow != null) {
                    val subTitles = ViewBindings.findChildViewById<View>(rootView, R.id.subTitles) as TextView?
                    if (subTitles != null) {
                        val submitBtn = ViewBindings.findChildViewById<View>(rootView, R.id.submitBtn) as AppCompatButton?
                        if (submitBtn != null) {
                            val titles = ViewBindings.findChildViewById<View>(rootView, R.id.titles) as TextView?
                            if (titles != null) {
                                // Only divider, edtFeature, notNow and submitBtn go into the
                                // holder; subTitles and titles are checked for presence but not
                                // stored.
                                binding = BindingHolder().apply {
                                    this.divider = divider
                                    this.edtFeature = edtFeature
                                    this.notNow = notNow
                                    this.submitBtn = submitBtn
                                }
                                // Throws ClassCastException if the layout root is not a
                                // ConstraintLayout.
                                return rootView as ConstraintLayout
                            } else {
                                throw NullPointerException("Missing required view with ID: ".plus(
                                    rootView.resources.getResourceName(
                                        R.id.titles)))
                            }
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(
                                rootView.resources.getResourceName(
                                    R.id.submitBtn)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(
                            rootView.resources.getResourceName(
                                R.id.subTitles)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(
                        rootView.resources.getResourceName(
                            R.id.notNow)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(
                    rootView.resources.getResourceName(
                        R.id.edt_feature)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(
                rootView.resources.getResourceName(
                    R.id.divider)))
        }
    }

    override fun onStart() {
        super.onStart()
        // Nothing happens when the fragment has no dialog.
        dialog?.let { dialog ->
            val bottomSheet =
                dialog.findViewById<View>(R.id.design_bottom_sheet)!!
            // BottomSheetBehavior.from throws IllegalArgumentException if the view's layout params
            // do not carry a BottomSheetBehavior.
            val behaviour = BottomSheetBehavior.from(bottomSheet)

            // Lets the back button and taps outside the sheet close it.
            dialog.setCancelable(true)
            bottomSheet.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            behaviour.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Listeners are attached here, after onCreateView has filled binding. The stored views are
     * cast back to AppCompatButton to set them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding.submitBtn as AppCompatButton).setOnClickListener(ClickHandler(2, this, binding))
        (binding.notNow as AppCompatButton).setOnClickListener { dismiss() }
    }
}
