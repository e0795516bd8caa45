/*
 * Shows MediaModel items as images: each row inflates item_clean_image, checks that its image and
 * imageCard views exist, wraps the root and image in an ImageItemBinding, and Glide loads the
 * item's pathUri into the image, center-cropped. Submitted lists are diffed with
 * ItemDiffCallback.defaultDiff, which matches items by pathUri.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.velronex.calvovia.R
import com.velronex.calvovia.model.MediaModel
import itemviews.ImageItemBinding

class CleanImageAdapter() : ListAdapter<MediaModel, CleanImageViewHolder>(ItemDiffCallback.defaultDiff) {

    override fun getItemCount(): Int {
        return this.currentList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CleanImageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_clean_image, parent, false)
        // missingId tracks the first view not yet found, so the exception names it. If image is
        // absent, it stays R.id.image. If image exists but imageCard does not, it becomes
        // R.id.imageCard.
        var missingId = R.id.image
        val image = ViewBindings.findChildViewById<View>(view, R.id.image) as ImageView?
        if (image != null) {
            missingId = R.id.imageCard
            if ((ViewBindings.findChildViewById<View>(view, R.id.imageCard) as MaterialCardView?) != null) {
                // The card is only checked for presence, and the binding keeps just the root and
                // the image.
                val binding = ImageItemBinding(view as ConstraintLayout, image)
                return CleanImageViewHolder(binding)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(holder: CleanImageViewHolder, position: Int) {
        val item = getItem(position)
        val context = (holder.binding.root as ConstraintLayout).context
        Glide.with(context).load(item.pathUri).centerCrop().into(holder.binding.image as ImageView)
    }
}

class CleanImageViewHolder(val binding: ImageItemBinding) : RecyclerView.ViewHolder(binding.root)
