/*
 * Holds the User Messaging Platform consent information for a context. The companion keeps one
 * shared instance, made under the lock on first use.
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
        val lock = Any()

        @JvmStatic
        fun getInstance(context: Context): ConsentManager =
            instance ?: synchronized(lock) {
                instance ?: ConsentManager(context.applicationContext).also { instance = it }
            }
    }

}
