/*
 * Handles a checked-state change by mode. Mode 0 makes a select-all control on
 * SingleFolderDataActivity select or clear every adapter item and show or hide the selection bar.
 */
package app.report

import android.view.KeyEvent
import android.view.View
import android.widget.CompoundButton
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity

class CheckChangeDispatcher(private val target: KeyEvent.Callback, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                val activity = target as SingleFolderDataActivity
                val adapter = activity.contentAdapter
                // Checking selects every item in the list
                val total = adapter?.currentList?.size ?: 0
                // A null adapter or an empty list gives total 0, so checking does nothing in that
                // case.
                if (isChecked && total > 0) {
                    adapter?.let { a ->
                        a.selectionMode = true
                        a.selectedPaths.clear()
                        // Clearing first leaves exactly the current list's paths, rather than
                        // adding them to an earlier partial selection.
                        a.selectedPaths.addAll(a.currentList.map { it.pathUri })
                        a.onSelectionModeChanged.invoke(true)
                        a.notifyDataSetChanged()
                    }
                    activity.binding.secondButton.visibility = View.VISIBLE
                }
                // Unchecking while everything is selected clears the selection
                val total2 = adapter?.currentList?.size
                val selected = adapter?.getSelectedItems()?.size
                // Only a full selection is cleared: unchecking with 3 of 5 selected keeps those 3.
                // With a null adapter both sizes are null and therefore equal, so the bar is still
                // hidden.
                if (total2 == selected && !isChecked) {
                    adapter?.let { a ->
                        a.selectedPaths.clear()
                        a.selectionMode = false
                        a.onSelectionModeChanged.invoke(false)
                        a.notifyDataSetChanged()
                    }
                    activity.binding.secondButton.visibility = View.GONE
                }
            }
        }
    }
}
