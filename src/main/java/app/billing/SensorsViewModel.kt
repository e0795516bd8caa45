/*
 * The view model the test screens share through TestActivity: the repository of the results and
 * guides, the sound and vibration player, the broadcast receiver of the key/charger/headset tests,
 * the sensor hub of the sensor tests, the flash of the flashlight test, and the key presses
 * TestActivity passes on to the volume tests.
 */
package app.billing

import android.media.RingtoneManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.jobs.BluetoothState
import app.jobs.CameraFlashChecker
import app.jobs.DeviceStateSource
import app.jobs.ReportRepository
import app.jobs.SensorHub
import app.jobs.TestFeedbackPlayer
import kotlin.random.Random

class SensorsViewModel(
    val repository: ReportRepository,
    val soundPlayer: TestFeedbackPlayer,
    val deviceState: DeviceStateSource,
    val sensorTracker: SensorHub,
    val flashController: CameraFlashChecker,
    val bluetoothRepository: BluetoothState
) : ViewModel() {

    /** The speaker test's name for the sound player. */
    val hardwareTester: TestFeedbackPlayer get() = soundPlayer

    /** The charging-port test's name for the broadcast receiver. */
    val powerReceiver: DeviceStateSource get() = deviceState

    /** 1 once TestActivity saw the volume-up key; the volume-up test resets it to -1. */
    val volumeUpState = MutableLiveData(-1)

    /** 1 once TestActivity saw the volume-down key; the volume-down test resets it to -1. */
    val volumeDownState = MutableLiveData(-1)

    /** The compass heading in degrees, posted by the sensor listener. */
    val heading = MutableLiveData<Float>()

    /** Vibrates 1 to 9 times and returns how many times, for the user to answer. */
    suspend fun vibrateRandomTimes(): Int {
        val count = Random.nextInt(1, 10)
        soundPlayer.vibrateLoop(count)
        return count
    }

    fun playRingtone() = soundPlayer.playSound(RingtoneManager.TYPE_RINGTONE)

    fun stopRingtone() = soundPlayer.stopSound()

    fun playAlarmTone() = soundPlayer.playSound(RingtoneManager.TYPE_ALARM)

    fun playNotificationTone() = soundPlayer.playSound(RingtoneManager.TYPE_NOTIFICATION)

    fun stopSound() = soundPlayer.stopSound()

    /** Switches the torch of the first camera off, when the device has one. */
    fun turnOffFlash() {
        if (flashController.isAvailable) {
            try {
                flashController.cameraManager.setTorchMode(flashController.cameraIds[0], false)
            } catch (e: Exception) {
                flashController.isAvailable = false
            }
        }
    }

    override fun onCleared() {
        soundPlayer.stopSound()
    }
}
