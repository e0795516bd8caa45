/*
 * The app's PHONE_DOCTOR preferences (language, theme, first install, the last purchase) and the
 * premium flag that every ad and premium gate reads.
 */
package app.support

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.android.billingclient.api.Purchase

class PreferenceStore(context: Context) {
    val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("PHONE_DOCTOR", Context.MODE_PRIVATE)

    fun isPremium(): Boolean = sharedPreferences.getBoolean("IS_PREMIUM", false)

    fun setPremium(premium: Boolean) {
        sharedPreferences.edit { putBoolean("IS_PREMIUM", premium) }
    }

    /** Keeps the last completed purchase as Play Billing returned it. */
    fun savePurchase(purchase: Purchase) {
        sharedPreferences.edit { putString("PURCHASE", purchase.originalJson) }
    }
}
