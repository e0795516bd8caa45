/*
 * Koin constructor lambdas picked by index: 0 builds a TestFeedbackPlayer, any other index builds
 * a DataUsageSource.
 */
package di

import android.content.Context
import android.media.AudioManager

import app.jobs.DataUsageSource
import app.jobs.TestFeedbackPlayer

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AudioNetworkFactory(private val index: Int) : Function2<Scope, ParametersHolder, Any> {
    override fun invoke(viewModelScope: Scope, parametersHolder: ParametersHolder): Any {
        return when (index) {
            0 -> {
                // Explicit local types tell get() which definitions to resolve, because the
                // constructor takes manager before context.
                val context: Context = viewModelScope.get()
                val manager: AudioManager = viewModelScope.get()
                TestFeedbackPlayer(manager, context)
            }
            else -> DataUsageSource(viewModelScope.get())
        }
    }
}
