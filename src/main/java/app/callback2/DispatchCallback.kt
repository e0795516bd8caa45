/*
 * Listener of the GPS test's location request: kind 21 passes the location found to the function
 * it holds (ChatActionListener mode 15, which places the marker), kind 22 reports a failed request
 * as a failed GPS test.
 */
package app.callback2

import app.speedtest.GpsTestFragment
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener

/**
 * Shared callback object; [kind] selects which behaviour each callback method runs on [target].
 */
class DispatchCallback
(val target: Any, val kind: Int) :
    OnSuccessListener<Any?>,
    OnFailureListener {

    // A failed request (no location service, no permission, timeout) ends the test as failed, after
    // the same delay as a fix.
    override fun onFailure(e: Exception) {
        (target as GpsTestFragment).scheduleResultDelivery(false)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onSuccess(result: Any?) {
        (target as (Any?) -> Any?).invoke(result)
    }
}
