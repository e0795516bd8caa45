/*
 * Acts as a one-argument callback for the chat screen whose meaning depends on the id: 0 shows an
 * interstitial or finishes, 1 places a loaded banner, 2 refreshes the message list, 3 loads a
 * stored chat by its id, and any other id sends a query. The argument is cast to the type each
 * branch expects, so a caller must pass an AdView, a List, a Long or a String to match the id. The
 * result is always Unit.
 */
package app.report

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.AdView
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AiChatActivity
import kotlinx.coroutines.launch

class AiChatCallback(
    private val activity: AiChatActivity,
    private val id: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        activity.run {
            when (id) {
                0 -> interstitialManagerLazy.value.showAdOrFinish(this@run)
                1 -> {
                    (p1 as AdView?)?.run {
                        (parent as? ViewGroup)?.removeView(this)
                        binding.contentBinding.shimmerLayout.visibility = View.GONE
                        (binding.contentBinding.adContainer as FrameLayout).addView(this)
                    }
                }

                2 -> {
                    (p1 as List<*>?)?.run {
                        if (isEmpty()) binding.emptyStateLayout.visibility = View.VISIBLE
                        else binding.emptyStateLayout.visibility = View.GONE
                        val currentItems = adapter.items
                        currentItems.clear()
                        currentItems.addAll(filterNotNull())
                        adapter.notifyDataSetChanged()
                        // Posting defers the scroll until the list has laid out the new items, so
                        // it lands on the last message.
                        binding.resultsList.post { binding.resultsList.scrollToPosition(adapter.itemCount - 1) }
                    }
                }

                3 -> {
                    // Throws if p1 is null or not a Long; AiChatClickListener wires this id to the
                    // recent-chat sheet, which supplies the chat id.
                    val id = p1 as Long
                    chatId = id
                    viewModel.viewModelScope.launch {
                        viewModel.loadChat(id)
                    }
                }

                else -> {
                    val query = p1 as String
                    val connectivityManager =
                        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val network = connectivityManager.activeNetwork
                    if (network != null) {
                        val capabilities = connectivityManager.getNetworkCapabilities(network)
                        // Only Wi-Fi or cellular transport counts as online; any other network, or
                        // none, falls through to the offline toast.
                        if (capabilities != null &&
                            (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)))
                        ) {
                            lifecycleScope.launch { saveQuery(query) }

                            val root = binding.root
                            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .hideSoftInputFromWindow(root.windowToken, 0)
                            askQuestion(query)
                            return Unit
                        }
                    }
                    Toast.makeText(
                        this@run,
                        getString(R.string.your_offline),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
            }
        }
        return Unit
    }


}
