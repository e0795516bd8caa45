/*
 * Maps each speed-test Action collected from a flow onto the fragment's views, so it must be
 * collected on the main thread. Connecting hides the start button and shows progress. Ping,
 * download and upload updates rewrite the central value and the per-phase labels, and the start
 * states recolour the speedometer and reset it to zero. Errors restore the idle layout and
 * interrupt the SDK test. TestFinished stores the result in the view model, emits ResetState
 * into its testState and opens the details page.
 */
package app.wifi.speedtest

import android.view.View
import android.widget.Toast
import app.wifi.speedtest.state.Action
import app.wifi.speedtest.state.Connecting
import app.wifi.speedtest.state.DownloadProgress
import app.wifi.speedtest.state.DownloadStart
import app.wifi.speedtest.state.Idle
import app.wifi.speedtest.state.PingProgress
import app.wifi.speedtest.state.ResetState
import app.wifi.speedtest.state.TestError
import app.wifi.speedtest.state.TestFinished
import app.wifi.speedtest.state.UploadFinished
import app.wifi.speedtest.state.UploadProgress
import app.wifi.speedtest.state.UploadStart
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.fragments.wifiSpeedTestFragment.WifiSpeedTestFragment
import com.bradania.android.sdk.BradaniaSDK
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.FlowCollector

class WifiSpeedTestStateCollector(private val fragment: WifiSpeedTestFragment) : FlowCollector<Action> {

    override suspend fun emit(value: Action) {
        handleState(value)
    }

    private suspend fun handleState(value: Action) {
        // Fetched for every state, but only TestFinished uses it.
        val viewModel = fragment.speedTestViewModel
        when (value) {
            Idle -> {}
            Connecting -> {
                fragment.binding.progressLayout.visibility = View.VISIBLE
                fragment.binding.startTestButton.visibility = View.INVISIBLE
                fragment.binding.testInProgressView.visibility = View.VISIBLE
            }
            is PingProgress -> {
                fragment.binding.speedValueText.text = value.progress.toString()
                fragment.binding.pingText.text =
                    fragment.getString(R.string.mss, value.progress.toString())
                // The jitter label is filled from serverResult, while the ping label and the big
                // number both show progress.
                fragment.binding.jitterText.text = fragment.getString(R.string.mss, value.serverResult.toString())
            }

            is DownloadProgress -> {
                // String.format uses the default locale, so 12.345 shows as "12.3" or, in comma
                // locales, "12,3".
                fragment.binding.speedValueText.text = String.format("%.1f", value.progress)
                fragment.binding.speedometer.setProgress(value.progress.toFloat())
                fragment.binding.downloadSpeedText.text =
                    fragment.getString(R.string.mbps, String.format("%.1f", value.progress))
            }

            is UploadProgress -> {
                fragment.binding.speedValueText.text = String.format("%.1f", value.progress)
                fragment.binding.speedometer.setProgress(value.progress.toFloat())
                fragment.binding.uploadSpeedText.text =
                    fragment.getString(R.string.mbps, String.format("%.1f", value.progress))
            }

            is TestError -> {
                // Restores the same layout that Connecting replaced, so the start button can be
                // used again.
                fragment.binding.speedValueText.text = "0"
                fragment.binding.speedometer.setProgress(0.0f)
                fragment.binding.progressLayout.visibility = View.GONE
                fragment.binding.startTestButton.visibility = View.VISIBLE
                fragment.binding.testInProgressView.visibility = View.INVISIBLE
                // Only the toast is skipped when the fragment is detached; requireContext would
                // throw otherwise.
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), value.error, Toast.LENGTH_SHORT).show()
                }
                // Stops the running SDK test once the error has been shown.
                BradaniaSDK.SpeedTest.interruptTest()
            }

            DownloadStart -> {
                // Download and upload start differ only in gauge colour; both restart the needle
                // at zero.
                fragment.binding.speedometer.setColor(R.color.download)
                fragment.binding.speedometer.setProgress(0.0f)
                fragment.binding.speedUnitText.text = fragment.getString(R.string.mbps_exten)
            }

            ResetState -> {
                fragment.binding.speedValueText.text = "0"
                fragment.binding.speedUnitText.text = fragment.getString(R.string.mbps_exten)
            }

            UploadStart -> {
                fragment.binding.speedometer.setProgress(0.0f)
                fragment.binding.speedometer.setColor(R.color.upload)
            }

            UploadFinished -> {}

            is TestFinished -> {
                // While paused, a finished result is dropped: nothing is stored and no reset is
                // emitted.
                if (fragment.paused) {
                    return
                }
                val result = value.result
                // A null result also returns early, leaving the views as the last progress state
                // set them.
                if (result != null) {
                viewModel.value.testResult = result
                viewModel.value.testState.emit(ResetState)
                } else {
                    return
                }
                try {
                    // Any exception here is printed and swallowed, so the stored result and the
                    // emitted ResetState stand even if this call fails.
                    fragment.findNavController().navigate(R.id.wifiTestDetailFragment)
                } catch (ignore: Exception) {
                    ignore.printStackTrace()
                }
            }
        }
    }

}
