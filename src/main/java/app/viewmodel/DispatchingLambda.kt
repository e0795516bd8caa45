package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import bluetooth.*
import chat.RecentChatBottomSheet
import com.velronex.calvovia.ui.fragments.subscription.DiscountSubscriptionFragment
import com.velronex.calvovia.ui.fragments.subscription.SubscriptionFragment
import deviceinfo.*
import function.Supplier
import hardware.*
import injection.getViewModel
import media.*
import network.*
import owner.ExtrasProvider
import providers.ActivityOwnerProvider
import scope.ViewFinder
import sensors.*
import subscription.SubscriptionOwnerProvider
import testresult.*
import util.IoUtils
import app.billing.DeviceInfoViewModel
import viewmodel.HardwareTestViewModel
import app.billing.PurchaseViewModel
import viewmodel.RecentChatViewModel
import java.io.IOException

/**
 * Lambda shared by several call sites; [switchIndex] selects the body.
 * 0 runs the HTTP/2 frame reading loop, every other index resolves a view model for a fragment.
 */
class DispatchingLambda : Supplier<Any?> {
    /**
     * Holds the FrameReader for index 0 and the Fragment for every other index, so its runtime
     * type depends on which constructor ran.
     */
    val receiver: Any
    /**
     * Holds the ConnectionHandler for index 0 and the owner provider for every other index. The
     * roles are the reverse of what the constructor parameter order suggests for index 0.
     */
    val capture: Any
    /**
     * Selects the branch in invoke. Values outside 0..28, including negatives, fall through to the
     * StorageFragment branch rather than failing.
     */
    val switchIndex: Int

    /**
     * The caller must pair switchIndex with the matching fragment and provider types. A mismatched
     * pair is only detected when invoke casts, as a ClassCastException. Passing 0 here would make
     * invoke cast the fragment to FrameReader and fail.
     */
    constructor(fragment: Fragment, ownerProvider: Supplier<*>, switchIndex: Int) {
        this.switchIndex = switchIndex
        receiver = fragment
        capture = ownerProvider
    }

    /**
     * Always selects index 0, so the frame loop can only be reached through this constructor.
     */
    constructor(connectionHandler: ConnectionHandler, frameReader: FrameReader) {
        switchIndex = 0
        capture = connectionHandler
        receiver = frameReader
    }

