/*
 * Shows MediaModel thumbnails with checkboxes and supports multi-selection keyed by pathUri. Taps,
 * long presses and checkbox clicks route into toggleSelection. It updates selectedPaths, sets
 * selectionMode from whether the set is empty, notifies the screen through onSelectionModeChanged
 * and rebinds every row so the checkboxes match. Outside selection mode, a tap on a row goes to
 * onItemSelected instead. Submitting a new list resets all selection state.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import bindings.ItemSingleFolderBinding
import com.bumptech.glide.Glide
import com.velronex.calvovia.R
import com.velronex.calvovia.model.MediaModel

class SelectableMediaAdapter(
    private val onItemSelected: (MediaModel) -> Any?,
    val onSelectionModeChanged: (Boolean) -> Any?
) : ListAdapter<MediaModel, SelectableMediaViewHolder>(ItemDiffCallback.alternateDiff) {

    /**
     * Selection is held by path rather than by position, so it follows an item to whatever row it
     * occupies. Items sharing a pathUri are selected together.
     */
    val selectedPaths = mutableSetOf<String>()
    var selectionMode: Boolean = false

    // Every newly submitted list clears the current selection
    override fun onCurrentListChanged(previousList: MutableList<MediaModel>, currentList: MutableList<MediaModel>) {
        selectedPaths.clear()
        selectionMode = false
        onSelectionModeChanged(false)
        notifyDataSetChanged()
    }

    fun getSelectedItems(): ArrayList<MediaModel> {
        // Returns selected items in list order. A path in selectedPaths with no matching item in
        // the current list contributes nothing.
        return currentList.filterTo(ArrayList()) { selectedPaths.contains(it.pathUri) }
    }

    fun toggleSelection(model: MediaModel) {
        val path = model.pathUri
        // Example: with no selection, long-pressing item A adds its path, selectionMode becomes
        // true and the screen is told true. Toggling A again empties the set and sends false.
        if (selectedPaths.contains(path)) selectedPaths.remove(path)
        else selectedPaths.add(path)

        // Selection mode follows the set, and the screen hears of each change so its selection bar
        // and select-all box stay in step.
        selectionMode = selectedPaths.isNotEmpty()
        onSelectionModeChanged(selectionMode)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return this.currentList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectableMediaViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_single_folder, parent, false)
        var missingId = R.id.checkbox
        val checkBox = ViewBindings.findChildViewById<View>(view, R.id.checkbox) as CheckBox?
        if (checkBox != null) {
            missingId = R.id.image
            val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
            if (image != null) {
                val binding = ItemSingleFolderBinding(view as FrameLayout, checkBox, image)
                return SelectableMediaViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: SelectableMediaViewHolder,
        position: Int
    ) {
        val model = getItem(position)
        val context = (holder.binding.root as FrameLayout).context
        Glide.with(context).load(model.pathUri).centerCrop().into(holder.binding.image as ImageView)

        val isSel = selectedPaths.contains(model.pathUri)
        val checkBox = holder.binding.checkBox as CheckBox
        // The checked state is set on every bind because holders are reused. A checkbox click
        // flips its own state at once, and the rebind from toggleSelection then sets it again from
        // selectedPaths.
        checkBox.isChecked = isSel

        checkBox.setOnClickListener { toggleSelection(model) }
        val root = holder.binding.root as FrameLayout
        root.setOnClickListener {
            if (selectionMode) toggleSelection(model)
            else onItemSelected(model)
        }
        root.setOnLongClickListener {
            toggleSelection(model)
            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            true
        }
    }
}

class SelectableMediaViewHolder(val binding: ItemSingleFolderBinding) : RecyclerView.ViewHolder(binding.root)
