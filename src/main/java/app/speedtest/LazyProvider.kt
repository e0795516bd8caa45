/*
 * Supplies a BluetoothFragment's lazy values: kind 0 yields its host activity, any other kind the
 * Koin-registered PreferenceStore.
 */
package app.speedtest

import app.support.PreferenceStore
import org.koin.android.ext.android.getKoin

class LazyProvider(private val owner: BluetoothFragment, private val kind: Int) : () -> Any {
    override fun invoke(): Any =
        when (kind) {
            0 -> owner.requireActivity()
            else -> owner.getKoin().get<PreferenceStore>()
        }
}
