/*
 * The states of an internet speed test as the screen shows them: SpeedTestCallback turns the SDK's
 * listener calls into these (in its state flow) and WifiSpeedTestStateCollector draws them.
 * ResetState is what the collector sets once a finished result has been taken.
 */
package app.wifi.speedtest.state

import com.bradania.android.sdk.Public.SpeedTestResult

sealed class Action

object Idle : Action()

/** The test or its ping stage has started. */
object Connecting : Action()

/** Ping ([progress]) and jitter ([serverResult]) in ms. */
data class PingProgress(val progress: Int, val serverResult: Int) : Action()

object DownloadStart : Action()

/** Download speed in Mbit/s. */
data class DownloadProgress(val progress: Double) : Action()

object UploadStart : Action()

/** Upload speed in Mbit/s. */
data class UploadProgress(val progress: Double) : Action()

object UploadFinished : Action()

data class TestError(val error: String) : Action()

data class TestFinished(val result: SpeedTestResult?) : Action()

object ResetState : Action()
