/*
 * Lazily supplies TestActivity with one of two dependencies chosen by mode. Mode 0 asks Koin for
 * the AudioManager. Any other mode resolves SensorsViewModel through the activity's view-model
 * store, so the test pages that ask for the activity's view model share this instance.
 */
package app.report

import android.media.AudioManager
import app.billing.SensorsViewModel
import com.velronex.calvovia.ui.activities.TestActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Provides instances for TestActivity: the [AudioManager] for [mode] 0,
 * the [SensorsViewModel] otherwise.
 */
class TestActivityServiceProvider(val activity: TestActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.get<AudioManager>()
            else -> activity.getViewModel<SensorsViewModel>()
        }
    }
}
