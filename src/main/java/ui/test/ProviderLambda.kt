/*
 * Supplies a value for FlashLightFragment: kind 0 gives the host activity, and any other kind
 * gives the PreferenceStore from ViewFinder's scope.
 */
package ui.test

import app.scope.ViewFinder
import app.support.PreferenceStore

class ProviderLambda(private val host: FlashLightFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return host.requireActivity()
            else -> return ViewFinder.scopeOf(host).get(null, null, PreferenceStore::class)
        }

    }
}
