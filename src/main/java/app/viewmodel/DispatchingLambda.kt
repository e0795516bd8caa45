/*
 * Resolves one view model for a fragment on demand, as a () -> Any? function object. Each invoke
 * picks a branch by the stored index, casts the held fragment to the type that branch expects, and
 * calls the provider for a ViewModelStoreOwner. It then passes that owner's store, the creation
 * extras and the fragment to Koin's fragment-scoped lookup through the private helper, which wraps
 * the store in an anonymous owner. Fragment, provider and index are fixed at construction, and
 * nothing is cached in this class, so every call repeats both the provider call and the lookup.
 * The branches serve four view model classes: RecentChatViewModel, PurchaseViewModel,
 * SensorsViewModel and DeviceInfoViewModel.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.billing.DeviceInfoViewModel
import app.billing.PurchaseViewModel
import app.billing.SensorsViewModel
import app.devicetest.BatteryFragment
import app.sheets.RecentChatBottomSheet
import app.speedtest.BluetoothFragment
import app.speedtest.WifiFragment
import app.ui.test.AfterTestFragment
import app.ui.test2.MicrophoneTestFragment
import app.ui.test2.SpeakerTestFragment
import app.ui.test2.VibrationTestFragment
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import sensortest.CompassTestFragment
import sensortest.GyroscopeFragment
import sensortest.LightSensorFragment
import ui.CpuUsageFragment
import ui.DeviceInfoFragment
import ui.StorageFragment
import ui.UsageAccessFragment
import ui.test.ChargingPortFragment
import ui.test.FlashLightFragment
import ui.test.HeadSetFragment
import ui.test.PowerButtonFragment
import ui.test.VolumeDownFragment
import ui.test.VolumeUpFragment
import viewmodel.RecentChatViewModel
import kotlin.reflect.KClass

/**
 * Lazy view-model lookup shared by several fragments; [switchIndex] selects the body. Every index
 * resolves a view model for a fragment through Koin, in the store of the owner the provider
 * yields.
 */
