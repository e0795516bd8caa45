/*
 * Dispatches one Function1 implementation over many unrelated callbacks. The constructor's which
 * selects a branch, and that branch casts owner and p1 to the types it expects. Several branches
 * attach a loaded banner ad to a fragment. Others fill report lists or sync premium status from
 * purchases. A mismatched owner or argument fails with ClassCastException only when the
 * callback is invoked.
 */
package app.ui.test2

import android.view.ViewGroup
import app.adapters.ReportAdapter
import app.diagnostics.DeviceUtils
import app.support.BillingManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.model.DataUsageModels
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiTestDetailFragment
import ui.DeviceInfoFragment
import ui.UsageAccessFragment

/**
 * Callback shared by several observers and listeners; `which` selects what it does with [owner].
 */
class ObserverCallback(
    private val owner: Any, private val which: Int
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (which) {
        // A null ad is ignored. A non-null AdView is first removed from any earlier parent, since
        // a View may have only one parent.
        0 -> {
            val owner = owner as NotificationToneTestFragment
            owner.let {
                val adView = (p1 as AdView?)
                if (adView != null) run {
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    it.bindingLazy.value.adContainer.addView(adView)
                }
            }
        }

        // Same as branch 0, for RingToneTestFragment. Branches 2 and 9 do the same for
        // SpeakerTestFragment and WifiTestDetailFragment.
        1 -> {
            val owner = owner as RingToneTestFragment
            owner.let {
                val adView = (p1 as AdView?)
                if (adView != null) run {
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    it.binding.adContainer.addView(adView)
                }
            }
        }

        2 -> {
            val owner = owner as SpeakerTestFragment
            owner.let {
                val adView = (p1 as AdView?)
                if (adView != null) run {
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    it.binding.adContainer.addView(adView)
                }
            }
        }

        6 -> {
            val owner = owner as DeviceInfoFragment
            owner.let {
                val list = (p1 as List<Any>?)
                // A null list throws at the !! unwrap. Otherwise the list becomes the adapter,
                // with 1 as ReportAdapter's second argument where branch 7 passes 2.
                val reportAdapter = ReportAdapter(list!!, 1)
                it.binding.recyclerView.adapter = reportAdapter
            }
        }

        7 -> {
            val owner = owner as UsageAccessFragment
            owner.let {
                val appUsageList = (p1 as List<DataUsageModels>?)!!
                it.binding.recyclerView.adapter = ReportAdapter(appUsageList, 2)
                // The adapter is set even when the fragment is not added, but the totals are
                // written only when it is. For example, wifi 3000 and mobile 2000 give a total of
                // 5000 passed to formatFileSize.
                if (it.isAdded) {
                    val totalDataUsedWifi: Long = appUsageList.fold(0L) { acc, data -> acc + data.wifiData }
                    val totalDataUsedMobile: Long = appUsageList.fold(0L) { acc, data -> acc + data.mobileData }
                    it.binding.wifiUsageText.text = DeviceUtils.formatFileSize(totalDataUsedWifi)
                    it.binding.mobileUsageText.text = DeviceUtils.formatFileSize(totalDataUsedMobile)
                    it.binding.totalUsageText.text = DeviceUtils.formatFileSize(totalDataUsedWifi + totalDataUsedMobile)
                }
            }
        }

        9 -> {
            val owner = owner as WifiTestDetailFragment
            owner.let {
                val adView = (p1 as AdView?)
                if (adView != null) run {
                    if (adView.parent != null) {
                        (adView.parent as ViewGroup).removeView(adView)
                    }
                    it.binding.adContainer.addView(adView)
                }
            }
        }

        12 -> {
            val owner = owner as BillingManager
            val result = p1 as PurchasesResult
            // An empty list clears premium. Otherwise each PURCHASED entry sets premium and is
            // acknowledged. With one PURCHASED and one PENDING purchase, premium becomes true and
            // only the first is acknowledged. A list of only pending purchases leaves the flag
            // unchanged.
            if (result.purchasesList.isEmpty()) {
                owner.preferences.setPremium(false)
            } else {
                for (purchase in result.purchasesList) {
                    if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                        owner.preferences.setPremium(true)
                        owner.acknowledgePurchase(purchase)
                    }
                }
            }
            Unit
        }

        // Kinds 3-5, 10, 11, 13-15, 17 and the old else were library branches; 8 (the Wi-Fi
        // speed-test label) and 16 (a chat list for TestListObserver) name members and a class
        // that no longer exist. No app code builds any of them.
        else -> Unit
    }
}
