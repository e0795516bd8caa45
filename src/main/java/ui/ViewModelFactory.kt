/*
 * Resolves a Koin-managed ViewModel for a fragment. The supplier yields the ViewModelStoreOwner
 * whose store holds the instance. Creation extras come from that owner if it is a
 * ComponentActivity and from the fragment otherwise, and the fragment's Koin scope supplies
 * dependencies. Mode 0 returns DeviceInfoViewModel, and every other mode returns
 * WifiTestViewModel.
 */
package ui

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.billing.DeviceInfoViewModel
import viewmodels.SpeedTestViewModel as WifiTestViewModel

class ViewModelFactory(
    sharedPreferences: Fragment,
    supplier: () -> Any?,
    synchronizedLazyImpl: Int
) : () -> Any? {
    /**
     * Fragment whose Koin scope is always used, and whose extras apply when the store owner is not
     * a ComponentActivity.
     */
    val owner: Fragment = sharedPreferences
    /**
     * Called on every invoke. Its result must be a ViewModelStoreOwner, or the cast below throws
     * ClassCastException.
     */
    val parentProvider: () -> Any? = supplier
    val synchronizedLazyImpl: Int = synchronizedLazyImpl

    @OptIn(KoinInternalApi::class)
    override fun invoke(): Any? {
        // When the supplier returns the host activity, as the fragments here pass it, all
        // fragments of one activity share a single instance from that activity's store, and the
        // instance outlives each fragment.
        when (synchronizedLazyImpl) {
            0 -> {
                val owner1 = owner
                val invoke = parentProvider.invoke()
                val storeOwner = invoke as ViewModelStoreOwner
                val viewModelStore = storeOwner.viewModelStore
                // Extras follow the store owner, so saved-state data given to the ViewModel
                // matches where the instance is stored.
                val findViewModelStore: CreationExtras = if (storeOwner is ComponentActivity) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    owner1.defaultViewModelCreationExtras
                }
                val koinScope = owner1.getKoinScope()
                return resolveViewModel(
                    DeviceInfoViewModel::class, viewModelStore,
                    extras = findViewModelStore, qualifier = null, scope = koinScope, parameters = null
                )
            }

            // This branch and the else branch are identical, so any mode other than 0 yields
            // WifiTestViewModel.
            1 -> {
                val owner2 = owner
                val invoke = parentProvider.invoke()
                val storeOwner = invoke as ViewModelStoreOwner
                val viewModelStore = storeOwner.viewModelStore
                val findViewModelStore: CreationExtras = if (storeOwner is ComponentActivity) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    owner2.defaultViewModelCreationExtras
                }
                val koinScope = owner2.getKoinScope()
                return resolveViewModel(
                    WifiTestViewModel::class, viewModelStore,
                    extras = findViewModelStore, qualifier = null, scope = koinScope, parameters = null
                )
            }

            else -> {
                val owner3 = owner
                val invoke = parentProvider.invoke()
                val storeOwner = invoke as ViewModelStoreOwner
                val viewModelStore = storeOwner.viewModelStore
                val findViewModelStore: CreationExtras = if (storeOwner is ComponentActivity) {
                    storeOwner.defaultViewModelCreationExtras
                } else {
                    owner3.defaultViewModelCreationExtras
                }
                val koinScope = owner3.getKoinScope()
                return resolveViewModel(
                    WifiTestViewModel::class, viewModelStore,
                    extras = findViewModelStore, qualifier = null, scope = koinScope, parameters = null
                )
            }
        }
    }
}
