package ui.test

import app.support.PreferenceStore
import org.koin.android.ext.android.get

/**
 * Supplies a value for HeadSetFragment: kind 0 gives the owner's activity, and any other kind
 * gives the PreferenceStore from Koin.
 */
class ProviderLambda2(private val owner: HeadSetFragment, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> return owner.requireActivity()
            else -> return owner.get<PreferenceStore>()
        }

    }
}
