package app.tasks

import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment

/**
 * Dispatches on what to one of the testimonial-carousel steps, each of which casts object to the
 * fragment it expects; a mismatched pair fails with ClassCastException when run.
 */
class RunnableTask(val `object`: Any, val `what`: Int) : Runnable
{
    override fun run()
    {
        when (what)
        {
            15 -> {
                val fragment = `object` as DiscountSubscriptionFragment
                val itemCount = fragment.binding.feedbackViewPager.adapter?.itemCount ?: 0
                if (itemCount != 0) {
                    // Wraps to page 0 after the last page; for 3 items the pages cycle 0, 1, 2, 0.
                    // The itemCount check above keeps the modulo from dividing by zero.
                    fragment.currentPage = (fragment.currentPage + 1) % itemCount
                    fragment.binding.feedbackViewPager.setCurrentItem(fragment.currentPage, true)
                    // Reposts itself every 2000 ms, so the carousel keeps advancing until the
                    // handler's callbacks are removed; an empty adapter stops the cycle.
                    fragment.handler.postDelayed(this, 2000L)
                }
            }
            16 -> {
                val fragment = `object` as SubscriptionFragment
                val itemCount = fragment.binding.feedbackViewPager.adapter?.itemCount ?: 0
                if (itemCount != 0) {
                    fragment.currentPage = (fragment.currentPage + 1) % itemCount
                    fragment.binding.feedbackViewPager.setCurrentItem(fragment.currentPage, true)
                    // Same two-second self-rescheduling loop as the discount carousel; an empty
                    // adapter ends it.
                    fragment.handler.postDelayed(this, 2000L)
                }
            }
        }
    }
}
