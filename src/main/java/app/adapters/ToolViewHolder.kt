/*
 * Row holder of ToolListAdapter's tool grid (kind 1): one tool tile.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemToolsBinding

class ToolViewHolder(val binding: ItemToolsBinding) : RecyclerView.ViewHolder(binding.root)