    /**
     * Index 0 yields Unit once the connection is closed. Every other index yields a view model
     * instance.
     */
    override fun invoke(): Any? {
        when (switchIndex) {
            0 -> {
                return run {
                    val connectionHandler = capture as ConnectionHandler
                    val frameReader = receiver as FrameReader
                    // These defaults are what reach close if something other than an IOException
                    // escapes the try block, for example a RuntimeException from readFrame. In
                    // that case exception stays null and the throwable still propagates after
                    // finally runs.
                    var error = ErrorCode.INTERNAL_ERROR
                    // Kept separate from error because a clean shutdown reports different codes
                    // for the connection and its streams.
                    var streamError = ErrorCode.INTERNAL_ERROR
                    var exception: IOException? = null
                    try {
                        // The first call passes true, so the reader expects the connection
                        // preface. A false result means the peer ended before sending SETTINGS,
                        // and that is turned into an IOException so it takes the PROTOCOL_ERROR
                        // path.
                        if (!frameReader.readFrame(true, this)) {
                            throw IOException("Required SETTINGS preface not received")
                        }
                        // Each readFrame call dispatches one frame to this lambda's handler. The
                        // loop ends only when readFrame returns false, or when it throws.
                        while (true) {
                            if (!frameReader.readFrame(
                                    false,
                                    this
                                )
                            ) break // While there is something to read...
                        }
                        // Reached only when the peer ended the input normally after the preface.
                        // The connection is closed without error while still-open streams are
                        // cancelled.
                        error = ErrorCode.NO_ERROR
                        streamError = ErrorCode.CANCEL
                    } catch (e: IOException) {
                        // The IOException is kept so close can report the cause to whatever
                        // observes the connection shutdown.
                        exception = e
                        // Any IOException is reported as a protocol error, whether it came from
                        // the missing preface or from an unreadable frame.
                        error = ErrorCode.PROTOCOL_ERROR
                        streamError = ErrorCode.PROTOCOL_ERROR
                    } finally {
                        // Runs on every exit path, so the handler is always closed exactly once
                        // per invocation with the codes chosen above. It is closed before the
                        // reader so streams learn the reason before the underlying source goes
                        // away.
                        connectionHandler.close(error, streamError, exception)
                        // Closing quietly keeps a failure while closing from replacing the
                        // exception already propagating from the try block.
                        IoUtils.closeQuietly(frameReader)
                    }
                }
            }

            1 -> {
                val fragment = receiver as RecentChatBottomSheet
                // The provider is invoked on every call, and its result must be a
                // ViewModelStoreOwner, otherwise the cast throws. The store of that owner decides
                // the view model's lifetime and sharing, not the fragment's own store.
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    RecentChatViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            2 -> {
                // Branches 2, 3 and 6 through 24 all request HardwareTestViewModel. Fragments
                // whose providers return the same owner therefore go through the same store for
                // that class.
                val fragment = receiver as AfterTestFragment
                // This branch and several others use a screen-specific provider type instead of
                // ActivityOwnerProvider, so the owner may be narrower than the activity.
                val viewModelOwner = (capture as AfterTestOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            3 -> {
                val fragment = receiver as TestResultFragment
                val viewModelOwner = (capture as TestOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            4 -> {
                // Branches 4 and 5 both resolve PurchaseViewModel, but through different provider
                // types. They share an instance only if both providers return the same owner.
                val fragment = receiver as DiscountSubscriptionFragment
                val viewModelOwner = (capture as SubscriptionOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    PurchaseViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            5 -> {
                val fragment = receiver as SubscriptionFragment
                // The activity-level owner is used here, so the purchase state can outlive this
                // fragment.
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    PurchaseViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            6 -> {
                val fragment = receiver as BluetoothFragment
                val viewModelOwner = (capture as BluetoothOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            7 -> {
                val fragment = receiver as ChargingPortFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            8 -> {
                val fragment = receiver as FlashLightFragment
                val viewModelOwner = (capture as FlashLightOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            9 -> {
                val fragment = receiver as HeadSetFragment
                val viewModelOwner = (capture as HeadSetOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            10 -> {
                val fragment = receiver as PowerButtonFragment
                val viewModelOwner = (capture as PowerButtonOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            11 -> {
                val fragment = receiver as VolumeDownFragment
                val viewModelOwner = (capture as VolumeDownOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            12 -> {
                val fragment = receiver as VolumeUpFragment
                val viewModelOwner = (capture as VolumeUpOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            13 -> {
                val fragment = receiver as WifiFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            14 -> {
                val fragment = receiver as CellularFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            15 -> {
                val fragment = receiver as NetworkInfoFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            16 -> {
                val fragment = receiver as CompassFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            17 -> {
                val fragment = receiver as ProximityFragment
                val viewModelOwner = (capture as ProximityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            18 -> {
                val fragment = receiver as GyroscopeFragment
                val viewModelOwner = (capture as GyroscopeOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            19 -> {
                val fragment = receiver as LightSensorFragment
                val viewModelOwner = (capture as LightSensorOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            20 -> {
                val fragment = receiver as CameraFragment
                val viewModelOwner = (capture as CameraOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            21 -> {
                val fragment = receiver as MicrophoneFragment
                val viewModelOwner = (capture as MicrophoneOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            22 -> {
                val fragment = receiver as SpeakerFragment
                val viewModelOwner = (capture as SpeakerOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            23 -> {
                val fragment = receiver as VibratorFragment
                val viewModelOwner = (capture as VibratorOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            24 -> {
                val fragment = receiver as ScreenFragment
                val viewModelOwner = (capture as ScreenOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    HardwareTestViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            25 -> {
                val fragment = receiver as CpuUsageFragment
                // This is the only branch that goes through a LazyProvider. The owner is whatever
                // that provider yields when invoke runs, not when this lambda was created.
                val viewModelOwner = (capture as LazyProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            26 -> {
                // Branches 25 through 28 and the else branch resolve DeviceInfoViewModel. The
                // scope from ViewFinder is still taken from each fragment, even though the store
                // comes from the owner.
                val fragment = receiver as DeviceInfoFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            27 -> {
                val fragment = receiver as UsageAccessFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            28 -> {
                val fragment = receiver as BatteryFragment
                val viewModelOwner = (capture as ActivityOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }

            else -> {
                // This catch-all branch also receives any unexpected index. Such an index fails
                // here with a ClassCastException unless the receiver happens to be a
                // StorageFragment.
                val fragment = receiver as StorageFragment
                // The owner comes from StorageOwnerProvider. It is invoked lazily at this point,
                // so the fragment must already be attached if that provider reads from it.
                val viewModelOwner = (capture as StorageOwnerProvider).invoke() as ViewModelStoreOwner
                return getViewModel(
                    DeviceInfoViewModel::class,
                    viewModelOwner.viewModelStore,
                    (viewModelOwner as? ExtrasProvider)?.defaultViewModelCreationExtras
                        ?: fragment.defaultViewModelCreationExtras,
                    null, ViewFinder.getScope(fragment), null
                )
            }
        }
    }
}
