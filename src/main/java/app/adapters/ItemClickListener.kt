/*
 * Click on a plan card: makes the tapped plan the only selected one in the adapter's list, redraws
 * the list and hands the plan to the adapter's listener. Kind 0 is a PremiumSubscriptionAdapter
 * row, any other kind a DiscountSubscriptionAdapter row.
 */
package app.adapters

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.ListAdapter
import com.velronex.calvovia.model.ProductModel

class ItemClickListener(
    private val adapter: ListAdapter<ProductModel, *>,
    private val item: ProductModel,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    @SuppressLint("NotifyDataSetChanged")
    override fun onClick(v: View?) {
        // The position is the one bound with the row, so the selection follows the list order.
        adapter.currentList.forEachIndexed { index, model -> model.selected = index == position }
        adapter.notifyDataSetChanged()
        when (kind) {
            0 -> (adapter as PremiumSubscriptionAdapter).listener(item)
            else -> (adapter as DiscountSubscriptionAdapter).listener(item)
        }
    }
}
