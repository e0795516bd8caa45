/*
 * Holds the User Messaging Platform consent information for a context. The companion has a
 * volatile shared instance slot and a lock object, and this class fills neither.
 */
package app.support

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @Volatile
        @JvmField
        var instance: ConsentManager? = null

        @JvmField
        val lock = t6.l_2()
    }

}
