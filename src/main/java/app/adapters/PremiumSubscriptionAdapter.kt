/*
 * Shows ProductModel subscription plans as cards whose width is a fixed fraction of the screen
 * width, with updates diffed by ItemDiffCallback(4). Binding fills the plan's title, price,
 * discount and second name, shows the trial-related views, and mirrors the selected flag on the
 * card, badge and checkbox. Taps go to an ItemClickListener built from this adapter, the plan, its
 * position and 0.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.velronex.calvovia.databinding.ItemPremiumSubscriptionBinding
import com.velronex.calvovia.model.ProductModel
import app.subscription.PremiumItemListener

class PremiumSubscriptionAdapter(val listener: PremiumItemListener) :
    ListAdapter<ProductModel, RecyclerView.ViewHolder>(ItemDiffCallback(4)) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ItemPremiumSubscriptionBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val width = parent.context.resources.displayMetrics.widthPixels
        // For example, a 720 px wide screen gives 720 / 3.4 = 211.7, which is truncated to 211 px.
        binding.root.layoutParams.width = (width / 3.4).toInt()
        return PremiumViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = getItem(position)
        (holder as PremiumViewHolder).binding.apply {
            // Both views show only for a plan whose offer has a free trial.
            recommendedText.visibility =
                if (itemData.hasOfferWithTrialPeriod.first) View.VISIBLE else View.GONE
            then.visibility =
                if (itemData.hasOfferWithTrialPeriod.first) View.VISIBLE else View.GONE
            subscriptionTypeTitle.text = itemData.name
            subscriptionPrice.text = itemData.actualPrice
            // The badge shows the discount field, not percentOff as the discount adapter does.
            percentOff.text = itemData.discount
            subscriptionType.text = itemData.secondName
            card1.isSelected = itemData.selected
            percentOff.isSelected = itemData.selected
            // The checkbox only mirrors selected here. Changing selection is left to the click
            // listener.
            checkbox.isChecked = itemData.selected
            // Passes 0 where DiscountSubscriptionAdapter passes 1.
            root.setOnClickListener(ItemClickListener(this@PremiumSubscriptionAdapter, itemData, position,0))
        }

    }

}
