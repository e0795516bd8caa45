/*
 * Resolves a dependency on demand through gn.d_2.k(appClass). Kind 0 gives a ConnectivityMonitor
 * and any other kind gives a PreferenceStore. The result is returned untyped so the caller casts
 * it.
 */
package app.ads4

import com.velronex.calvovia.AppClass
import app.support.ConnectivityMonitor
import app.support.PreferenceStore

class LazyInjector(val appClass: AppClass, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        if (kind == 0) {
            return gn.d_2.k(appClass).d(null, null, ConnectivityMonitor::class)
        } else {
            return gn.d_2.k(appClass).d(null, null, PreferenceStore::class)
        }
    }
}
