/*
 * Row holder of DiscountSubscriptionAdapter: one discounted plan card.
 */
package app.adapters

import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemPremiumSubscribeDiscountBinding

class DiscountViewHolder(val binding: ItemPremiumSubscribeDiscountBinding) : RecyclerView.ViewHolder(binding.root)
