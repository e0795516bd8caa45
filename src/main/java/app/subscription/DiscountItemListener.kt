/*
 * Product callback for the discount screen that always returns Unit. Type 0 takes a product list
 * and preselects the third product, or the first when there are two or fewer. It then submits the
 * list and swaps the loading view for the content. Other types store the argument as the selected
 * product.
 */
package app.subscription

import android.view.View
import com.velronex.calvovia.model.ProductModel
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment

class DiscountItemListener(
    private val fragment: DiscountSubscriptionFragment,
    private val type: Int
) :
    Function1<Any?, Any> {

    override fun invoke(it: Any?): Any {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val products = it as List<ProductModel>?
                if (!products.isNullOrEmpty()) {
                    try {
                        fragment.selectedProduct = if (products.size > 2) {
                            products[2]
                        } else {
                            products.first()
                        }
                    } catch (e: Exception) {
                        products.first()
                    }
                    fragment.adapter.submitList(products)
                    fragment.binding.loadingView.visibility = View.GONE
                    fragment.binding.contentView.visibility = View.VISIBLE
                }
            }
            else -> fragment.selectedProduct = it as ProductModel
        }
        return Unit
    }

}
