/*
 * Exposes one static entry point for the SDK, and its methods mostly pass the work on to
 * ProbeLauncher, PreferenceStore, SpeedTestRunner, WifiSpeedTestRunner, GdprChecker and
 * ProbeCommandsManager. init sets up ProbeLauncher and can start one probe on a background thread.
 * That probe follows sendProbeForLocation: it resolves a Config for a location, picks a random
 * command from its launch job and sends it as a NetworkTestCallback request. The getters and
 * setters read and write values kept in PreferenceStore, and they use the application context. The
 * nested Probe, SpeedTest, VoIPTest and WifiSpeedTest classes group the worker, speed test, VoIP
 * and Wi-Fi test controls, and some speed test and setter calls depend on
 * AppFlavor.isFreeVersion().
 */
package com.bradania.android.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bradania.android.sdk.Public.INetworkTypeCallback;
import com.bradania.android.sdk.Public.IReportConnectionIssue;
import com.bradania.android.sdk.Public.IVoIPTestListener;
import com.bradania.android.sdk.Public.Model.SDKState;
import com.bradania.android.sdk.Public.PayloadType;
import com.bradania.android.sdk.Public.Server;
import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestOptions;
import com.bradania.android.sdk.Public.WifiSpeedTestListener;
import com.bradania.android.sdk.Public.YouTubeTestListener;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.model.config.LaunchJob;
import com.bradania.android.sdk.model.config.Command;
import com.bradania.android.sdk.network.GdprChecker;
import com.bradania.android.sdk.probe.NetworkTestCallback;
import com.bradania.android.sdk.probe.ProbeCommandsManager;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.speedtest.SpeedTestRunner;
import com.bradania.android.sdk.speedtest.WifiSpeedTestRunner;

import java.util.HashMap;
import java.util.Random;

/**
 * Holds only static methods and nested static classes, so callers never create an instance, and
 * every setting it changes lives in PreferenceStore or in the static state of the runners.
 */
public final class BradaniaSDK {

    /**
     * Message of the RuntimeException thrown by each SpeedTest.startTest overload except
     * startTest(Context) when AppFlavor reports the free version.
     */
    private static final String notSupportedInFreeVersionMessage = "Not supported in free version. Use startTest(context) method or purchase license key";

    /**
     * Resolves a Config for the given location and returns without doing anything when the config
     * or its launch job is null or the job has no commands; otherwise it sends exactly one
     * randomly chosen command.
     */
    public static void sendProbeForLocation(Context context, Location location) {
        Config c = ConfigUtils.getConfig2(context, location);

        if (c != null) {
            LaunchJob launchJob = c.getLaunchJob(context);
            if (launchJob == null) return;

            int commandsCount = launchJob.commands.size();
            if (commandsCount == 0) return;

            // nextInt(commandsCount) gives an index from 0 up to commandsCount - 1, so with 3
            // commands any of indexes 0, 1 or 2 can be picked on each call.
            int commandInd = new Random().nextInt(commandsCount);
            Command command = launchJob.commands.get(commandInd);

            String cmd = command.getCommand();
            // Makes the command text end with a pipe, so "A|B" becomes "A|B|" and "A|B|" is left
            // as it is.
            if (cmd.charAt(cmd.length() - 1) != '|') {
                cmd += "|";
            }

            NetworkTestCallback req = new NetworkTestCallback();
            // Every probe sent from here carries this fixed identifier string, whatever was set
            // through init.
            req.sdkVersion = "SProbeSDK-4.2.242";
            req.timestamp = "" + System.currentTimeMillis();
            // The message joins the command id and text around the "<CMD>" marker; for id 7 and
            // command "X|" it reads "PROBE|id=7<CMD>X|".
            req.message = "PROBE|id=" + command.getId() + "<CMD>" + cmd;
            req.target = "logc";
            req.attempt = 0;
            // Gives ProbeCommandsManager a 60 second timeout, with the attempt count starting at 0
            // and the request marked enabled.
            req.timeoutSeconds = 60;
            req.enabled = true;
            ProbeCommandsManager.runCommand(context, req);
        }
    }

