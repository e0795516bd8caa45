/*
 * Sound and vibration of the sound tests: plays a sine tone on the left, right or both speakers
 * (the speaker test), plays the ringtone, alarm or notification sound, and vibrates a given number
 * of times (the vibration test). Each tone check reports whether the tone could be played.
 */
package app.jobs

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlin.math.PI
import kotlin.math.sin

class TestFeedbackPlayer(val audioManager: AudioManager, val context: Context) {

    /** The tone being played, if any. */
    var audioTrack: AudioTrack? = null

    /** The sound being played by playSound, if any. */
    var ringtone: Ringtone? = null

    /** A VibratorManager on API 31 and above, a Vibrator below. */
    val vibratorService: Any =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        } else {
            @Suppress("DEPRECATION")
            context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        }

    /** True when the media stream is not muted, so the tones can be heard. */
    suspend fun getVolumeLevel(): Boolean {
        delay(300)
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0
    }

    suspend fun testLeftTone(): Boolean = playTone(2000, 1f, 0f)

    suspend fun testRightTone(): Boolean = playTone(2000, 0f, 1f)

    suspend fun testBothTone(): Boolean = playTone(2000, 1f, 1f)

    /**
     * Plays a 1 kHz tone for [durationMs] on the media stream with the given channel volumes and
     * reports whether the track played.
     */
    suspend fun playTone(durationMs: Int, leftVolume: Float = 1f, rightVolume: Float = 1f): Boolean {
        val sampleRate = 44100
        val frames = sampleRate * durationMs / 1000
        // Interleaved stereo: left sample, then right sample.
        val samples = ShortArray(frames * 2)
        for (i in 0 until frames) {
            val value = (sin(2 * PI * 1000 * i / sampleRate) * Short.MAX_VALUE).toInt().toShort()
            samples[2 * i] = value
            samples[2 * i + 1] = value
        }
        return try {
            val track = AudioTrack.Builder()
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                .setAudioFormat(
                    AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                        .build()
                )
                .setTransferMode(AudioTrack.MODE_STATIC)
                .setBufferSizeInBytes(samples.size * 2)
                .build()
            audioTrack = track
            track.write(samples, 0, samples.size)
            @Suppress("DEPRECATION")
            track.setStereoVolume(leftVolume, rightVolume)
            track.play()
            val played = track.playState == AudioTrack.PLAYSTATE_PLAYING
            delay(durationMs.toLong())
            if (track.playState == AudioTrack.PLAYSTATE_PLAYING) track.stop()
            track.release()
            audioTrack = null
            played
        } catch (e: Exception) {
            audioTrack?.let {
                if (it.playState == AudioTrack.PLAYSTATE_PLAYING) it.stop()
                it.release()
            }
            audioTrack = null
            if (e is CancellationException) throw e
            false
        }
    }

    /** Plays the default sound of a RingtoneManager type (TYPE_RINGTONE, TYPE_ALARM, ...). */
    fun playSound(type: Int) {
        stopSound()
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(type))
        ringtone?.play()
    }

    fun stopSound() {
        ringtone?.stop()
        ringtone = null
    }

    /** Vibrates [count] times, half a second each with a second between them. */
    suspend fun vibrateLoop(count: Int) {
        val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (vibratorService as VibratorManager).defaultVibrator
        } else {
            vibratorService as Vibrator
        }
        for (index in 0 until count) {
            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE))
            delay(1500)
        }
    }
}
