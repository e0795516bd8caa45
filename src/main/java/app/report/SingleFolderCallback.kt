/*
 * Reacts to events from the single-folder media list. Kind 0 opens a tapped media item in the
 * preview screen, passing its URI path and the list type. Any other kind shows or hides the
 * selection bar as selection mode turns on or off, and keeps the select-all box in step.
 */
package app.report

import android.content.Intent
import android.view.View
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.ui.activities.MediaPreviewActivity
import com.velronex.calvovia.ui.activities.SingleFolderDataActivity

class SingleFolderCallback(val activity: SingleFolderDataActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(v: Any?): Any? {
        val result = Unit
        when (kind) {
            0 -> {
                val it = v as MediaModel
                val uriToStore = it.pathUri
                Intent(activity, MediaPreviewActivity::class.java).apply {
                    putExtra("MEDIA_URI_PATH", uriToStore)
                    putExtra("LIST_TYPE", activity.listType)
                }.also { intent ->
                    activity.startActivity(intent)
                }
            }
            else -> {
                val it = v as Boolean
                val rv = activity.binding.secondButton
                val cb = activity.binding.checkBox
                if (!it) {
                    cb.isChecked = false
                }
                rv.visibility = if (it) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The box is checked only when every listed item is selected: 10 of 10 checks it,
                // 3 of 10 does not. With no adapter both sides are null, which compare equal.
                cb.isChecked = activity.contentAdapter?.currentList?.size == activity.contentAdapter?.getSelectedItems()?.size
            }
        }
        return result
    }
}
