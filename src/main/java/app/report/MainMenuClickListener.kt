/*
 * Routes taps on main-screen buttons and navigation-drawer items to actions, chosen by the
 * actionId fixed when the listener is built, so each instance serves one control. Most branches
 * first log a named event through the FirebaseAnalytics instance kept in the shared
 * AnalyticsHolder, creating it on first use. They then close the drawer and start an activity,
 * show a sheet or dialog, or fire an implicit intent through a chooser. The cleaner branch is
 * gated on storage access and an interstitial ad. Any id without its own branch opens the device
 * tools screen.
 */
package app.report

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.core.net.toUri
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.analytics.FirebaseAnalytics
import com.velronex.calvovia.R
import com.velronex.calvovia.ui.activities.AiChatActivity
import com.velronex.calvovia.ui.activities.AllTestActivity
import com.velronex.calvovia.ui.activities.ChangeLanguageActivity
import com.velronex.calvovia.ui.activities.InternetSpeedTestActivity
import com.velronex.calvovia.ui.activities.MainActivity
import com.velronex.calvovia.ui.activities.PremiumSubscriptionActivity
import com.velronex.calvovia.ui.activities.SingleToolsActivity
import com.velronex.calvovia.ui.activities.ToolActivity
import app.sheets.DarkModeBottomSheet
import app.sheets.FeatureRequestSheet
import dialogs.RatingDialog
import app.support.AppRemoteConfig
import app.diagnostics.DeviceUtils
import app.support.DismissClickListener
import analytics.AnalyticsHolder
import permissions.PermissionUtils
import tools.ToolType

/**
 * Holds the hosting MainActivity and reaches into its ads, drawer, fragment manager and update
 * manager, keeping that activity referenced for as long as the view holds this listener.
 */
