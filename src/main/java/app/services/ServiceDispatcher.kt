/*
 * Packs many unrelated callback interfaces into one class whose integer trigger, fixed at
 * construction, picks the branch that several callbacks run. The same trigger selects Firebase
 * component factories in create, session-event encoding or log-event wrapping in apply,
 * player-event forwarding in invoke, transaction steps in handle, and the remote-config copy in
 * onComplete. get, onAcknowledgePurchaseResponse and onFailure ignore trigger entirely. Apart from
 * trigger, the class holds no state. The only shared state it writes is the static fields of
 * AppRemoteConfig, and only onComplete writes them.
 */
package app.services

import consumers.ValueConsumer
import components.ComponentContainer
import android.graphics.Bitmap
import android.os.Build
import android.util.Log
import androidx.fragment.app.i0_2
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.google.firebase.concurrent.ExecutorsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.sessions.FirebaseSessionsRegistrar
import suppliers.ResultSupplier
import playback.PlayerEventListener
import remoteconfig.RemoteConfigValues
import logging.LogEvent
import logging.LogEventSink
import registry.ComponentFactory
import mappers.EventMapper
import settings.AppRemoteConfig
import sessions.SessionEvent
import sessions.SessionEventEncoders
import player.PlayerError
import transactions.Transaction
import transactions.TransactionHandler
import transactions.TransactionResult
import events.EventWrapper
import events.PlayerListener
import charsets.AppCharsets

