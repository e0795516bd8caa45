/*
 * Handles the keyboard's Done action in the AI chat input by checking connectivity before sending.
 * It asks ConnectivityManager for the active network's capabilities and calls the activity's
 * sendMessage only when a usable transport is reported; otherwise it shows a short offline
 * toast.
 */
package app.report

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.velronex.calvovia.ui.activities.AiChatActivity

class AiChatEditorActionListener(
    @JvmField val activity: AiChatActivity
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Both Done branches return true, so the action is consumed and default Done handling
        // never runs, even offline.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Only send when the active network uses Wi-Fi or cellular transport
            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // A null active network or null capabilities both fall through to the offline toast.
            if (network != null) {
                val capabilities = connectivityManager.getNetworkCapabilities(network)
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ))
                ) {
                    activity.sendMessage()
                    return true
                }
            }
            Toast.makeText(activity, "Currently you are offline", Toast.LENGTH_SHORT).show()
            return true
        }
        // Returning false lets TextView apply its default handling for other actions.
        return false
    }
}
