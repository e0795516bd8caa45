/*
 * A bottom sheet that asks the user to confirm a permanent delete. onCreateView inflates the
 * layout and checks four required views in a fixed order: cancel, delete, name, then sort. If one
 * is missing, it throws a NullPointerException that names the first missing view. The delete
 * button dismisses the sheet and then calls viewModel.onDone; cancel only dismisses. onStart
 * makes the dialog window transparent and sizes the sheet to its content, and onDestroyView drops
 * the held binding.
 */
package app.sheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.callback.Completion
import base.BaseBottomSheet
import com.google.android.material.button.MaterialButton
import com.velronex.calvovia.R
import ui.binding.PermanentDeleteSheetBinding

class PermanentDeleteSheet : BaseBottomSheet() {
    /**
     * Must be assigned by the host before the delete button is tapped, because reading an unset
     * lateinit property throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel : Completion
    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet holds no view references
     * between view destruction and the next onCreateView.
     */
    private var binding: PermanentDeleteSheetBinding? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(R.layout.layout_permanent_delete_file_bototmsheet, container, false)
        // Each lookup is cast to a nullable type, so a missing view yields null and is handled by
        // the matching else branch instead of failing at the cast.
        val cancelBtn = ViewBindings.findChildViewById<View>(rootView, R.id.cancelBtn) as MaterialButton?
        if (cancelBtn != null) {
            val deleteBtn = ViewBindings.findChildViewById<View>(rootView, R.id.deleteBtn) as MaterialButton?
            if (deleteBtn != null) {
                val name = ViewBindings.findChildViewById<View>(rootView, R.id.name) as TextView?
                if (name != null) {
                    val sort = ViewBindings.findChildViewById<View>(rootView, R.id.sort) as TextView?
                    if (sort != null) {
                        // The layout root must be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        binding = PermanentDeleteSheetBinding(rootView as ConstraintLayout, cancelBtn, deleteBtn, name, sort)
                        // The sheet is dismissed first, so onDone runs while the sheet is
                        // already closing.
                        deleteBtn.setOnClickListener {
                            dismiss()
                            viewModel.onDone()
                        }
                        cancelBtn.setOnClickListener {
                            dismiss()
                        }
                        return binding!!.root
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.sort)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.name)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.deleteBtn)))
            }
        } else {
            // getResourceName returns the full "package:type/entry" form of the id, so the message
            // names exactly which view was absent.
            throw NullPointerException("Missing required view with ID: ".plus(rootView.resources.getResourceName(R.id.cancelBtn)))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding=null
    }
    override fun onStart() {
        super.onStart()
        // A transparent window background lets the layout's own background show at the edges; the
        // window spans the full width and wraps its height.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        // design_bottom_sheet is the Material container that holds the inflated view; WRAP_CONTENT
        // makes the sheet only as tall as its content.
        val bottomSheet = dialog?.findViewById<View>(R.id.design_bottom_sheet)
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