// The trigger value selects which callback behaviour this instance performs.
class ServiceDispatcher(val trigger: Int) : ComponentFactory,
    OnFailureListener, PurchasesUpdatedListener, AcknowledgePurchaseResponseListener,
    OnCompleteListener<Any?>, ResultSupplier, EventMapper, ValueConsumer, LogEventSink,
    TransactionHandler {

    // The first argument is ignored.
    constructor(initializer: Any?, trigger: Int) : this(trigger)

    /**
     * Returns Boolean true only on API level 34 when copying a 1x1 ALPHA_8 bitmap to the HARDWARE
     * config yields null. Every other SDK level returns false without allocating anything. For
     * example, on API 34 where the copy succeeds, needsCopy is false.
     */
    override fun get(): Any? {
        if (Build.VERSION.SDK_INT == 34) {
            // A 1x1 bitmap keeps the probe allocation minimal, since only whether the HARDWARE
            // copy succeeds matters.
            val bm = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8)
            val copy = bm.copy(Bitmap.Config.HARDWARE, false)
            // The source bitmap is recycled at once because only the copy result is inspected
            // after this point.
            bm.recycle()
            val needsCopy = copy == null
            // The message string is built only when VERBOSE logging is enabled for this tag.
            if (Log.isLoggable("GainmapWorkaroundCalc", Log.VERBOSE)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=$needsCopy")
            }
            // The copy is recycled only when one was created, which is exactly the case where
            // needsCopy is false.
            copy?.recycle()
            return needsCopy
        }

        // Any SDK other than 34, older or newer, skips the probe.
        return false
    }

    /**
     * Trigger 9 encodes a SessionEvent as JSON and returns its bytes in AppCharsets.DEFAULT. Every
     * other trigger wraps the input in an EventWrapper. If the input is not the type expected by
     * the chosen branch, the cast throws ClassCastException.
     */
    override fun apply(input: Any?): Any? {
        return when (trigger) {
            9 -> {
                val event = input as SessionEvent
                val json = SessionEventEncoders.SESSION_EVENT_ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                // This return exits apply directly, so the value of the when expression is used
                // only by the else branch.
                return json.toByteArray(AppCharsets.DEFAULT)
            }
            else -> EventWrapper(input as LogEvent)
        }
    }

    /**
     * Maps trigger to a component: 0 gives the ExecutorsRegistrar b value, 1 gives the
     * SharedExecutor instance, 2 builds an installations component from the container, 11 calls
     * FirebaseSessionsRegistrar.b, and any other value calls FirebaseSessionsRegistrar.a. The
     * nullable container is passed through unchecked.
     */
    override fun create(container: ComponentContainer?): Any? {
        return when (trigger) {
            0 -> ExecutorsRegistrar.b.get()
            1 -> SharedExecutor.INSTANCE
            2 -> FirebaseInstallationsRegistrar.a(container)
            else -> {
                // The nested when is reached only for triggers other than 0, 1 and 2. For example,
                // trigger 5 falls through both whens to FirebaseSessionsRegistrar.a(container).
                when (trigger) {
                    11 -> FirebaseSessionsRegistrar.b(container)
                    else -> FirebaseSessionsRegistrar.a(container)
                }
            }
        }
    }

    /**
     * Trigger 14 reports a release timeout to the listener as PlayerError(2, exception, 1003),
     * built from a new i0_2 instance. Trigger 15 signals that the first frame has been rendered.
     */
    override fun invoke(input: Any?) {
        when (trigger) {
            14 -> {
                val exception = i0_2("Player release timed out.", 0)
                (input as PlayerEventListener).onPlayerError(PlayerError(2, exception, 1003))
            }
            15 -> {
                (input as PlayerEventListener).onRenderedFirstFrame()
            }
            22 -> {
                val state = input as PlayerListener
            }
            23 -> {
                val state = input as PlayerListener
            }
            24 -> {
                val state = input as PlayerListener
            }
            25 -> {
                val state = input as PlayerListener
            }
            26 -> {
                val state = input as PlayerListener
            }
            27 -> {
                val state = input as PlayerListener
            }
            28 -> {
                val state = input as PlayerListener
            }
            else -> {
                val state = input as PlayerListener
            }
        }
    }

    /**
     * Maps trigger to one transaction step: 19 begins, 16 completes, 17 retries, 18 cancels, and
     * any other value aborts. Only complete, retry and cancel receive resolution. For example,
     * trigger 20 falls to the else branch and aborts.
     */
    override fun handle(
            transaction: Transaction,
            resolution: TransactionResult,
            isUnknown: Boolean
    ) {
        when (trigger) {
            19 -> {
                transaction.begin()
            }
            16 -> {
                transaction.complete(resolution)
            }
            17 -> {
                transaction.retry(resolution)
            }
            18 -> {
                transaction.cancel(resolution)
            }
            else -> {
                transaction.abort()
            }
        }
    }

    /**
     * Ignores trigger. Only an OK response code is logged, and any other code returns silently.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        when (result.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d("TAG", "handlePurchase: ")
            }
        }
    }

    /**
     * Reads every value from AppRemoteConfig.remoteConfig() without checking whether the task
     * succeeded, so after a failed fetch it copies whatever that config currently holds. Trigger 6
     * and all other triggers read the same 22 keys and assign the same 14 fields, differing only
     * in the order of the reads.
     */
    override fun onComplete(task: Task<Any?>) {
        when (trigger) {
            // Both branches read the same keys, so any key added to one must also be added to the
            // other to keep them in step.
            6 -> {
                AppRemoteConfig.showIapScreen =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_iap_screen").asBoolean()
                AppRemoteConfig.showAiScreen =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_ai_screen").asBoolean()
                AppRemoteConfig.showSplashBanner =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_splash_banner").asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_collapsible_banner")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_native").asBoolean()
                AppRemoteConfig.showAppOpen =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_app_open").asBoolean()
                AppRemoteConfig.showInternetSpeedTest =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_internet_speed_test")
                        .asBoolean()
                AppRemoteConfig.showRatingDialog =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_rating_dialog").asBoolean()
                AppRemoteConfig.showBigBanner =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_big_banner").asBoolean()
                AppRemoteConfig.showInterstitial =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial").asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_iap_screen_interstitial_ad")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial_on_tool_back_press")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial_with_number")
                    .asLong()
                AppRemoteConfig.showIapScreenInStart =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_iap_screen_in_start")
                        .asBoolean()
                AppRemoteConfig.doInAppUpdate =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "do_in_app_update").asBoolean()
                // update_type is read as a Long and narrowed with toInt(), which keeps only the
                // low 32 bits. For example, 1 stays 1, but 4294967297 becomes 1.
                AppRemoteConfig.updateType =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "update_type").asLong().toInt()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_start_screen_interstitial_ad")
                    .asBoolean()
                AppRemoteConfig.showRewardedAd =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_rewarded_ad").asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_data_usage_list_native")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_test_activity_back_press_interstitial")
                    .asBoolean()
                AppRemoteConfig.showCvMakerAdInPhoneDoc =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_cv_maker_ad_in_phone_doc")
                        .asBoolean()
                AppRemoteConfig.showInterstitialOverRewarded =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial_over_rewarded")
                        .asBoolean()
            }

            else -> {
                AppRemoteConfig.showIapScreen =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_iap_screen").asBoolean()
                AppRemoteConfig.showAiScreen =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_ai_screen").asBoolean()
                AppRemoteConfig.showSplashBanner =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_splash_banner").asBoolean()
                AppRemoteConfig.showRatingDialog =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_rating_dialog").asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_collapsible_banner")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_native").asBoolean()
                AppRemoteConfig.showAppOpen =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_app_open").asBoolean()
                AppRemoteConfig.showBigBanner =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_big_banner").asBoolean()
                AppRemoteConfig.showInterstitial =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial").asBoolean()
                AppRemoteConfig.showInternetSpeedTest =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_internet_speed_test")
                        .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial_on_tool_back_press")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial_with_number")
                    .asLong()
                AppRemoteConfig.showIapScreenInStart =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_iap_screen_in_start")
                        .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_iap_screen_interstitial_ad")
                    .asBoolean()
                AppRemoteConfig.doInAppUpdate =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "do_in_app_update").asBoolean()
                // This uses the same Long-to-Int narrowing as the trigger 6 branch, so both
                // branches store identical values.
                AppRemoteConfig.updateType =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "update_type").asLong().toInt()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_start_screen_interstitial_ad")
                    .asBoolean()
                AppRemoteConfig.showRewardedAd =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_rewarded_ad").asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_data_usage_list_native")
                    .asBoolean()
                RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_test_activity_back_press_interstitial")
                    .asBoolean()
                AppRemoteConfig.showCvMakerAdInPhoneDoc =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_cv_maker_ad_in_phone_doc")
                        .asBoolean()
                AppRemoteConfig.showInterstitialOverRewarded =
                    RemoteConfigValues.getValue(AppRemoteConfig.remoteConfig(), "show_interstitial_over_rewarded")
                        .asBoolean()
            }
        }

    }

    /**
     * Ignores trigger and logs the failure with its stack trace under the FirebaseCrashlytics tag.
     * The exception is not rethrown.
     */
    override fun onFailure(exception: Exception) {
        Log.e("FirebaseCrashlytics", "Error fetching settings.", exception)
    }

    override fun onPurchasesUpdated(result: BillingResult, list: MutableList<Purchase>?) {

    }
}
