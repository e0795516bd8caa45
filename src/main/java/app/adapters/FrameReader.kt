/*
 * ViewHolder of a HomeSectionAdapter language row (item_language_layout).
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import app.widget.FourViewBinding

class FrameReader(val binding: FourViewBinding) : RecyclerView.ViewHolder(binding.root)