    /**
     * Asks for location permissions in two stages on Android 10 and later and in one stage on
     * older versions. All requests use code 9876, so the Activity's onRequestPermissionsResult can
     * match them by that code.
     */
    public static void askPermissions(Activity context) {
        if (context == null) return;

        // ACCESS_BACKGROUND_LOCATION became a separate runtime permission in API 29 (Q), so only
        // this branch deals with it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            boolean isCoarseLocationAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean isFineLocationAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;

            // Coarse and fine are requested together whenever either one is missing, so granting
            // only one still leads to a new prompt on the next call.
            if (!isCoarseLocationAllowed || !isFineLocationAllowed) {

                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        9876);

            } else {

                // Background location is checked only after both foreground permissions are
                // granted, so one call asks for at most one group; a second call after the
                // foreground grant is needed to reach this request.
                boolean isBackgroundLocationAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        == PackageManager.PERMISSION_GRANTED;

                if (!isBackgroundLocationAllowed) {

                    ActivityCompat.requestPermissions(context,
                            new String[]{Manifest.permission.ACCESS_BACKGROUND_LOCATION},
                            9876);

                }

            }

        } else {

            boolean isCoarseLocationAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;
            boolean isFineLocationAllowed = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED;

            if (!isCoarseLocationAllowed || !isFineLocationAllowed) {

                ActivityCompat.requestPermissions(context,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                        9876);

            }

        }
    }

    /**
     * When context or callback is null the call does nothing, so the callback is never invoked.
     */
    public final static void getCurrentNetwork(Context context, INetworkTypeCallback networkTypeCallback) {
        if (context != null && networkTypeCallback != null) {
            ProbeLauncher.getNetworkType(context, networkTypeCallback);
        }
    }

    /**
     * Get the stored CustomerID.
     *
     * @return CustomerID, or null if context is null
     */
    public static String getCustomerID(Context context) {
        if (context == null) return null;
        // Uses the application context instead of the caller's context, so an Activity is never
        // given to PreferenceStore.getInstance.
        return PreferenceStore.getInstance(context.getApplicationContext()).getCustomerId();
    }

    /**
     * Get the stored CustomerTag.
     *
     * @return CustomerTag, or null if context is null
     */
    public static String getCustomerTag(Context context) {
        if (context == null) return null;
        return PreferenceStore.getInstance(context.getApplicationContext()).getCustomerTag();
    }

    /**
     * Get user MSISDN
     */
    public final static String getMSISDN(Context context) {
        // There is no null check here, unlike getCustomerID: a null context throws
        // NullPointerException when getApplicationContext is called.
        return PreferenceStore.getInstance(context.getApplicationContext()).getMsisdn();
    }

    /**
     * Get SDK state.
     *
     * @param context - context
     * @return - {@link SDKState} or null.
     */
    public final static SDKState getSDKState(Context context) {
        if (context == null) return null;
        // Returns null for a null context; otherwise the state comes straight from ProbeLauncher.
        return ProbeLauncher.getSdkState(context);
    }

    /**
     * Get unique device id.
     *
     * @return unique device id.
     */
    public static String getUniqueId(Context context) {
        // No null guard, so a null context throws here.
        return PreferenceStore.getInstance(context.getApplicationContext()).getUniqueId();
    }

    /**
     * Returns the stored UserID.
     */
    public final static String getUserId(Context context) {
        return PreferenceStore.getInstance(context.getApplicationContext()).getUserId();
    }

    /**
     * Returns true only when both coarse and fine location are granted; background location is not
     * checked, so this can be true while askPermissions still has a request to make.
     */
    public static Boolean hasRequiredPermissions(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Initialize SDK
     */
    public final static void init(Context context) {
        // A null context makes init a no-op, and ProbeLauncher is not set up.
        if (context == null) return;
        Context c = context.getApplicationContext();
        // ProbeLauncher is set up before the probe thread starts, so the probe runs after SDK
        // initialisation.
        ProbeLauncher.initSdk(c);
        // send a probe with the last known location
        Location lastLocation = LocationUtils.getLastKnownBestLocation(c);
        // The probe runs on a new thread so that config lookup and running the command do not
        // block the caller; when there is no last known location, no probe is sent at all.
        if (lastLocation != null) {
            new Thread(() -> sendProbeForLocation(c, lastLocation)).start();
        }
    }

    /**
     * Initialize SDK with the given key
     */
    public final static void init(Context context, String key) {
        // The key is stored in the static AppFlavor.apiKey before init runs, so it is already set
        // when initSdk and the probe use it; the one-argument init leaves any earlier key as it
        // was.
        AppFlavor.apiKey = key;
        init(context);
    }

    public static boolean isBackgroundNetworkTesting(Context context) {
        // Reads the flag written by setBackgroundNetworkTesting; there is no null guard here,
        // unlike the setter.
        return PreferenceStore.getInstance(context.getApplicationContext()).isBackgroundNetworkTesting();
    }

    /**
     * Set the GDPR flag.
     */
    public final static void isGDPR(Context context, boolean enabled) {
        // Despite its name this method writes the flag and returns nothing; the value goes to
        // GdprChecker.
        GdprChecker.setGdprEnabled(context, enabled);
    }

    public static boolean isShareLocation(Context context) {
        return PreferenceStore.getInstance(context.getApplicationContext()).isShareLocation();
    }

    /**
     * Report a connection issue.
     */
    public static void reportConnectionIssue(Context context, int reportType,
                                             String reportComment,
                                             String label,
                                             IReportConnectionIssue callback) {
        // Same as the overload with extra data, but it passes null in place of the data map.
        ProbeLauncher.reportConnectionIssue(context, reportType, reportComment, label, null, callback);
    }

    /**
     * Report a connection issue with additional data.
     */
    public static void reportConnectionIssue(Context context, int reportType,
                                             String reportComment,
                                             String label,
                                             HashMap<String, Object> data,
                                             IReportConnectionIssue callback) {
        ProbeLauncher.reportConnectionIssue(context, reportType, reportComment, label, data, callback);
    }

    public static void setBackgroundNetworkTesting(Context context, boolean backgroundNetworkTesting) {
        // A null context is ignored silently and nothing is stored.
        if (context == null) return;
        PreferenceStore.getInstance(context.getApplicationContext()).setBackgroundNetworkTesting(backgroundNetworkTesting);
    }

    /**
     * Set client name.
     */
    public static void setClientName(Context context, String clientName) {
        PreferenceStore.getInstance(context.getApplicationContext()).setClientName(clientName);
    }

    /**
     * Set CustomerID.
     *
     * @param customerID - CustomerID string
     */
    public static void setCustomerID(Context context, String customerID) {
        if (context == null) return;
        PreferenceStore.getInstance(context.getApplicationContext()).setCustomerId(customerID);
    }

    /**
     * Set CustomerTag.
     *
     * @param customerTag - CustomerTag string
     */
    public static void setCustomerTag(Context context, String customerTag) {
        if (context == null) return;
        PreferenceStore.getInstance(context.getApplicationContext()).setCustomerTag(customerTag);
    }

    /**
     * Set user MSISDN
     */
    public final static void setMSISDN(Context context, String MSISDN) {
        PreferenceStore.getInstance(context.getApplicationContext()).setMsisdn(MSISDN);
    }

    public static void setPassiveMeasurementsEnabled(Context context, boolean passiveMeasurementsEnabled) {
        // In the free version the call is ignored silently, whereas the paid-only SpeedTest
        // overloads throw.
        if (!AppFlavor.isFreeVersion()) {
            PreferenceStore.getInstance(context.getApplicationContext()).setPassiveMeasurementsEnabled(passiveMeasurementsEnabled);
        }
    }

    public static void setSendResultsToServerEnabled(Context context, boolean sendResultsToServerEnabled) {
        // Like setPassiveMeasurementsEnabled, the value is stored only outside the free version.
        if (!AppFlavor.isFreeVersion()) {
            PreferenceStore.getInstance(context.getApplicationContext()).setSendResultsToServerEnabled(sendResultsToServerEnabled);
        }
    }

    /**
     * Set share location
     */
    public static void setShareLocation(Context context, boolean shareLocation) {
        // Null context is a no-op; the stored value is read back through isShareLocation.
        if (context == null) return;
        PreferenceStore.getInstance(context.getApplicationContext()).setShareLocation(shareLocation);
    }

    /**
     * Set UserID.
     *
     * @param userId - UserID string
     */
    public final static void setUserId(Context context, String userId) {
        PreferenceStore.getInstance(context.getApplicationContext()).setUserId(userId);
    }

    public static void startYoutubeTest(Context context, YouTubeTestListener listener) {
        ProbeLauncher.startYoutubeTest2(context, listener);
    }

    /**
     * Thin wrappers that start ProbeLauncher workers or tasks; each start method ignores a null
     * context and passes the application context on.
     */
    public static final class Probe {

        public static void startBackupWorkerOnce(Context context) {
            if (context == null) return;
            ProbeLauncher.startBackupWorkerOnce(context.getApplicationContext());
        }

        public static void startConfigWorkerOnce(Context context) {
            if (context == null) return;
            ProbeLauncher.startConfigWorkerOnce(context.getApplicationContext());
        }

        /**
         * Start foreground mode.
         */
        public static void startForegroundMode(Context context) {
            if (context == null) return;
            // Foreground mode is started by calling ProbeLauncher.runBackgroundTasks;
            // stopForegroundMode undoes it through stopTasks.
            ProbeLauncher.runBackgroundTasks(context.getApplicationContext());
        }

        public static void startPassiveWorkerOnce(Context context) {
            if (context == null) return;
            ProbeLauncher.startPassiveWorkerOnce(context.getApplicationContext());
        }

        /**
         * Takes no context because stopping works only on ProbeLauncher's own state.
         */
        public static void stopForegroundMode() {
            ProbeLauncher.stopTasks();
        }
    }

    /**
     * Speed test controls; only startTest(Context) works in the free version, and every other
     * startTest overload throws a RuntimeException there.
     */
    public static final class SpeedTest {

        /**
         * A null callback makes this a no-op, so no server search is started.
         */
        public static void getBestServer(Context context, SpeedTestListener.GetBestServer callback) {
            if (callback != null) {
                SpeedTestRunner.findBestServer(context, callback);
            }
        }

        public static void interruptTest() {
            SpeedTestRunner.interrupt();
        }

        public static void setOnSpeedTestListener(SpeedTestListener callback) {
            SpeedTestRunner.setListener(callback);
        }

        public static void startTest(Context context) {
            // Passes a null server and a new default SpeedTestOptions, so the runner picks the
            // server itself.
            SpeedTestRunner.start(context.getApplicationContext(), null, new SpeedTestOptions());
        }

        public static void startTest(Context context, Server server) {
            if (AppFlavor.isFreeVersion()) {
                throw new RuntimeException(notSupportedInFreeVersionMessage);
            }
            // Passes null options, unlike the context-only overload, which builds a default
            // SpeedTestOptions.
            SpeedTestRunner.start(context.getApplicationContext(), server, null);
        }

        public static void startTest(Context context, Server server, SpeedTestOptions options) {
            if (AppFlavor.isFreeVersion()) {
                throw new RuntimeException(notSupportedInFreeVersionMessage);
            }
            SpeedTestRunner.start(context.getApplicationContext(), server, options);
        }

        public static void startTest(Context context, SpeedTestOptions options) {
            if (AppFlavor.isFreeVersion()) {
                throw new RuntimeException(notSupportedInFreeVersionMessage);
            }
            // Delegates to the server overload with a null server; that overload repeats the
            // free-version check before starting.
            startTest(context, null, options);
        }

        public static void startTest(Context context, String id, String address) {
            if (AppFlavor.isFreeVersion()) {
                throw new RuntimeException(notSupportedInFreeVersionMessage);
            }
            // This overload selects the server by id and address strings, not by a Server object,
            // and passes null options.
            SpeedTestRunner.start(context.getApplicationContext(), id, address, null);
        }

        public static void startTest(Context context, String id, String address, SpeedTestOptions options) {
            if (AppFlavor.isFreeVersion()) {
                throw new RuntimeException(notSupportedInFreeVersionMessage);
            }
            SpeedTestRunner.start(context.getApplicationContext(), id, address, options);
        }

    }

    /**
     * VoIP test entry points; the first two overloads fix the target address and the G723_2
     * payload type, and the last one lets the caller set both.
     */
    public static final class VoIPTest {

        public static void startTest(Context context, long interval, int sequenceNumbers, long timeBetweenPackagesMs, IVoIPTestListener callback) {
            PayloadType payloadType = PayloadType.G723_2;
            String address = "203.0.113.10";
            ProbeLauncher.startVoIPTest2(context, address, interval, sequenceNumbers, timeBetweenPackagesMs, payloadType, callback);
        }

        public static void startTest(Context context, IVoIPTestListener callback) {
            // Default test shape: interval 2000, 3 sequence numbers and 10000 ms between packages.
            long interval = 2000;
            int sequenceNumbers = 3;
            long timeBetweenPackagesMs = 10000;
            PayloadType payloadType = PayloadType.G723_2;
            String address = "203.0.113.10";
            ProbeLauncher.startVoIPTest2(context, address, interval, sequenceNumbers, timeBetweenPackagesMs, payloadType, callback);
        }

        public static void startTest(Context context, String address, long interval, int sequenceNumbers, long timeBetweenPackagesMs, PayloadType payloadType, IVoIPTestListener callback) {
            ProbeLauncher.startVoIPTest2(context, address, interval, sequenceNumbers, timeBetweenPackagesMs, payloadType, callback);
        }

    }

    /**
     * Wi-Fi speed test controls; each startTest overload ignores a null context and passes the
     * application context to WifiSpeedTestRunner.
     */
    public static final class WifiSpeedTest {

        public static void interruptTest() {
            WifiSpeedTestRunner.stop();
        }

        public static void setOnWifiSpeedTestListener(WifiSpeedTestListener callback) {
            WifiSpeedTestRunner.setListener(callback);
        }

        public static void startTest(Context context) {
            if (context != null) {
                context = context.getApplicationContext();
                // Null for both the file duration and the float maximum lets the runner use its
                // own defaults.
                WifiSpeedTestRunner.start(context, null, null);
            }
        }

        public static void startTest(Context context, double floatTestsMax) {
            if (context != null) {
                context = context.getApplicationContext();
                // Pairs the caller's float maximum with a fixed file duration of 60.
                WifiSpeedTestRunner.start(context, 60, floatTestsMax);
            }
        }

        /**
         * Java overload resolution decides which variant runs: startTest(ctx, 5) reaches this int
         * overload, while startTest(ctx, 5.0) reaches the double one.
         */
        public static void startTest(Context context, int fileDurationMsTests) {
            if (context != null) {
                context = context.getApplicationContext();
                WifiSpeedTestRunner.start(context, fileDurationMsTests, null);
            }
        }

        public static void startTest(Context context, int fileDurationMsTests, double floatTestsMax) {
            if (context != null) {
                context = context.getApplicationContext();
                WifiSpeedTestRunner.start(context, fileDurationMsTests, floatTestsMax);
            }
        }
    }

}
