/*
 * Lazily supplies TestActivity with one of two dependencies chosen by mode. Mode 0 asks the
 * activity's Koin scope for the AudioManager. Any other mode resolves SensorsViewModel through the
 * activity's view-model store and default creation extras, so the view model is tied to that store
 * rather than looked up as a plain scope instance.
 */
package app.report

import android.media.AudioManager
import app.billing.SensorsViewModel
import com.velronex.calvovia.ui.activities.TestActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi

/**
 * Provides instances for TestActivity: the [AudioManager] for [mode] 0,
 * the [SensorsViewModel] otherwise.
 */
@OptIn(KoinInternalApi::class)
class TestActivityServiceProvider(val activity: TestActivity, val mode: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.getKoinScope().get<AudioManager>()
            else -> {
                val viewModelStore = activity.viewModelStore
                val defaultViewModelCreationExtras = activity.defaultViewModelCreationExtras
                val scope = activity.getKoinScope()
                // The activity's Koin scope is passed in, so the view model's own dependencies are
                // resolved from that scope.
                resolveViewModel(
                    SensorsViewModel::class,
                    viewModelStore,
                    extras = defaultViewModelCreationExtras,
                    qualifier = null,
                    scope = scope,
                    parameters = null
                )
            }
        }
    }
}
