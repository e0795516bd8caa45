/*
 * Fills a RecyclerView with a fixed number of placeholder rows, given as itemCount at
 * construction, each inflated from item_home_recycle_view_child_shimmer. Creation only checks that
 * the feature_icon and feature_title views exist and throws with the name of the first missing
 * one. Binding does nothing, so every row looks the same.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.velronex.calvovia.R

class ShimmerAdapter(
    private val itemCount: Int
) : RecyclerView.Adapter<ShimmerRowHolder>() {

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ShimmerRowHolder {

        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_recycle_view_child_shimmer, parent, false)
        var missingId = R.id.feature_icon
        if (ViewBindings.findChildViewById<View>(view, R.id.feature_icon) != null) {
            missingId = R.id.feature_title
            if (ViewBindings.findChildViewById<View>(view, R.id.feature_title) != null) {
                // The root is cast to LinearLayout, so the layout's root view must be one.
                val layout = view as LinearLayout
                return ShimmerRowHolder(layout)
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindViewHolder(
        holder: ShimmerRowHolder,
        position: Int
    ) {
        // no bind needed
    }
}
