/*
 * Product callback for the main subscription screen that always returns Unit. Type 0 takes a
 * product list. When the list is not empty, it preselects the second product, hides the progress
 * indicator, shows the selection and submits the list. Other types make the argument the selected
 * product and show it.
 */
package app.subscription

import android.view.View
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.velronex.calvovia.model.ProductModel
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment

class PremiumItemListener(private val fragment: SubscriptionFragment, private val type: Int) :
    Function1<Any?, Any> {

    override fun invoke(it: Any?): Any {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val products = it as List<ProductModel>?
                if (!products.isNullOrEmpty()) {
                    fragment.selectedProduct =
                        if (products.size > 1) products[1] else products.first()
                    (fragment.binding.progressIndicator as CircularProgressIndicator).visibility = View.GONE
                    fragment.selectedProduct?.let { product ->
                        fragment.showSelectedProduct(product)
                    }
                    fragment.adapter.submitList(products)
                }
            }
            else -> {
                val product = it as ProductModel
                fragment.selectedProduct = product
                fragment.showSelectedProduct(product)
            }
        }
        return Unit
    }

}
