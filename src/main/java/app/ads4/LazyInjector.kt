/*
 * Resolves a dependency on demand from the app's Koin (through appClass). Kind 0 gives a
 * ConnectivityMonitor and any other kind gives a PreferenceStore. The result is returned untyped
 * so the caller casts it.
 */
package app.ads4

import com.velronex.calvovia.AppClass
import app.support.ConnectivityMonitor
import app.support.PreferenceStore
import org.koin.android.ext.android.get

class LazyInjector(val appClass: AppClass, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        if (kind == 0) {
            return appClass.get<ConnectivityMonitor>()
        } else {
            return appClass.get<PreferenceStore>()
        }
    }
}
