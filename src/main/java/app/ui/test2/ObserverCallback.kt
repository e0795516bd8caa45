/*
 * Dispatches one Function1 implementation over many unrelated callbacks. The constructor's which
 * selects a branch, and that branch casts owner and p1 to the types it expects. Several branches
 * attach a loaded banner ad to a fragment. Others fill report lists, update the Wi-Fi speed test's
 * start button, sync premium status from purchases, roll back Rollbackables, or forward to another
 * object. A mismatched owner or argument fails with ClassCastException only when the callback is
 * invoked.
 */
package app.ui.test2

import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.adapters.ReportAdapter
import app.billing.TestListObserver
import app.diagnostics.DeviceUtils
import app.dispatch3.Rollbackable
import app.enums.ConnectionType
import app.support.BillingManager
import app.ui.dispatch.ResolutionListSupplier
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.R
import com.velronex.calvovia.model.DataUsageModels
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiTestDetailFragment
import kotlin.jvm.internal.Ref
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
                    it.binding.value.adContainer.addView(adView)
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

        // The cast only checks owner's type. The branch then sets the builder's b to an empty
        // list.
        3 -> {
            owner as tm.w0<*>
            val builder = p1 as rm.a_2
            builder.b = emptyList()
            Unit
        }

        // Returns a String for an Int index, built from e[index], a colon and a space, then
        // g(index).h().
        4 -> {
            val owner = owner as tm.b1_2
            val index = p1 as Int
            "${owner.e[index]}: ${owner.g(index).h()}"
        }

        // Calls a on the builder three times, labelling the descriptors of owner's a, b and c as
        // first, second and third, in that order.
        5 -> {
            val owner = owner as tm.p1_2<*, *, *>
            val builder = p1 as rm.a_2
            builder.a("first", owner.a.descriptor)
            builder.a("second", owner.b.descriptor)
            builder.a("third", owner.c.descriptor)
            Unit
        }

        6 -> {
            val owner = owner as DeviceInfoFragment
            owner.let {
                val list = (p1 as List<*>?)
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

        8 -> {
            val owner = owner as WifiSpeedTestFragment
            (p1 as ConnectionType?).let { networkType ->
                Log.d("asdfasdf", "networkObserver:${networkType} ")
                // Each connection type sets the label, the start button text and the button's
                // start-side drawable. Any other value, including null, reaches else and throws.
                when (networkType) {
                    ConnectionType.WIFI -> {
                        val wifiManager = owner.connectionState
                        val wifiInfo = wifiManager.value.connectionInfo
                        owner.binding.networkNameText.text =
                            if (wifiInfo.ssid == "<unknown ssid>") "" else "Wi-Fi ${wifiManager.value.connectionInfo.ssid}"
                        owner.binding.startButton.text = owner.getText(R.string.start)
                        owner.binding.networkNameText.visibility = View.VISIBLE
                        owner.binding.startButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.baseline_wifi_24, 0, 0, 0
                        )
                    }

                    ConnectionType.MOBILE -> {
                        val telephonyManager = owner.adState
                        owner.binding.networkNameText.text = telephonyManager.value.networkOperatorName
                        owner.binding.startButton.text = owner.getText(R.string.start)
                        owner.binding.networkNameText.visibility = View.VISIBLE
                        owner.binding.startButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.mobile_data, 0, 0, 0
                        )
                    }

                    ConnectionType.NONE -> {
                        // INVISIBLE keeps the label's space in the layout, and the button asks the
                        // user to connect to Wi-Fi.
                        owner.binding.networkNameText.visibility = View.INVISIBLE
                        owner.binding.startButton.text = owner.getText(R.string.connecttoWiFi)
                        owner.binding.startButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.baseline_wifi_off_24, 0, 0, 0
                        )
                    }

                    else -> throw NoWhenBranchMatchedException()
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

        10 -> {
            val owner = owner as vm.u_2
            val node = p1 as um.o_2
            // last() throws NoSuchElementException if owner.a is empty.
            owner.N(owner.a.last() as String, node)
            Unit
        }

        11 -> {
            val owner = owner as Ref.ObjectRef<um.o_2>
            // Stores p1 in the shared ObjectRef so code holding the same ref can read it
            // afterwards.
            owner.element = p1 as um.o_2
            Unit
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

        13 -> {
            val owner = owner as y.r0_2
            owner.j = null
            Unit
        }

        14 -> {
            val owner = owner as y.m1_2
            val config = p1 as b0.j_2
            val registry = owner.a
            // Under registry.c's lock, check throws IllegalStateException once registry.d is set.
            // Otherwise config is registered under a name built from "CameraGraph-" and an
            // incrementAndGet result.
            synchronized(registry.c) {
                check(!registry.d)
                val counter = b0.o_2.b
                registry.c(config, b0.o_2("CameraGraph-" + dm.b_2.b.incrementAndGet(counter)))
            }
        }

        15 -> {
            val owner = owner as List<Rollbackable>
            // Items roll back in list order, and an exception from one stops the rest.
            for (item in owner) {
                item.rollback()
            }
            Unit
        }

        16 -> {
            val owner = owner as TestListObserver
            owner.testList.i(p1 as List<*>?)
            Unit
        }

        17 -> {
            val owner = owner as IntegerCallback
            // A null p1 throws at the Int cast.
            owner.invoke(p1 as Int)
            Unit
        }

        else -> {
            // Any other which value ignores p1 and returns the supplier's invoke result.
            val owner = owner as ResolutionListSupplier
            owner.invoke()
        }
    }
}
