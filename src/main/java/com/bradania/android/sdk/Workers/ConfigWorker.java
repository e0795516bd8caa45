/*
 * Runs one throttled background measurement round. doWork passes a chain of gates: flavor
 * permission, Wi-Fi-only mode, the background testing flag, the config disable flag, minimum
 * battery and a ten-minute throttle. It then enqueues a forced one-time PassiveWorker and starts a
 * GeoMath job on its own thread. doWork blocks, polling the finished and crashed flags every five
 * seconds for up to five minutes. However the wait ends, finishPassiveService2 asks the passive
 * session, through a state broadcast, to shorten its lifetime, and onStopped does the same when
 * the system stops this worker.
 */
package com.bradania.android.sdk.Workers;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ForegroundInfo;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.NotificationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.SimpleLocation;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.network.CrashHandler;
import com.bradania.android.sdk.network.GeoMath;
import com.bradania.android.sdk.network.GeofenceHelper;
import com.bradania.android.sdk.measurement.PMModeHelper;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * Worker that checks the probe configuration, starts the passive worker and runs the main job.
 */
public class ConfigWorker extends Worker {

    public static int defaultVersion = 1;
    /**
     * Set only by the catch in doWork, so an exception thrown later on the GeoMath thread never
     * sets it, and doWork then waits for the full timeout.
     */
    private boolean crashed = false;
    /**
     * Written by the GeoMath listener when the main job ends and polled by the wait loop in
     * doWork; it alone decides between success and failure.
     */
    private boolean finished = false;

    /**
     * True only when this run enqueued the passive work itself; finishPassiveService2 returns
     * early otherwise, so a passive session started elsewhere keeps its own lifetime.
     */
    private boolean passiveStarted = false;

    public ConfigWorker(
            @NonNull Context context,
            @NonNull WorkerParameters params) {
        super(context, params);

        // Initialize writable folder
        EDebug.initWritableLogs(context);
    }