class DispatchingLambda(
    /** The fragment asking; the branch for the index checks its type. */
    val receiver: Fragment,
    /** The owner provider, invoked on every call. */
    val capture: () -> Any?,
    /**
     * Selects the branch in invoke. Indices without a branch (values outside 1..28, negatives, and
     * 3, 14, 15, 17, 20 and 24, whose fragments exist nowhere) fall through to the StorageFragment
     * branch rather than failing. The caller must pair it with the matching fragment; a mismatch
     * is only detected when invoke casts, as a ClassCastException.
     */
    val switchIndex: Int = 1,
) : () -> Any? {

    /**
     * Koin's lookup of [vmClass] in [store] with the given creation extras, in the fragment's Koin
     * scope.
     */
    private inline fun <reified T : ViewModel> getViewModel(
        vmClass: KClass<T>,
        store: ViewModelStore,
        extras: CreationExtras,
        fragment: Fragment
    ): T = fragment.getViewModel<T>(
        ownerProducer = { object : ViewModelStoreOwner { override val viewModelStore = store } },
        extrasProducer = { extras }
    )

    /**
     * Every index yields a view model instance.
     */
    override fun invoke(): Any? {
        // Every branch casts the receiver before it calls the provider. A receiver of the wrong
        // type therefore throws a ClassCastException before the provider ever runs. Each branch
        // returns directly, so one invoke makes at most one provider call and one Koin lookup.
        when (switchIndex) {
            // Index 1 is the constructor default, and it is the only branch that asks for
            // RecentChatViewModel.
            1 -> {
                val fragment = receiver as RecentChatBottomSheet
                // The provider's value must implement ViewModelStoreOwner. A null result or any
                // other object makes this cast throw, and no lookup happens.
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                // If the owner implements HasDefaultViewModelProviderFactory, as a Fragment or
                // ComponentActivity does, its defaultViewModelCreationExtras are used, and the
                // receiver's own extras are used only otherwise. So when the provider returns the
                // activity, the view model is built with the activity's default arguments rather
                // than this fragment's. Koin then works against the owner's store, where an
                // instance already held under the same key is returned instead of being built
                // again.
                return getViewModel(
                    RecentChatViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 2 expects an AfterTestFragment. Like every SensorsViewModel branch, it differs
            // from its siblings only in the type it casts the receiver to. That type supplies the
            // Koin scope and the fallback extras.
            2 -> {
                // Branches 2 and 6 through 23 all request SensorsViewModel. Fragments whose
                // providers return the same owner therefore go through the same store for that
                // class.
                val fragment = receiver as AfterTestFragment
                // The owner decides how long the instance lives. If the provider returns the
                // hosting activity, the SensorsViewModel outlives this fragment and goes when the
                // activity's store is cleared. If it returns this fragment, the instance goes with
                // the fragment.
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                // From branch to branch only the class argument and the fragment change. The store
                // and extras are always taken from the owner in the same way.
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 4 expects a DiscountSubscriptionFragment receiver and resolves
            // PurchaseViewModel from the provider's owner.
            4 -> {
                // Branches 4 and 5 both resolve PurchaseViewModel. They share an instance only if
                // both providers return the same owner.
                val fragment = receiver as DiscountSubscriptionFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    PurchaseViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 5 expects a SubscriptionFragment. Apart from that cast, it resolves exactly as
            // index 4 does.
            5 -> {
                val fragment = receiver as SubscriptionFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    PurchaseViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 6 expects a BluetoothFragment and resolves SensorsViewModel.
            6 -> {
                val fragment = receiver as BluetoothFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 7 expects a ChargingPortFragment. If such a fragment is given index 8 instead,
            // it fails at the FlashLightFragment cast unless it is also of that type.
            7 -> {
                val fragment = receiver as ChargingPortFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 8 expects a FlashLightFragment and resolves SensorsViewModel.
            8 -> {
                val fragment = receiver as FlashLightFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 9 expects a HeadSetFragment and resolves SensorsViewModel.
            9 -> {
                val fragment = receiver as HeadSetFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 10 expects a PowerButtonFragment and resolves SensorsViewModel.
            10 -> {
                val fragment = receiver as PowerButtonFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 11 expects a VolumeDownFragment and index 12 expects a VolumeUpFragment.
            // Giving either fragment the other's index throws at the receiver cast.
            11 -> {
                val fragment = receiver as VolumeDownFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            12 -> {
                val fragment = receiver as VolumeUpFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 13 expects a WifiFragment and resolves SensorsViewModel.
            13 -> {
                val fragment = receiver as WifiFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 16 expects a CompassTestFragment and resolves SensorsViewModel.
            16 -> {
                val fragment = receiver as CompassTestFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 18 expects a GyroscopeFragment and resolves SensorsViewModel.
            18 -> {
                val fragment = receiver as GyroscopeFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 19 expects a LightSensorFragment and resolves SensorsViewModel.
            19 -> {
                val fragment = receiver as LightSensorFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 21 expects a MicrophoneTestFragment and resolves SensorsViewModel.
            21 -> {
                val fragment = receiver as MicrophoneTestFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 22 expects a SpeakerTestFragment and resolves SensorsViewModel.
            22 -> {
                val fragment = receiver as SpeakerTestFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 23 expects a VibrationTestFragment. It is the last branch that resolves
            // SensorsViewModel.
            23 -> {
                val fragment = receiver as VibrationTestFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    SensorsViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 25 expects a CpuUsageFragment.
            25 -> {
                val fragment = receiver as CpuUsageFragment
                // The owner is whatever the provider yields when invoke runs, not when this lambda
                // was created.
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                // The provider runs on every invoke. If it returns owner A on one call and owner B
                // on the next, the two calls look in two different stores and give two separate
                // DeviceInfoViewModel instances.
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 26 expects a DeviceInfoFragment.
            26 -> {
                // Branches 25 through 28 and the else branch resolve DeviceInfoViewModel. The Koin
                // scope is still taken from each fragment, even though the store comes from the
                // owner.
                val fragment = receiver as DeviceInfoFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 27 expects a UsageAccessFragment and resolves DeviceInfoViewModel.
            27 -> {
                val fragment = receiver as UsageAccessFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            // Index 28 expects a BatteryFragment and resolves DeviceInfoViewModel.
            28 -> {
                val fragment = receiver as BatteryFragment
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }

            else -> {
                // Unlike the numbered branches, this one is reached by every index that matches no
                // case, so a StorageFragment works with any such value. The constructor default of
                // 1 selects the RecentChatBottomSheet branch, not this one.
                val fragment = receiver as StorageFragment
                // The provider is invoked lazily at this point, so the fragment must already be
                // attached if that provider reads from it.
                val viewModelOwner = capture.invoke() as ViewModelStoreOwner
                // The result leaves invoke typed only as Any?, as the function interface requires.
                // Whoever consumes it must cast it to DeviceInfoViewModel itself.
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    fragment
                )
            }
        }
    }
}
