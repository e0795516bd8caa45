/*
 * Connects to Google Play Billing as soon as it is constructed. Once setup succeeds, it fetches
 * subscription purchases on the IO dispatcher and acknowledges each purchased one that is not yet
 * acknowledged. New purchase updates go to an empty listener, so acknowledgement happens only on
 * this setup path.
 */
package app.support

import android.content.Context
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BillingManager(context: Context):
    BillingClientStateListener {
    val preferences = PreferenceStore(context)
    val scope = CoroutineScope(Dispatchers.Main)

    val billingClient =
        BillingClient.newBuilder(context).setListener { _, _ -> }
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts()
                    .build()
            )
            .build()

    init {
        // Passing this as the listener means onBillingSetupFinished runs after the connection
        // attempt; the constructor itself does no querying.
        billingClient.startConnection(this)
    }

    suspend fun queryActiveSubscriptions(callback: (PurchasesResult) -> Unit) {
        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS) // SUBS for subscriptions
            .build()

        // Suspend function, calls queryPurchasesAsync
        val result = billingClient.queryPurchasesAsync(params)

        // The callback runs in the caller's coroutine context, which is the IO dispatcher when it
        // is called from onBillingSetupFinished.
        callback.invoke(result)

    }

    fun acknowledgePurchase(purchase: Purchase) {
        try {
            // Only purchased items that are not yet acknowledged
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
                val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

                // Acknowledge the purchase with the Google Play billing client
                billingClient.acknowledgePurchase(acknowledgePurchaseParams) { }
            }
        } catch (e: Exception) {
            // Any failure while building or sending the acknowledgement is only printed and is not
            // retried here.
            e.printStackTrace()
        }
    }

    /**
     * Nothing is done on disconnect; the client was built with automatic service reconnection.
     */
    override fun onBillingServiceDisconnected() {}

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // scope is bound to Main, but this launch switches to IO. A setup that does not return
            // OK skips the query entirely.
            scope.launch(Dispatchers.IO) {
                queryActiveSubscriptions { result ->
                    result.purchasesList.forEach { acknowledgePurchase(it) }
                }
            }
        }
    }

}
