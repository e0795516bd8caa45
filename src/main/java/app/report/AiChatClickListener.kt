/*
 * Handles clicks on the chat screen by id: 0 opens premium subscription, 1 shows an interstitial
 * or finishes, 2 sends the typed message only when online, and any other id opens the recent-chat
 * sheet. The sheet is handed an AiChatCallback with id 3, so a chosen chat comes back as a time
 * and is loaded into the screen.
 */
package app.report

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.Toast
import com.velronex.calvovia.ui.activities.AiChatActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import app.sheets.RecentChatBottomSheet

class AiChatClickListener(
    private val activity: AiChatActivity,
    private val id: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.run {
            when (id) {
                0 -> startActivity(Intent(this, PremiumSubscriptionActivity::class.java))
                1 -> interstitialManagerLazy.value.showAdOrFinish(this)
                2 -> {
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    val capabilities =
                        if (network != null) connectivityManager.getNetworkCapabilities(network) else null
                    // The same online test as in AiChatCallback, accepting Wi-Fi or cellular
                    // transport only; otherwise a fixed offline message is shown and nothing is
                    // sent.
                    if (capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))
                    ) sendMessage()
                    else Toast.makeText(
                        this, "Currently you are offline", Toast.LENGTH_SHORT
                    )
                        .show()

                }

                else -> {
                    RecentChatBottomSheet().run {
                        callback = AiChatCallback(this@AiChatClickListener.activity, 3)
                        show(supportFragmentManager, "show")
                    }
                }
            }
        }

    }
}
