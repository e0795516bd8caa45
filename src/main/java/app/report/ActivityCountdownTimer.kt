/*
 * Drives a countdown on behalf of one of two screens, remembering which through a mode flag set by
 * the chosen constructor. For the discount fragment, each one-second tick turns the remaining
 * milliseconds into zero-padded hours, minutes and seconds and writes them into two sets of text
 * views in the fragment's binding, and finishing does nothing. For the start activity, finishing
 * moves to the next screen unless the activity reports it has already navigated. As with any
 * CountDownTimer, nothing fires until start() is called.
 */
package app.report

import android.os.CountDownTimer
import com.velronex.calvovia.ui.activities.StartActivity
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import java.util.concurrent.TimeUnit

/**
 * Countdown timer shared by StartActivity and DiscountSubscriptionFragment.
 *
 * [mode] tells which of the two the [target] is: 0 for StartActivity, 1 for
 * DiscountSubscriptionFragment.
 */
class ActivityCountdownTimer : CountDownTimer {

    /**
     * Set only by the constructors: 1 when built with the fragment, 0 with the activity; onTick
     * and onFinish branch on it.
     */
    val mode: Int
    /**
     * Stored as Any and cast back according to mode, so mode and the stored object's type must
     * always agree.
     */
    val target: Any

    /** Constructor for DiscountSubscriptionFragment usage; ticks every second. */
    constructor(millisInFuture: Long, fragment: DiscountSubscriptionFragment) : super(millisInFuture, 1000L) {
        mode = 1
        target = fragment
    }

    /** Constructor for StartActivity usage; ticks every half second. */
    constructor(activity: StartActivity, millisInFuture: Long) : super(millisInFuture, 500L) {
        mode = 0
        target = activity
    }

    override fun onTick(millisUntilFinished: Long) {
        when (mode) {
            0 -> {
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            }
            else -> {
                // Splits the remaining time into zero-padded hours, minutes and seconds
                val totalSeconds = millisUntilFinished / 1000
                val secondsPerHour = 3600L
                val hours = (totalSeconds / secondsPerHour).toString().padStart(2, '0')
                // For 3 725 000 ms remaining: totalSeconds is 3725, hours 01, secondsOfHour 125,
                // minutes 02, and seconds 3725 % 60 = 5, shown as 05.
                val secondsOfHour = totalSeconds % secondsPerHour
                val secondsPerMinute = 60L
                val minutes = (secondsOfHour / secondsPerMinute).toString().padStart(2, '0')
                val seconds = (totalSeconds % secondsPerMinute).toString().padStart(2, '0')
                val binding = (target as DiscountSubscriptionFragment).binding
                binding.hoursText.text = hours
                binding.minutesText.text = minutes
                binding.secondsText.text = seconds
                // The same three values also go to the second row of text views, so both displays
                // always show the same time.
                binding.hoursText2.text = hours
                binding.minutesText2.text = minutes
                binding.secondsText2.text = seconds
            }
        }
    }

    override fun onFinish() {
        when (mode) {
            0 -> {
                val activity = target as StartActivity
                // The navigated flag stops a second navigation when the activity has already moved
                // on by another path.
                if (!activity.navigated) {
                    activity.navigateNext()
                }
            }
            else -> {}
        }
    }

    private fun doNothing() {}

}
