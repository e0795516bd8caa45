/*
 * Runs one of three suspending billing steps chosen by kind and returns whatever the called
 * repository method yields. Kind 0 emits true on the loading state, kind 1 asks buildProductModels
 * for four subscription products, and any other kind asks it for two one-time in-app products.
 */
package app.jobs

import com.android.billingclient.api.QueryProductDetailsParams

class BillingQueryLambda(private val kind: Int, private val repository: BillingManager) {
    suspend operator fun invoke(): Any? = when (kind) {
        0 -> repository.loadingState.emit(true)

        // The product IDs are fixed here, so each query always requests the same set in the same
        // order.
        1 -> repository.buildProductModels(
            listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("6").setProductType("subs").build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("8").setProductType("subs").build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("7").setProductType("subs").build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("9").setProductType("subs").build()
            )
        )

        else -> repository.buildProductModels(
            listOf(
                QueryProductDetailsParams.Product.newBuilder().setProductId("4").setProductType("inapp").build(),
                QueryProductDetailsParams.Product.newBuilder().setProductId("10").setProductType("inapp").build()
            )
        )
    }

}
