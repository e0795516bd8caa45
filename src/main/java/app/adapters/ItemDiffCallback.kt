/*
 * Tells DiffUtil when two list items are the same entry and when their contents are equal. It
 * picks the model type from kind: 0, 1 and 3 compare MediaModel items, and any other value
 * compares ProductModel items. The two shared MediaModel instances are used by the image adapters.
 */
package app.adapters

import androidx.recyclerview.widget.DiffUtil
import com.velronex.calvovia.model.MediaModel
import com.velronex.calvovia.model.ProductModel

class ItemDiffCallback<T : Any>(
    private val kind: Int
) : DiffUtil.ItemCallback<T>() {

    companion object {
        val defaultDiff = ItemDiffCallback<MediaModel>(0)
        val alternateDiff = ItemDiffCallback<MediaModel>(1)
    }

    override fun areItemsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        // Identity is pathUri for media and id for products. Items must be of the type that kind
        // implies, or the cast throws ClassCastException.
        return when (kind) {

            0, 1, 3 -> {
                // MediaModel
                (oldItem as MediaModel).pathUri ==
                        (newItem as MediaModel).pathUri
            }

            else -> {
                // ProductModel (kind == 2 বা other)
                (oldItem as ProductModel).id ==
                        (newItem as ProductModel).id
            }
        }
    }

    override fun areContentsTheSame(
        oldItem: T,
        newItem: T
    ): Boolean {
        return when (kind) {

            // Content equality falls to the model's equals, so whatever equals compares decides
            // whether DiffUtil rebinds the row.
            0, 1, 3 -> {
                (oldItem as MediaModel)
                    .equals(newItem as MediaModel)
            }

            else -> {
                (oldItem as ProductModel)
                    .equals(newItem as ProductModel)
            }
        }
    }
}
