/*
 * Row holders of HomeSectionAdapter's test rows (kind 1: icon, name, status icon) and category rows
 * (kind 2: the category's test list and its title), each keeping the row's binding.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.layout.ToolbarBinding
import app.ui.ThreeViewBinding

/** Kind 1: one test of a category. */
class ChildHolder(val binding: ThreeViewBinding) : RecyclerView.ViewHolder(binding.root)

/** Kind 2: one category with its tests. */
class CategoryHolder(val binding: ToolbarBinding) : RecyclerView.ViewHolder(binding.root)
