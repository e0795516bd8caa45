/*
 * Relays ViewPager2 page events, with the mode fixed at construction deciding whether one instance
 * fans events out to a list or handles page selection for a single screen. The pager calls the
 * three overrides, and each switches on the mode; only onPageSelected does anything outside mode
 * 1. This class only reads the list, so callbacks are added to it elsewhere. Outside mode 1 the
 * held object is cast to the expected screen type on every selection, so a mismatched pairing
 * throws only when a page is selected.
 */
package app.onboarding

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback as PageChangeCallback

import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.ui.activities.OnBoardingActivity
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment

import analytics.AnalyticsHolder

/**
 * Page change callback whose behaviour depends on [mode]: mode 1 forwards every event
 * to the list of callbacks held in [callbacks]; modes 2 and above react to page changes
 * of the object held in [callbacks].
 */
class PageChangeDispatcher(
    val callbacks: Any?,
    val mode: Int
) : PageChangeCallback() {

    /**
     * Builds a mode 1 instance around an empty list; 3 is only the starting capacity, and the list
     * grows as callbacks are added.
     */
    constructor() : this(ArrayList<PageChangeCallback>(3), 1)

    /**
     * Mode 1 forwards scroll state changes; modes 2 and above ignore them.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            1 -> {
                // A ConcurrentModificationException raised during dispatch is rethrown as
                // IllegalStateException, so changing the list mid-dispatch fails with a clear
                // message.
                try {
                    val list = callbacks as ArrayList<*>
                    val size = list.size
                    var index = 0
                    while (index < size) {
                        val callback = list[index]
                        index++
                        (callback as PageChangeCallback).onPageScrollStateChanged(state)
                    }
                    return
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    /**
     * Mode 1 passes each scroll update on with position, offset fraction and pixel offset
     * unchanged; other modes ignore scrolling.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (mode) {
            1 -> {
                try {
                    val list = callbacks as ArrayList<*>
                    val size = list.size
                    var index = 0
                    // Callbacks are called in list order, up to the size taken before the loop.
                    while (index < size) {
                        val callback = list[index]
                        index++
                        (callback as PageChangeCallback).onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                    return
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    /**
     * Mode 1 forwards, mode 2 logs onboarding screens, mode 3 and others move the testimonial dot
     * of a subscription screen.
     */
    override fun onPageSelected(position: Int) {
        when (mode) {
            1 -> {
                try {
                    val list = callbacks as ArrayList<*>
                    val size = list.size
                    var index = 0
                    while (index < size) {
                        val callback = list[index]
                        index++
                        (callback as PageChangeCallback).onPageSelected(position)
                    }
                    return
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            2 -> {
                val activity = this.callbacks as OnBoardingActivity
                activity.binding
                // Only positions 0 to 2 log an event and move the indicator; any other position
                // does nothing.
                when (position) {
                    0 -> {
                        val bundle: Bundle = bundleOf("item" to "lulu")
                        // The shared analytics instance is created on first use and reused by
                        // every later page and caller.
                        if (AnalyticsHolder.firebaseAnalytics == null) {
                            AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                        }
                        val analytics = AnalyticsHolder.firebaseAnalytics!!
                        // Each page logs its own event name, with the same bundle for all three.
                        analytics.logEvent("intro_one_screen", bundle)
                        // The dot passed in is the one matching the page just selected.
                        OnBoardingActivity.selectIndicator(activity, activity.binding.indicatorOne, position)
                    }
                    1 -> {
                        val bundle: Bundle = bundleOf("item" to "lulu")
                        if (AnalyticsHolder.firebaseAnalytics == null) {
                            AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                        }
                        val analytics = AnalyticsHolder.firebaseAnalytics!!
                        analytics.logEvent("intro_two_Screen", bundle)
                        OnBoardingActivity.selectIndicator(activity, activity.binding.indicatorTwo, position)
                    }
                    2 -> {
                        val bundle: Bundle = bundleOf("item" to "lulu")
                        if (AnalyticsHolder.firebaseAnalytics == null) {
                            AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                        }
                        val analytics = AnalyticsHolder.firebaseAnalytics!!
                        analytics.logEvent("intro_three_screen", bundle)
                        OnBoardingActivity.selectIndicator(activity, activity.binding.indicatorThree, position)
                    }
                }
                return
            }
            3 -> {
                val fragment = this.callbacks as DiscountSubscriptionFragment
                // The position is stored even when it is outside 0 to 2 and no dot gets
                // selected.
                fragment.currentPage = position
                val binding = fragment.binding
                // Positions 0, 1 and 2 pick plan views one, two and three; the fragment's
                // selectPlan handles the chosen view.
                when (position) {
                    0 -> {
                        val view: View = binding.one
                        DiscountSubscriptionFragment.selectPlan(fragment, view)
                    }
                    1 -> {
                        val view: View = binding.two
                        DiscountSubscriptionFragment.selectPlan(fragment, view)
                    }
                    2 -> {
                        val view: View = binding.three
                        DiscountSubscriptionFragment.selectPlan(fragment, view)
                    }
                }
                return
            }
            else -> {
                // Every mode other than 1, 2 and 3 treats the held object as the regular
                // subscription fragment.
                val fragment = this.callbacks as SubscriptionFragment
                // As in mode 3, the page is recorded before the lookup, so positions beyond 2 are
                // stored without any plan being selected.
                fragment.currentPage = position
                val binding = fragment.binding
                when (position) {
                    0 -> {
                        val view = binding.one as View
                        SubscriptionFragment.selectPlan(fragment, view)
                    }
                    1 -> {
                        val view = binding.two as View
                        SubscriptionFragment.selectPlan(fragment, view)
                    }
                    2 -> {
                        val view = binding.three as View
                        SubscriptionFragment.selectPlan(fragment, view)
                    }
                }
                return
            }
        }
    }
}
