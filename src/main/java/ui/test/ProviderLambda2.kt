package ui.test

import app.scope.ViewFinder
import app.support.PreferenceStore

/**
 * Supplies a value for HeadSetFragment: kind 0 gives the owner's activity, and any other kind
 * gives the PreferenceStore from ViewFinder's scope.
 */
class ProviderLambda2(private val owner: HeadSetFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return owner.requireActivity()
            else -> return ViewFinder.scopeOf(owner).get(null, null, PreferenceStore::class)
        }

    }
}
