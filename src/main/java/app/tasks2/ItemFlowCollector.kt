/*
 * Flow collector of the paywall (mode 2, androidx.lifecycle.n0_2 case 19): it receives the
 * purchase state of PurchaseViewModel. Once a purchase has gone through (true), the paywall
 * closes, opening the home screen first when it was shown from the start-up flow (extraFlag).
 */
package app.tasks2

import android.content.Intent
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import kotlinx.coroutines.flow.FlowCollector

class ItemFlowCollector(
    private val target: Any,
    @Suppress("UNUSED_PARAMETER") mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Mode 2 is the only one left; its target is the paywall activity.
        val activity = target as PremiumSubscriptionActivity
        if (value == true) {
            if (activity.extraFlag) {
                activity.startActivity(Intent(activity, MainActivity::class.java))
            }
            activity.finish()
        }
    }
}