class MainMenuClickListener(
    private val activity: MainActivity,
    private val actionId: Int
) : View.OnClickListener {

    /**
     * The clicked view is never read; only actionId decides what happens, so the same view gets
     * different behaviour from listeners built with different ids.
     */
    override fun onClick(v: View?) {
        when (actionId) {
            // Ask-AI button: logs its event, then lets the activity's openActivity helper start
            // the chat screen.
            0 -> {
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                // AnalyticsHolder keeps one shared instance for the whole app; creating it here on
                // the first logged click means the non-null assertion just below finds the value
                // this branch has set.
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("ask_ai_btn", bundle)
                activity.openActivity(AiChatActivity::class.java)
            }

            // Speed test button, following the same log-then-open pattern as the chat button.
            1 -> {
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("speed_test_btn", bundle)
                activity.openActivity(InternetSpeedTestActivity::class.java)
            }

            // Cleaner button: proceeds only when the storage access that matches the running API
            // level is already held; otherwise it explains the need in a dialog.
            2 -> {
                // Android 11+ needs all-files access, older versions the storage permission
                val sdkInt = Build.VERSION.SDK_INT
                val hasPermission = if (sdkInt >= 30) {
                    // isExternalStorageManager reports the all-files access switch, which the user
                    // turns on in system settings rather than through a runtime prompt.
                    Environment.isExternalStorageManager()
                } else {
                    PermissionUtils.hasStoragePermission(activity)
                }
                if (hasPermission) {
                    // Permission is already granted, so we can proceed with the clean action.
                    val bundle = Intent(activity, SingleToolsActivity::class.java).apply {
                        // The extras tell SingleToolsActivity which tool and title to show, so
                        // these key strings must match the ones that activity reads.
                        this.putExtra("TOOL_TYPE", ToolType.DEVICE_CLEANER)
                        putExtra("TITLE", activity.getString(R.string.clean))
                    }

                    // With an ad ready, startActivityWithAd shows it on the way to the cleaner;
                    // otherwise the cleaner opens at once while loadAd starts fetching an ad, so
                    // the user is never held waiting for one.
                    if (activity.interstitialAds.isAdLoaded()) {
                        activity.interstitialAds.startActivityWithAd(activity, bundle)
                    } else {
                        activity.interstitialAds.loadAd()
                        activity.startActivity(bundle)
                    }
                } else {
                    // Permission is NOT granted, so we request it.
                    val hasPermission = if (sdkInt >= 30) {
                        Environment.isExternalStorageManager()
                    } else {
                        PermissionUtils.hasStoragePermission(activity)
                    }

                    if (!hasPermission) {
                        val rationale =
                            activity.getString(R.string.storage_permission_needed)
                        val permissionSubtitle =
                            activity.getString(R.string.this_app_needs_access_to_your_storage_to_read_and_save_media_files)
                        val pos = activity.getString(R.string.allow)
                        val builder =
                            MaterialAlertDialogBuilder(activity, R.style.AlertDialogTheme)
                                .setTitle(rationale)
                        // Not cancelable, so back or a tap outside does not dismiss it; the user
                        // must pick Allow, handled by DialogClickListener with id 0, or Cancel,
                        // handled by DismissClickListener.
                        builder.setCancelable(false)
                        builder.setMessage(permissionSubtitle)
                        builder.setPositiveButton(
                            pos,
                            DialogClickListener(activity, 0)
                        )
                        builder.setNegativeButton(
                            activity.getString(R.string.cancel),
                            DismissClickListener()
                        )
                        val alert = builder.create()
                        alert.show()
                    } else {
                        activity.startAdFlow()
                    }
                }
            }

            // Upgrade entry: logs its event and starts the subscription screen with an explicit
            // intent, leaving the drawer as it is.
            3 -> {
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_upgrade_to_pro", bundle)
                activity.startActivity(
                    Intent(
                        activity,
                        PremiumSubscriptionActivity::class.java
                    )
                )
            }

            4 -> {
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nev_change_theme", bundle)
                // Closes the drawer, then shows the theme sheet, with MainActivityBinder's action 1
                // (the activity's performAction) assigned as the sheet's onDismiss hook.
                activity.closeDrawer()
                val sheet = DarkModeBottomSheet()
                sheet.onDismiss = { MainActivityBinder(activity, 1)() }
                sheet.show(activity.supportFragmentManager, "show")
            }

            5 -> {
                val bundle2 =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nev_suggest_feature", bundle2)
                activity.closeDrawer()
                // The feature request sheet is shown with no dismiss hook, unlike the theme sheet.
                val sheet = FeatureRequestSheet()
                sheet.show(activity.supportFragmentManager, "show")
            }

            6 -> {
                activity.closeDrawer()
                // The remote config flag picks the path: when set, the in-app RatingDialog is
                // shown; when clear, DeviceUtils sends the user to the store listing.
                if (AppRemoteConfig.showRatingDialog) {
                    val dialog = RatingDialog()
                    dialog.show(activity.supportFragmentManager, "show")
                } else {
                    DeviceUtils.openPlayStore(activity)
                }
            }

            // Support entry: builds a pre-filled email with device details and hands it to a
            // chooser.
            7 -> {
                activity.closeDrawer()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_support", bundle)

                val emailIntent = Intent(Intent.ACTION_SEND).apply {
                    // message/rfc822 is the email message MIME type, so only mail apps match the
                    // send intent; setPackage further down narrows the target to one app package.
                    this.type = "message/rfc822"
                    this.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@mail.example"))
                    this.putExtra(
                        Intent.EXTRA_SUBJECT,
                        activity.getString(R.string.extraSubject) + " 8.3.0-ktx"
                    )

                    val brand = Build.BRAND
                    val model = Build.MODEL
                    val version = Build.VERSION.SDK_INT
                    val metrics: DisplayMetrics =
                        activity.resources.displayMetrics
                    // Width in density-independent pixels, with density floored at 1: 1080 px at
                    // density 2.75 gives about 393 dp, 1600 px at density 2.0 gives 800 dp, and
                    // 480 px at density 0.75 stays 480 rather than becoming 640.
                    val widthInDp = metrics.widthPixels / metrics.density.coerceAtLeast(1.0f)
                    // 600 dp splits the two labels, so the 393 dp example reads Mobile and the 800
                    // dp one reads Tablet; widthPixels follows the current orientation, so a phone
                    // held in landscape, such as 2400 px at 2.75, reports Tablet.
                    val deviceType: String = if (widthInDp >= 600) {
                        "Tablet"
                    } else {
                        "Mobile"
                    }

                    // The body opens with blank lines and a divider so the user writes the
                    // question above it, followed by the brand, model, API level and device type
                    // gathered above.
                    this.putExtra(
                        Intent.EXTRA_TEXT,
                        """

--Please write your question above this--
Application Version : 8.3.0-ktx
Brand : $brand ($model)
Android API : $version
Device Type : $deviceType"""
                    )
                    this.setPackage("com.google.android.gm")
                }
                // The chooser title comes from string resources, and the chooser lists only apps
                // that match the intent.
                activity.startActivity(
                    Intent.createChooser(
                        emailIntent,
                        activity.getString(R.string.sendEmailText)
                    )
                )
            }

            // More-apps entry: closes the drawer, logs its event and opens a fixed store web link
            // through a chooser.
            8 -> {
                activity.closeDrawer()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_our_more_apps", bundle)
                val url =
                    "https://play.google.com/store/apps/dev?id=1000000000000000000&hl=en".toUri()
                val intent2 =
                    Intent(Intent.ACTION_VIEW, url)
                activity.startActivity(Intent.createChooser(intent2, "more apps"))
            }

            // Privacy entry: opens a fixed policy web page in whichever app the user picks from
            // the chooser.
            9 -> {
                activity.closeDrawer()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_privacy", bundle)
                val url =
                    "https://sites.google.com/view/example-app/home".toUri()
                val intent =
                    Intent(Intent.ACTION_VIEW, url)
                activity.startActivity(Intent.createChooser(intent, "privacy policy"))
            }

            // Invite entry: shares a plain-text recommendation that includes a store link to this
            // app.
            10 -> {
                activity.closeDrawer()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_invite_a_friend", bundle)
                // Any exception thrown while building or launching the share, such as no app
                // handling text/plain, is logged with its message instead of ending the click with
                // a crash.
                try {
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    shareIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "My application name"
                    )
                    var shareMessage = "\nLet me recommend you this application\n\n"
                    // The link is built from this app's own packageName, so it always points at
                    // the listing of the installed package.
                    shareMessage =
                        "${shareMessage}https://play.google.com/store/apps/details?id=${activity.packageName}\n\n"
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage)
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "choose one"
                        )
                    )
                } catch (e: Exception) {
                    Log.i("sidebar fragment", "onOptionsItemSelected: " + e.message)
                }
            }

            // completeUpdate installs an in-app update that has already finished downloading,
            // restarting the app to apply it.
            11 -> {
                activity.appUpdateManager.completeUpdate()
            }

            // Opens the same subscription screen as id 3, but logs no analytics event and leaves
            // the drawer alone.
            12 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        PremiumSubscriptionActivity::class.java
                    )
                )
            }

            // Language entry: closes the drawer, logs its event and starts the language picker
            // screen.
            13 -> {
                activity.closeDrawer()
                val bundle = Bundle()
                bundle.putString("item", "lulu")
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_language", bundle)
                activity.startActivity(
                    Intent(
                        activity,
                        ChangeLanguageActivity::class.java
                    )
                )
            }

            // Social link entry: logs its event, opens a fixed profile link through a chooser, and
            // closes the drawer only after the launch.
            14 -> {
                val bundle2 =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_instagram", bundle2)
                val uri =
                    "https://www.instagram.com/invites/contact/?utm_source=ig_contact_invite&utm_medium=copy_link&utm_content=example".toUri()
                val intent =
                    Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(Intent.createChooser(intent, "instagram"))
                activity.closeDrawer()
            }

            // Second social link entry, with the same order as the one above: log, launch the
            // chooser, then close the drawer.
            15 -> {
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("nav_facebook", bundle)
                val uri =
                    "https://web.facebook.com/profile.php?id=100000000000000".toUri()
                val intent =
                    Intent(Intent.ACTION_VIEW, uri)
                activity.startActivity(Intent.createChooser(intent, "facebook"))
                activity.closeDrawer()
            }

            // Phone test button: logs its event and opens the screen that lists all the device
            // tests.
            16 -> {
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("phone_test_btn", bundle)
                activity.openActivity(AllTestActivity::class.java)
            }

            else -> {
                // Catch-all: every id not listed above, including negatives and anything past 16,
                // logs the device tools event and opens ToolActivity.
                val bundle =
                    Bundle().apply { this.putString("item", "lulu") }
                if (AnalyticsHolder.firebaseAnalytics == null) {
                    AnalyticsHolder.firebaseAnalytics = FirebaseAnalytics.getInstance(activity)
                }
                AnalyticsHolder.firebaseAnalytics!!
                    .logEvent("device_tools_btn", bundle)
                activity.openActivity(ToolActivity::class.java)
            }
        }
    }
}
