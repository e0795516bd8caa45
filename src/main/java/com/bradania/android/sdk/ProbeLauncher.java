/*
 * Starts and drives a network-probe SDK through static entry points. initSdk sets up writable logs
 * on a new thread. It then schedules three periodic WorkManager jobs (config, passive and backup),
 * starts the UPnP speed probe, schedules an alarm and records an init snapshot. Other entry points
 * run one-shot tests on their own threads, a page-load video test and a VoIP call test, and report
 * through listener callbacks. A static Thread field guards each test, and a new run is refused
 * while the previous thread has not terminated. One-time workers replace any pending run under the
 * same unique name, while periodic ones keep an existing schedule.
 */
package com.bradania.android.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.INetworkTypeCallback;
import com.bradania.android.sdk.Public.IReportConnectionIssue;
import com.bradania.android.sdk.Public.IVoIPTestListener;
import com.bradania.android.sdk.Public.Model.SCellInfo;
import com.bradania.android.sdk.Public.Model.SDKState;
import com.bradania.android.sdk.Public.Model.YouTubeTestResult;
import com.bradania.android.sdk.Public.PayloadType;
import com.bradania.android.sdk.Public.VoIPCallTaskResult;
import com.bradania.android.sdk.Public.YouTubeTestListener;
import com.bradania.android.sdk.VoIP.VoipCallTask;
import com.bradania.android.sdk.Workers.AlarmReceiver;
import com.bradania.android.sdk.Workers.BackupWorker;
import com.bradania.android.sdk.Workers.ConfigWorker;
import com.bradania.android.sdk.Workers.PassiveWorker;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.network.ForegroundModeHelper;
import com.bradania.android.sdk.network.GeofenceHelper;
import com.bradania.android.sdk.network.ReportIssueHelper;
import com.bradania.android.sdk.network.UpnpSpeedTest;
import com.bradania.android.sdk.probe.CacheStatusLog;
import com.bradania.android.sdk.probe.NetworkTestCallback;
import com.bradania.android.sdk.probe.ProbeCommandsManager;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.speedtest.runner.SpeedTestRunner;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ProbeLauncher {
    /**
     * Holds the most recent VoIP test thread, and a new test is refused until this thread's state
     * is TERMINATED. It is package-private, so other classes in the package can read or reset it.
     */
    static Thread voIPThread = null;
    /**
     * Holds the most recent page-load test thread, which startYoutubeTest2 checks the same way
     * before starting another.
     */
    private static Thread youTubeThread;

    /**
     * Only stops the helper that runBackgroundTasks started. WorkManager jobs, the UPnP probe and
     * any running test thread are left as they are.
     */
    public static void stopTasks() {
        ForegroundModeHelper.getInstance().stop();
    }

    /**
     * Returns at once, and all setup runs on a new thread in a fixed order: logging, config,
     * passive and backup workers, UPnP, alarm, then the snapshot.
     */
    public static final void initSdk(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Failures in log setup or the user-id lookup are swallowed, so worker scheduling
                // below still runs.
                try {
                    EDebug.initWritableLogs(context);
                    EDebug.setSDKUserID(PreferenceStore.getInstance(context).getUserId());
                } catch (Exception e) {
                    // logging setup is best effort
                }
                // Each of the four init calls catches its own exceptions, so one failing step does
                // not stop the later ones.
                ProbeLauncher.initConfigTasks(context);
                ProbeLauncher.initPassiveTasks(context);
                ProbeLauncher.initBackupTasks(context);
                ProbeLauncher.initConnectivity(context);
                AlarmReceiver.schedule(context);
                DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.INIT_SDK);
            }
        }).start();
    }

    /**
     * Runs on the caller's thread and logs a start snapshot before ReportIssueHelper handles the
     * report. The outcome arrives through the callback that is passed in.
     */
    public static void reportConnectionIssue(Context context, int issueType, String timeInSeconds, String payloadFileName, HashMap<String, Object> customParams, IReportConnectionIssue callback) {
        DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.REPORT_CONN_ISSUE_START);
        ReportIssueHelper helper = new ReportIssueHelper(context);
        helper.reportConnectionIssue(issueType, timeInSeconds, payloadFileName, customParams, callback);
    }

    /**
     * The connection type is computed on a new thread, so the callback runs on that background
     * thread and not on the caller's.
     */
    public static void getNetworkType(Context context, INetworkTypeCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String connType = CommonUtils.getConnectionType(context, SubscriptionHelper.getInstance().getTelephonyManager(context));
                callback.onComplete(connType);
            }
        }).start();
    }

    /**
     * A null context is reported through listener.onError. If the app flavor disallows the test,
     * the method returns without calling the listener, and a null listener also ends it quietly.
     */
    public static void startYoutubeTest2(final Context context, YouTubeTestListener listener) {
        EDebug.log("BaseProbe:startYoutubeTest()");
        if (context == null) {
            listener.onError("Context is null.");
            return;
        }
        AppFlavor appFlavor = AppFlavor.getInstance(context);
        if (!appFlavor.isYoutubeAllowed()) {
            EDebug.log("StartYoutubeTest - permission denied");
            Log.d("NETPROBE_SDK_LOG", "08 - permission denied!");
            return;
        }
        if (listener == null)
            return;

        // A thread that has reached TERMINATED is simply replaced. Any other state, such as a
        // thread still running, makes the call report an error and start nothing.
        if (youTubeThread != null) {
            if (youTubeThread.getState() != Thread.State.TERMINATED) {
                listener.onError("The previous task is not completed. Closing... Please, wait and start the new test later.");
                return;
            }
        }

        youTubeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Builds a pipe-separated command: the test type first, then key=value fields
                    // for the page url, an encoded script, getDomains and afterFrameLoadTimeout,
                    // which is passed as given.
                    String conf = "PAGELOADWPTCEF|url=http://probe-logger.example/YoutubeVideoTestAndroid.html?v=kTJczUoc26U" +
                            "|script=H4sIAAAAAAAEAIWUy07DMBBF1yDxD2bT2KpUsa+ygDRSeUhAW4FYusmktTBO5NipKui" +
                            "/k4cb3OCku3jmzj1jZ2ycaBEplgpM0PfV5UVBJZKQa66Qj7yfPJIsU4s64H+kWuk1eNNSxxKEsdpnkCa4YDGk9zOCrv2yRosYEiYg9ggajVCbJWXVhbEeV94m4XtojMx31znjdA/yncVq2+NuK/4RrGRNsdZu0hzYZqsGUUbSw2qyFqwJuGhrGn2+asqZ2g8AbZWTaQlarBUryc6dDu6xJlXTUBee1E02oAItJQi1Yl9AUOVynCGv7vCkxehPa51KxwWTaS9spiWtvM+SYiPsYI71Q4zbgjJO1xzMoT1BATw/S6TOsg7f7d10c2h/jmkpV2n2Vl0FF7tN4oTyHEjfUDW39cxMGVFnpE6zzezsmIjT3WT5EoazYB4Gj+Hi+e4hDFaTJZiXATcOdUcSlJbCvCFl4EDKvRYpi/FNlf8FN5eA4nAEAAA=|getDomains=1" +
                            "|afterFrameLoadTimeout=15000";

                    // Runs the page-load test and blocks this worker thread until it returns. Any
                    // result containing "ERROR" anywhere counts as a failure, and no result object
                    // is built.
                    String result = CacheStatusLog.runPageLoadTest(context, conf);
                    EDebug.log("BaseProbe:youTubeTestResult: result str -> " + result);
                    if (result.contains("ERROR")) {
                        listener.onError("Error during the test");
                        return;
                    }
                    // The parsed result is enriched with a snapshot of cell info. Each reader from
                    // readAll is loaded with the context before it is converted to an SCellInfo.
                    YouTubeTestResult youTubeTestResult = new YouTubeTestResult(result);
                    List<CellInfoReader> cellInfoList = CellInfoReader.readAll(context);
                    ArrayList<SCellInfo> scellInfoList = new ArrayList<>();
                    for (CellInfoReader cellInfoReader : cellInfoList) {
                        cellInfoReader.load(context);
                        scellInfoList.add(cellInfoReader.toCellInfo());
                    }
                    youTubeTestResult.setCellInfoList(scellInfoList);
                    EDebug.log("BaseProbe:youTubeTestResult: " + youTubeTestResult);
                    listener.onResult(youTubeTestResult);
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                    listener.onError("FATAL ERROR: " + e.getMessage());
                }
            }
        });
        youTubeThread.start();
    }

    /**
     * A null ctx or a disallowed flavor returns without notifying the listener. The worker thread
     * holds the application context, not the context passed in.
     */
    public static void startVoIPTest2(Context ctx, String serverIP, long callDurationMs, int callAttempt, long timeoutMs, PayloadType payloadType, IVoIPTestListener listener) {
        if (ctx == null)
            return;
        final Context context = ctx.getApplicationContext();
        AppFlavor appFlavor = AppFlavor.getInstance(context);
        if (!appFlavor.isVoipAllowed()) {
            EDebug.log("BaseProbe::startVoIPTest: VoIPTest - permission denied");
            Log.d("NETPROBE_SDK_LOG", "08 - permission denied!");
            return;
        }
        if (voIPThread != null) {
            if (voIPThread.getState() != Thread.State.TERMINATED) {
                listener.onFatalError("The VoIP task has already been launched. Please, wait until finish the previous job and try again.");
                return;
            }
        }
        voIPThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the anonymous listener store a result that run() reads
                // after runCommand returns. If onComplete is not called before that return,
                // result[0] is still null and onFatalError is reported.
                final VoIPCallTaskResult[] result = {null};
                try {
                    String cmdBody = "VOIP|" +
                            "serverIP=" + serverIP + "|" +
                            "callAttemptCount=" + callAttempt + "|" +
                            "callDuration=" + callDurationMs + "|" +
                            "payloadTypeValue=" + payloadType.getValue() + "|" +
                            "sipTimeout=" + timeoutMs + "|" +
                            "rtpTimeout=" + timeoutMs;

                    // Wraps the command as a probe message, "PROBE|id=VOIP-UI-TEST<CMD>" followed
                    // by cmdBody. The 60-second timeoutSeconds is set here apart from the
                    // timeoutMs inside the command.
                    NetworkTestCallback voipTest = new NetworkTestCallback();
                    voipTest.sdkVersion = "SProbeSDK-4.2.242";
                    voipTest.timestamp = "" + System.currentTimeMillis();
                    voipTest.message = "PROBE|id=VOIP-UI-TEST<CMD>" + cmdBody;
                    voipTest.target = "logc";
                    voipTest.attempt = 0;
                    voipTest.timeoutSeconds = 60;

                    ProbeCommandsManager.runCommand(context, voipTest, new VoipCallTask.ProgressListener() {
                        @Override
                        public void onProgress(int progress) {
                            EDebug.log("VoIPActivity::startVoIPTest(): progress: " + progress);
                            if (listener != null)
                                listener.onProgress(progress);
                        }

                        @Override
                        public void onComplete(VoIPCallTaskResult callTaskResult) {
                            result[0] = callTaskResult;
                        }
                    });
                } catch (Exception e) {
                    // Exceptions are only logged. Control then falls through to the result check,
                    // which reports onFatalError because no result was stored.
                    EDebug.logThrowable(e);
                }
                if (result[0] != null) {
                    if (listener != null)
                        listener.onResult(result[0]);
                } else {
                    if (listener != null)
                        listener.onFatalError("Something went wrong. Result is empty.");
                }
            }
        });
        voIPThread.start();
    }

    /**
     * Forces a single PassiveWorker run with IS_FORCE_KEY set to true in its input data. It is
     * gated by the same AppFlavor passive check as the periodic worker.
     */
    public static void startPassiveWorkerOnce(Context context) {
        try {
            AppFlavor appFlavor = AppFlavor.getInstance(context);
            if (!appFlavor.isPassiveAllowed()) {
                EDebug.log("BaseProbe::initPassiveWorker: PassiveWorker - permission denied");
                Log.d("NETPROBE_SDK_LOG", "06 - permission denied!");
                return;
            }

            HashMap<String, Object> initTags = new HashMap<>();
            initTags.put("IS_FORCE_KEY", true);
            Data inputData = new Data(initTags);
            Data.toByteArrayInternal(inputData);

            String ONE_TIME_PASSIVE_WORKER = "PASSIVE_WORKER_ONE_TIME";
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(PassiveWorker.class);
            requestBuilder.addTag(ONE_TIME_PASSIVE_WORKER);
            final OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) requestBuilder.setInputData(inputData)).build();
            // Any work under this unique name is cancelled, and then the new request is enqueued
            // with REPLACE. At most one one-shot passive run is therefore queued at a time.
            WorkManager.getInstance(context).cancelUniqueWork(ONE_TIME_PASSIVE_WORKER);
            WorkManager.getInstance(context).enqueueUniqueWork(ONE_TIME_PASSIVE_WORKER, ExistingWorkPolicy.REPLACE, request);
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
    }

    /**
     * Same pattern as the passive one-shot but for BackupWorker, and with no AppFlavor check
     * before enqueueing.
     */
    public static void startBackupWorkerOnce(Context context) {
        try {
            HashMap<String, Object> initTags = new HashMap<>();
            initTags.put("IS_FORCE_KEY", true);
            Data inputData = new Data(initTags);
            Data.toByteArrayInternal(inputData);

            String ONE_TIME_BACKUP_WORKER = "BackupWorker_ONE_TIME";
            WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(BackupWorker.class);
            requestBuilder.addTag(ONE_TIME_BACKUP_WORKER);
            final OneTimeWorkRequest request = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) requestBuilder.setInputData(inputData)).build();
            // The unique name doubles as the tag added above, so cancelling or replacing by name
            // hits only this one-shot backup request.
            WorkManager.getInstance(context).cancelUniqueWork(ONE_TIME_BACKUP_WORKER);
            WorkManager.getInstance(context).enqueueUniqueWork(ONE_TIME_BACKUP_WORKER, ExistingWorkPolicy.REPLACE, request);
            Log.d("NETPROBE_SDK_LOG", "NetProbeSDK - 07 successfully initialized");
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
    }

    /**
     * Forces a single ConfigWorker run. Here the input data is set on the builder before the tag
     * is added, and failures are logged by message only.
     */
    public static void startConfigWorkerOnce(Context context) {
        try {
            HashMap<String, Object> initTags = new HashMap<>();
            initTags.put("IS_FORCE_KEY", true);
            Data inputData = new Data(initTags);
            Data.toByteArrayInternal(inputData);

            String CONFIG_COMMAND_WORKER_ONE_TIME = "CONFIG_COMMAND_WORKER_ONE_TIME";
            WorkRequest.Builder requestBuilder = (OneTimeWorkRequest.Builder) new OneTimeWorkRequest.Builder(ConfigWorker.class).setInputData(inputData);
            requestBuilder.addTag(CONFIG_COMMAND_WORKER_ONE_TIME);
            final OneTimeWorkRequest request = (OneTimeWorkRequest) requestBuilder.build();
            WorkManager.getInstance(context).cancelUniqueWork(CONFIG_COMMAND_WORKER_ONE_TIME);
            WorkManager.getInstance(context).enqueueUniqueWork(CONFIG_COMMAND_WORKER_ONE_TIME, ExistingWorkPolicy.REPLACE, request);
        } catch (Exception e) {
            EDebug.log("### BASE:startJobManually() MAIN CRASH ### -> " + e.getMessage());
        }
    }

    /**
     * Starts the foreground-mode helper; stopTasks is its counterpart.
     */
    public static void runBackgroundTasks(Context context) {
        ForegroundModeHelper.getInstance()
                .start(context);
    }

    /**
     * Fills in only the last config speed-test timestamp, read from PreferenceStore through the
     * application context. Every other SDKState field keeps whatever the constructor sets.
     */
    public static SDKState getSdkState(Context context) {
        SDKState state = new SDKState();
        state.setLastConfigSpeedTestTimestamp(PreferenceStore.getInstance(context.getApplicationContext())
                .getLastConfigSpeedTestTimestamp());
        return state;
    }

    /**
     * A static receiver registered on the application context by initUPnP. Whenever Wi-Fi is
     * connected it reruns UPnP setup, which returns early if a probe is still running or ready.
     */
    private static BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CommonUtils.isWifiConnected(context)) {
                EDebug.log("!!! connectivityBroadcastReceiver::onReceive: Wifi connected");
                ProbeLauncher.initConnectivity(context);
            } else
                EDebug.log("!!! connectivityBroadcastReceiver::onReceive: No Wifi connection");
        }
    };

    /**
     * Connectivity setup currently consists only of UPnP initialization.
     */
    public static void initConnectivity(Context context) {
        ProbeLauncher.initUPnP(context);
    }

    /**
     * Thin wrapper over the private config worker setup.
     */
    public static void initConfigTasks(Context context) {
        initConfigWorker(context);
    }

    /**
     * Thin wrapper over the private passive worker setup.
     */
    public static void initPassiveTasks(Context context) {
        initPassiveWorker(context);
    }

    /**
     * Thin wrapper over the private backup worker setup.
     */
    public static void initBackupTasks(Context context) {
        initBackupWorker(context);
    }

    /**
     * Skips setup if the shared probe exists and is not finished, or if it is ready. Otherwise it
     * creates a new probe, starts it, and then registers the connectivity receiver.
     */
    private static void initUPnP(Context context) {
        EDebug.log("BaseProbe::initUPnP");
        try {
            UpnpSpeedTest upnpProbe = SpeedTestRunner.upnpProbe;
            if (upnpProbe != null && !upnpProbe.isFinished()) {
                EDebug.log("BaseProbe::initUPnP: !isInitFinished()");
                return;
            }

            // Reached only when there is no probe or the existing one has finished. A finished
            // probe that reports ready is kept and not recreated.
            if (SpeedTestRunner.upnpProbe != null && SpeedTestRunner.upnpProbe.isReady())
                return;
            SpeedTestRunner.upnpProbe = new UpnpSpeedTest(context, new UpnpSpeedTest.ResultListener() {
                @Override
                public void onResult(int statusCode, Object obj) {
                    // Only status 300 is logged as an error, and every other status code is
                    // ignored.
                    if (statusCode == 300)
                        EDebug.log("BaseProbe::initUPnP:Error: " + obj);
                }
            });

            SpeedTestRunner.upnpProbe.start();
            try {
                // API 26 and above register through ContextCompat with the RECEIVER_EXPORTED flag,
                // while older versions use the plain registerReceiver call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ContextCompat.registerReceiver(context.getApplicationContext(), connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), ContextCompat.RECEIVER_EXPORTED);
                } else {
                    context.getApplicationContext().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                }
            } catch (IllegalArgumentException e) {
                EDebug.logThrowable(e);
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
    }

    /**
     * Gated by the app flavor's background permission. Geofence startup sits in its own try, so a
     * geofence failure does not stop the config worker from being scheduled.
     */
    private static void initConfigWorker(Context context) {
        try {
            AppFlavor appFlavor = AppFlavor.getInstance(context);
            if (!appFlavor.isBackgroundAllowed()) {
                EDebug.log("BaseProbe::initConfigWorker: BackgroundJob - permission denied");
                Log.d("NETPROBE_SDK_LOG", "03 - permission denied!");
                return;
            }

            try {
                GeofenceHelper geofenceHelper = new GeofenceHelper(context);
                geofenceHelper.start();
            } catch (Exception e) {
                EDebug.logThrowable(e);
            }

            // An empty set is passed as the content-URI triggers, so the job is not tied to any
            // content changes.
            Set contentUriTriggers = new LinkedHashSet<>();
            // The config and backup constraints differ only in the network type, any connection
            // here and an unmetered one for backup. The other flags are false and the two limits
            // are -1.
            Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false,
                    false, -1L, -1L, CollectionsKt.toSet(contentUriTriggers));

            // repeat interval of 15 minutes
            WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(ConfigWorker.class, 15L, TimeUnit.MINUTES);
            // Constraints apply only to this periodic config job and not to the one-shot config
            // run from startConfigWorkerOnce.
            requestBuilder.setConstraints(constraints);
            requestBuilder.addTag("CONFIG_COMMAND_WORKER");
            final PeriodicWorkRequest periodicWorkRequest = (PeriodicWorkRequest) requestBuilder.build();
            // The name CONFIG_COMMAND_WORKER is used both as the tag and as the name passed here,
            // and must match the tag added above. A schedule already in place is kept.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("CONFIG_COMMAND_WORKER", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
            EDebug.log("BaseProbe::initConfigWorker() - job initialized");
            Log.d("NETPROBE_SDK_LOG", "NetProbeSDK - 03 successfully initialized");
        } catch (Exception e) {
            EDebug.log("### BASE:initConfigWorker() MAIN CRASH ### -> " + e.getMessage());
        }
    }

    /**
     * Schedules BackupWorker every 30 minutes, only on an unmetered network, and with no AppFlavor
     * check.
     */
    private static void initBackupWorker(Context context) {
        try {
            Set contentUriTriggers = new LinkedHashSet<>();
            Constraints constraints = new Constraints(NetworkType.UNMETERED, false, false, false,
                    false, -1L, -1L, CollectionsKt.toSet(contentUriTriggers));

            // repeat interval of 30 minutes
            WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(BackupWorker.class, 30L, TimeUnit.MINUTES);
            requestBuilder.setConstraints(constraints);
            requestBuilder.addTag("BackupWorker");
            final PeriodicWorkRequest periodicWorkRequest = (PeriodicWorkRequest) requestBuilder.build();
            // With KEEP, calling initSdk again leaves the existing 30-minute schedule and its
            // timing unchanged.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("BackupWorker", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
            EDebug.log("BaseProbe::initBackupWorker() - job initialized");
        } catch (Exception e) {
            EDebug.log("### BASE:initBackupWorker() MAIN CRASH ### -> " + e.getMessage());
        }
    }

    /**
     * Gated by the passive permission, just like startPassiveWorkerOnce.
     */
    private static void initPassiveWorker(Context context) {
        try {
            AppFlavor appFlavor = AppFlavor.getInstance(context);
            if (!appFlavor.isPassiveAllowed()) {
                EDebug.log("BaseProbe::initPassiveWorker: PassiveWorker - permission denied");
                Log.d("NETPROBE_SDK_LOG", "02 - permission denied!");
                return;
            }

            // repeat interval of 15 minutes
            WorkRequest.Builder requestBuilder = new PeriodicWorkRequest.Builder(PassiveWorker.class, 15L, TimeUnit.MINUTES);
            requestBuilder.addTag("PASSIVE_WORKER");
            final PeriodicWorkRequest periodicWorkRequest = (PeriodicWorkRequest) requestBuilder.build();
            // The name PASSIVE_WORKER matches the tag above, and KEEP leaves an existing periodic
            // passive schedule in place.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork("PASSIVE_WORKER", ExistingPeriodicWorkPolicy.KEEP, periodicWorkRequest);
            EDebug.log("BaseProbe::initPassiveWorker() - worker initialized");
            Log.d("NETPROBE_SDK_LOG", "NetProbeSDK - 02 successfully initialized");
        } catch (Exception e) {
            EDebug.log("### BASE:initPassiveWorker() MAIN CRASH ### -> " + e.getMessage());
        }
    }

}
