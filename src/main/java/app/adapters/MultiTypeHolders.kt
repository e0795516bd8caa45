/*
 * View holders of MultiTypeAdapter's other kinds: a CPU core row (kind 1) and a shimmering
 * placeholder section (kind 2), whose rows ShimmerAdapter holds in ShimmerRowHolder.
 */
package app.adapters

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemHomeRecycleViewParentShimmerBinding
import ui.binding.ItemCpuCoreBinding

class CpuCoreViewHolder(val binding: ItemCpuCoreBinding) : RecyclerView.ViewHolder(binding.root)

class ShimmerViewHolder(val binding: ItemHomeRecycleViewParentShimmerBinding) : RecyclerView.ViewHolder(binding.root)

class ShimmerRowHolder(layout: LinearLayout) : RecyclerView.ViewHolder(layout)