    /**
     * Enqueues PassiveWorker only when CommonUtils.isWorkRunning reports neither passive tag.
     * IS_FORCE_KEY true makes PassiveWorker skip its "enough data" check, and this worker's
     * LOCATION_KEY string is forwarded unchanged, possibly null. An exception is logged and leaves
     * passiveStarted false.
     */
    private void startPassiveWorker2(){
        EDebug.log("ConfigWorker::startPassiveWorker()");
        if (!CommonUtils.isWorkRunning(getApplicationContext(), "PASSIVE_WORKER") && !CommonUtils.isWorkRunning(getApplicationContext(), "PASSIVE_WORKER_ONE_TIME")) {
            try {
                String locationStr = getInputData().getString("LOCATION_KEY");
                EDebug.log("ConfigWorker::startPassiveWorker(): locationStr -> " + locationStr);

                Map<String, Object> data = new HashMap<>();
                data.put("IS_FORCE_KEY", true);
                data.put("LOCATION_KEY", locationStr);
                Data inputData = new Data(data);
                Data.toByteArrayInternal(inputData);
                WorkRequest.Builder job = new OneTimeWorkRequest.Builder(PassiveWorker.class);
                job.addTag("PASSIVE_WORKER_ONE_TIME");
                OneTimeWorkRequest workRequest = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) job.setInputData(inputData)).build();

                WorkManager.getInstance(getApplicationContext()).cancelUniqueWork("PASSIVE_WORKER_ONE_TIME");
                // The unique name with REPLACE keeps at most one queued one-time passive request
                // under this name.
                WorkManager.getInstance(getApplicationContext()).enqueueUniqueWork("PASSIVE_WORKER_ONE_TIME", ExistingWorkPolicy.REPLACE, workRequest);

                passiveStarted = true;

            } catch (Exception e) {
                EDebug.logThrowable(e);
            }
        }
    }

    /**
     * Broadcasts a lifetime in milliseconds under state "PM_CLT" and key "lt", the keys
     * PassiveWorker's state receiver reads; that receiver divides by 1000, so 60 * 1000 becomes a
     * 60-second timeout.
     */
    private void sendServiceLivingTime(long newTime){
        EDebug.log("ConfigWorker::sendMsgChangeServiceLivingTimeMs() -> " + newTime);
        Bundle data = new Bundle();
        data.putString("state", "PM_CLT");
        data.putLong("lt", newTime);
        CommonUtils.sendStateBroadcast(getApplicationContext(), data);
    }

    /**
     * Chooses how soon the passive session should end. It does nothing unless this run started
     * that session, and nothing while PM mode still wants aggressive location requests. On Wi-Fi
     * it asks for two minutes. On a mobile connection it asks for one minute once the stored
     * used-data figure exceeds the config's getMaxMobileMB, otherwise two; used 120 against a
     * maximum of 100 gives 60000 ms. An exception is logged and no broadcast is sent.
     */
    private void finishPassiveService2(){

        EDebug.log("ConfigWorker::finishPassiveService()");

            try {

                if (!passiveStarted){
                    return;
                }

                // check pm mode
                boolean refreshPMMode = PMModeHelper.getInstance().refreshPMMode(getApplicationContext()).isAggressiveLocationRequest;
                if (refreshPMMode){
                    EDebug.log("! ConfigWorker::finishPassiveService(): isAggressiveLocationRequest == true. PM collect not enough data. No need switch it off");
                    return;
                }

                if (!CommonUtils.isWifiConnected(getApplicationContext())){
                    EDebug.log("ConfigWorker::finishPassiveService(): Cellular active connection");

                    Location location = null;
                    try {
                        String locationStr = getInputData().getString("LOCATION_KEY");
                        if (locationStr != null && !locationStr.isEmpty()) {
                            // A missing or unparsable location leaves location null, and
                            // getConfig2 is then called with null.
                            SimpleLocation simpleLocation = new Gson().fromJson(locationStr, SimpleLocation.class);
                            location = simpleLocation.toLocation();
                        }
                    } catch (Exception e) {
                        EDebug.logThrowable(e);
                    }

                    Config config = ConfigUtils.getConfig2(getApplicationContext(), location);
                    if (PreferenceStore.getInstance(getApplicationContext()).getUsedData() > config.getMaxMobileMB()){
                        // too much data: decrease PM worker timeout to 1 min
                        sendServiceLivingTime(60 * 1000); // 1min in ms
                    } else {
                        // Decrease PM worker timeout to 2 min
                        sendServiceLivingTime(2 * 60 * 1000); // 2min in ms
                    }

                } else {
                    EDebug.log("ConfigWorker::finishPassiveService(): Wifi active connection");
                    // Decrease PM worker timeout to 2 min
                    sendServiceLivingTime(2 * 60 * 1000); // 2min in ms

                }


        } catch (Exception e){
            EDebug.logThrowable(e);
        }

    }

    /**
     * Completes the future at once with foreground info (notification id 101, service type 0); the
     * returned string only labels the future for debugging.
     */
    private Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<ForegroundInfo> completer) {
        completer.set(new ForegroundInfo(101, NotificationUtils.buildNotification(getApplicationContext()), 0));
        return "Completer";
    }

    /**
     * Parses the LOCATION_KEY JSON into a Location, which stays null when absent or malformed. It
     * registers a geofence there and runs GeoMath.start on a new thread so doWork can go on to its
     * wait loop. The listener's onFinished sets finished, which ends that loop.
     */
    private void startMainJob(){
        GeoMath geoMath = new GeoMath();
        geoMath.setListener(new GeoMath.Listener() {
            @Override
            public void onFinished() {
                EDebug.log("ConfigWorker::Job finished");
                EDebug.log("***************************************");
                finished = true;
            }
        });

        // Convert SimpleLocation object to Location object

        Location location = null;
        try {
            String locationStr = getInputData().getString("LOCATION_KEY");
            if (locationStr != null && !locationStr.isEmpty()) {
                SimpleLocation simpleLocation = new Gson().fromJson(locationStr, SimpleLocation.class);
                location = simpleLocation.toLocation();
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        Location finalLocation = location;
        new GeofenceHelper(getApplicationContext()).addGeofence(finalLocation);
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        geoMath.start(getApplicationContext(), finalLocation);
                    }
                }
        ).start();
    }

    /**
     * A failed gate returns success, so WorkManager records the run as done rather than retrying
     * it; after those early returns neither the wait loop nor finishPassiveService2 runs.
     */
    @NonNull
    @Override
    public Result doWork() {

        try {

            EDebug.log("ConfigWorker::Start()");
            // Installed before the gates, so uncaught exceptions on threads without their own
            // handler, the GeoMath thread included, go to CrashHandler.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));

            if (!AppFlavor.getInstance(getApplicationContext()).isProbeConfigAllowed()){
                EDebug.log("ConfigWorker::doWork():ProbeConfig - permission denied");
                Log.d("NETPROBE_SDK_LOG", "03 - permission denied!");
                return Result.success();
            }

            if (AppFlavor.getInstance(getApplicationContext()).isWifiOnlyTesting()){
                if (!CommonUtils.isWifiConnected(getApplicationContext())){
                    EDebug.log("ConfigWorker::doWork():ProbeConfig - TestsWithWifiConnectionOnly");
                    return Result.success();
                }
            }

            if (!PreferenceStore.getInstance(getApplicationContext()).isBackgroundNetworkTesting()) {
                EDebug.log("ConfigWorker::doWork():BackgroundNetworkTesting:DISABLED");
                return Result.success();
            }

            Config configRef = ConfigUtils.getStoredConfig(getApplicationContext());
            // A null config or any null settings level counts as not disabled.
            boolean isConfigDisabled = configRef != null && configRef.getSettings() != null && configRef.getSettings().getGeneral() != null && configRef.getSettings().getGeneral().isConfigDisabled(getApplicationContext().getPackageName());

            if (isConfigDisabled){
                EDebug.log("@ ConfigWorker::doWork() isConfigDisabled == TRUE");
                return Result.success();
            }

            // Skipped when no config is stored or it sets no minimum; minBatteryPercent 20 against
            // a level of 15 ends the run.
            if (configRef != null && configRef.minBatteryPercent != null){
                if (configRef.minBatteryPercent > CommonUtils.getBatteryLevel(getApplicationContext())){
                    EDebug.log("ConfigWorker::doWork():ProbeConfig - Battery is below min level");
                    return Result.success();
                }
            }

            boolean isForce = getInputData().getBoolean("IS_FORCE_KEY", false);
            long lastTime = PreferenceStore.getInstance(getApplicationContext()).getLastConfigWorkerTime();
            // Ten-minute throttle unless forced: a run 4 minutes after the last gives 240000 <
            // 600000 and returns, while a forced run ignores lastTime.
            if (!isForce && (System.currentTimeMillis() - lastTime < 10 * 60 * 1000)){
                EDebug.log("! ConfigWorker::doWork: ConfigWorker finished a few minutes ago. -> " + (double) (System.currentTimeMillis() - lastTime)/1000/60);
                return Result.success();
            }

            DebugLogger.getInstance().snapshot(getApplicationContext(), DebugLogger.DebugEvent.CONFIG_WORKER_START);

            // Stored before the job starts, so a run arriving during this one is throttled by the
            // check above.
            PreferenceStore.getInstance(getApplicationContext()).setLastConfigWorkerTime(System.currentTimeMillis());
            EDebug.log("***************************************");
            EDebug.log("ConfigWorker::onStartJob");

            int counter = PreferenceStore.getInstance(getApplicationContext()).getConfigWorkerCounter();
            counter++;
            PreferenceStore.getInstance(getApplicationContext()).setConfigWorkerCounter(counter);

            //  Try to starts passive worker
            startPassiveWorker2();


            // Start main job working
            startMainJob();

        } catch (Exception e){
            // Marks the run as failed and lets the wait loop below exit on its first check instead
            // of waiting five minutes.
            crashed = true;
            EDebug.log("### ConfigWorker MAIN CRASH ### -> " + e.getMessage());
        }

        // wait for results
        long timeout = 5 * 60 * 1000; // 5min
        long startTime = System.currentTimeMillis();

        // finish job in three cases -
        // success (done)
        // exception in main logic started inside doWork
        // timeout
        try {
            // The flags are checked before each sleep, so the job's end is noticed up to five
            // seconds late and the timeout can overrun by as much.
            while (true){
                if (System.currentTimeMillis() - startTime >= timeout || crashed || finished){
                    break;
                }

                Thread.sleep(5000);
                EDebug.log("ConfigWorker: working... ");
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        // Runs after success, crash and timeout alike.
        finishPassiveService2();

        boolean success = finished;
        boolean error = crashed;

        // Uses > while the loop uses >=, so a loop that stopped at exactly five minutes logs
        // timeout false; only the log reads this value.
        boolean isTimeout = System.currentTimeMillis() - startTime > timeout;
        EDebug.log("ConfigWorker: FINISHED! isSuccess: " + success + " | isError: " + error + " | timeout: " + isTimeout);
        // A crash or a timeout both give failure.
        return finished ? Result.success() : Result.failure();
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(completer -> attachCompleter(completer));
    }

    @Override
    public void onStopped() {
        super.onStopped();

        // Shortens the passive session even when the system stops this worker before doWork ends.
        finishPassiveService2();
    }
}
