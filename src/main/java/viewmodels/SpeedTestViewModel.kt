/*
 * View model of the internet speed test screens (the role the tree also names ResultsViewModel,
 * WifiTestViewModel and SpeedTest{Callback,Result}ViewModel), shared by WifiSpeedTestFragment and
 * WifiTestDetailFragment through their activity: testState is the state of the SDK test as its
 * listener (SpeedTestCallback) publishes it, testResult the last finished test, which the detail
 * page shows and shares.
 */
package viewmodels

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.lifecycle.ViewModel
import app.jobs.SpeedTestCallback
import app.wifi.speedtest.state.Action
import com.bradania.android.sdk.Public.SpeedTestResult
import com.velronex.calvovia.R
import kotlinx.coroutines.flow.MutableStateFlow

class SpeedTestViewModel(context: Context) : ViewModel() {

    /** Initialises the SDK and becomes its speed-test listener. */
    private val callback = SpeedTestCallback(context)

    val testState: MutableStateFlow<Action> = callback.state

    var testResult: SpeedTestResult? = null

    /** Offers the last result as text to the apps that can send it. */
    fun shareResult(activity: Activity) {
        val result = testResult ?: return
        val text = activity.getString(
            R.string.speed_test_share_text,
            "%.1f".format(result.downloadSpeed), "%.1f".format(result.uploadSpeed),
            result.ping, result.jitter, result.serverInfo
        )
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.speedTest)))
    }
}
