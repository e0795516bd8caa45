/*
 * Row holder of PremiumSubscriptionAdapter: one plan card.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemPremiumSubscriptionBinding

class PremiumViewHolder(val binding: ItemPremiumSubscriptionBinding) : RecyclerView.ViewHolder(binding.root)
