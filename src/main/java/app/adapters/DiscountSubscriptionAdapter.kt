/*
 * Shows ProductModel discount plans as cards whose width is a fixed fraction of the screen width,
 * and diffs list updates with ItemDiffCallback(2). Binding copies the plan's texts and selected
 * flag onto the card. Taps go to an ItemClickListener built from this adapter, the plan, its
 * position and 1.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemPremiumSubscribeDiscountBinding
import com.velronex.calvovia.model.ProductModel
import app.subscription.DiscountItemListener

class DiscountSubscriptionAdapter(val listener: DiscountItemListener) :
    ListAdapter<ProductModel, RecyclerView.ViewHolder>(ItemDiffCallback(2)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPremiumSubscribeDiscountBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )

        val width = parent.context.resources.displayMetrics.widthPixels
        // Truncates to whole pixels: a 1080 px wide screen gives 1080 / 3.4 = 317.6, so each card
        // is 317 px wide.
        binding.root.layoutParams.width = (width / 3.4).toInt()

        return DiscountViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getItem(position)
        (holder as DiscountViewHolder).binding.apply {
            // Only the plan whose id is the string "10" shows the recommended label; others set
            // GONE so a recycled card drops it.
            recommendedText.visibility = if (itemData.id == "10") View.VISIBLE else View.GONE
            name.text = itemData.name
            actualPrice.text = itemData.actualPrice
            discountPrice.text = itemData.discountPrice
            percentOff.text = itemData.percentOff
            // The card and the percent badge share the selected state.
            card.isSelected = itemData.selected
            percentOff.isSelected = itemData.selected

            // A new listener is set on every bind, so the captured item and position always match
            // what this card shows.
            root.setOnClickListener (ItemClickListener(this@DiscountSubscriptionAdapter,itemData, position,1))
        }

    }

}
