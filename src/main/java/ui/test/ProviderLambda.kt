/*
 * Supplies a value for FlashLightFragment: kind 0 gives the host activity, and any other kind
 * gives the PreferenceStore from Koin.
 */
package ui.test

import app.support.PreferenceStore
import org.koin.android.ext.android.get

class ProviderLambda(private val host: FlashLightFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return host.requireActivity()
            else -> return host.get<PreferenceStore>()
        }

    }
}
