/*
 * Exposes a BillingManager's products, status and loading LiveData to the offer screens and starts
 * a purchase for one ProductModel. When the ViewModel is cleared, it cancels the manager as a
 * coroutine scope.
 */
package app.billing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel

import app.jobs.BillingManager

import com.android.billingclient.api.BillingFlowParams
import com.velronex.calvovia.model.ProductModel

import app.support.FeedbackData

import kotlinx.coroutines.cancel

class PurchaseViewModel(val billingHost: BillingManager) : ViewModel() {
    /** The three fixed reviews shown in the feedback pager of both offer screens. */
    val initialItems: List<Any> = FeedbackData.feedbacks
    /**
     * billingHost is already typed BillingManager, so these fields point at the manager's own
     * LiveData objects.
     */
    val productsLiveData = (billingHost as BillingManager).productsLiveData
    val statusLiveData = (billingHost as BillingManager).statusLiveData
    val purchaseState = (billingHost as BillingManager).loadingState

    override fun onCleared() {
        val billingManager = billingHost as BillingManager
        // Cancels the manager's scope with no cause.
        billingManager.cancel(null)
    }

    fun startPurchaseFlow(activity: FragmentActivity, offerModel: ProductModel) {
        val billingManager = billingHost as BillingManager
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(offerModel.productDetails)

        // Products "4" and "10" are bought without an offer token
        if (offerModel.id != "4" && offerModel.id != "10") {
            // For example, id "3" sets its offerToken here, while "4" skips this line.
            productDetailsParams.setOfferToken(offerModel.offerToken)
        }

        val params = productDetailsParams.build()

        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(params))
            .build()

        // Each call buys a single product, since the list holds one ProductDetailsParams.
        billingManager.billingClient.launchBillingFlow(activity, billingFlowParams)
    }
}
