/*
 * Runs one passive measurement session by binding to an external service. doWork checks its gates,
 * takes session timeouts from config, and picks the service answering the START_SERVICE action
 * with the highest "version" metadata. It binds and sends that service the identifiers and
 * location once connected. It then polls every ten seconds, sending an alive check each time,
 * until the charging or battery limit passes or the connection is lost, and finally broadcasts
 * "PW_FINISHED" and unbinds. Meanwhile a receiver for "PM_CLT" broadcasts shortens both limits and
 * forwards the new lifetime to the service. The static sendToLogPM posts a compressed JSON payload
 * to the logger.
 */
package com.bradania.android.sdk.Workers;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.ContextCompat;
import androidx.work.ForegroundInfo;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.api.ApiClient;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.NotificationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.network.CrashHandler;
import com.bradania.android.sdk.measurement.PMModeHelper;
import com.bradania.android.sdk.probe.NetUtils;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PassiveWorker extends Worker {

    public PassiveWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        // Initialize writable folder
        EDebug.initWritableLogs(context);


    }
    /**
     * Built in doWork and used by both unbind paths; null if doWork left before creating it.
     */
    private ServiceConnection serviceConnection;
    /**
     * Null before the first connection and after a disconnect.
     */
    Messenger serviceMessenger = null;

    /**
     * Session limits in seconds, nine minutes by default. They are static, so a value set from
     * config or by a PM_CLT broadcast lasts for later sessions in the same process until
     * overwritten.
     */
    private static int batteryTimeoutSec = 9 * 60;
    private static int chargingTimeoutSec = 9 * 60;

    /**
     * Public and static; doWork overwrites it with the config's maxValue truncated by intValue().
     */
    public static float passiveMaxValue = 100;

    /**
     * Written by the connection callbacks and read by the polling thread in doWork.
     */
    volatile boolean connected;
    /**
     * Created on the first connection and never cleared, so non-null means the service connected
     * at least once; sendAliveCheck uses this to tell a lost connection from one not yet made.
     */
    private Messenger replyMessenger = null;


    private Object attachCompleter(@NonNull CallbackToFutureAdapter.Completer<ForegroundInfo> completer) {
        completer.set(new ForegroundInfo(101, NotificationUtils.buildNotification(getApplicationContext()), 0));
        return "Completer";
    }

    @NonNull
    @Override
    public ListenableFuture<ForegroundInfo> getForegroundInfoAsync() {
        return CallbackToFutureAdapter.getFuture(completer -> attachCompleter(completer));
    }

    /**
     * Ends the session only after a connection was lost: if not connected and replyMessenger
     * exists, running becomes false. Before the first connection it just returns, and the loop
     * keeps waiting until its deadline. When connected it sends what 4 with the reply messenger,
     * and a failed send also clears running.
     */
    private void sendAliveCheck(){
        if (!connected) {
            if (replyMessenger != null) {
                running = false;
            }
            return;
        }
        // Create the Message object to send to service.

        try {
            Message sendingMessage = Message.obtain(null, 4);
            sendingMessage.replyTo = replyMessenger;
            serviceMessenger.send(sendingMessage);
        } catch (Exception e){
            EDebug.logThrowable(e);
            running = false;
        }

    }

    /**
     * Sends what 2 with arg1 and arg2 zero; called from onStopped, where serviceMessenger may be
     * null, and any failure is only logged.
     */
    private void sendStopMessage() {
        // Create the Message object to send to service.
        Message sendingMessage = Message.obtain(null, 2, 0, 0);
        sendingMessage.replyTo = replyMessenger;
        try {
            serviceMessenger.send(sendingMessage);
        } catch (Exception e){
            EDebug.logThrowable(e);
        }


    }

    /**
     * Packs the ids and the location string into a Bundle sent as the message obj with what 1;
     * nothing is sent while disconnected.
     */
    private void sendPayloadToService(final String uniqueID, final String locationStr, final String customerTag, final String customerId) {
        if (!connected) {
            return;
        }
        // Create the Message object to send to service.
        Bundle b = new Bundle();
        b.putString("uniqueID", uniqueID);
        b.putString("customerTag", customerTag);
        b.putString("customerID", customerId);
        b.putString("locationStr", locationStr);

        Message sendingMessage = Message.obtain(null, 1, b);
        sendingMessage.replyTo = replyMessenger;
        try {
            serviceMessenger.send(sendingMessage);
        } catch (RemoteException e){
            EDebug.logThrowable(e);
        }
    }

    /**
     * Handles replies arriving through replyMessenger: what 3 carries a counter in arg1 that is
     * only logged, and what 4 sets running back to true. It is created in onServiceConnected and
     * uses that thread's Looper.
     */
    public class ReplyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 3) {
                EDebug.log("PassiveWorker:: COUNTER -> " + msg.arg1);
            } else if (msg.what == 4) {
                EDebug.log("PassiveWorker:: SERVICE IS_ALIVE...");
                running = true;
            }

        }
    }

    public static int getBatteryTimeoutSec() {
        return batteryTimeoutSec;
    }

    /**
     * Both setters store the value and return it unchanged.
     */
    public static int setBatteryTimeoutSec(int batteryTimeoutSec) {
        PassiveWorker.batteryTimeoutSec = batteryTimeoutSec;
        return batteryTimeoutSec;
    }

    public static int getChargingTimeoutSec() {
        return chargingTimeoutSec;
    }

    public static int setChargingTimeoutSec(int chargingTimeoutSec) {
        PassiveWorker.chargingTimeoutSec = chargingTimeoutSec;
        return chargingTimeoutSec;
    }

    BroadcastReceiver stateReceiver = null;

    /**
     * Only builds the receiver; registration happens later in doWork, so the early returns there
     * leave it unregistered.
     */
    private void createStateReceiver(){
        stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    // Intents with no extras or no "state" string are ignored.
                    if (intent != null && intent.getExtras() != null && intent.getExtras().getString("state", null) != null){
                        String state = intent.getExtras().getString("state", "");
                        if (state.contentEquals("PM_CLT")){

                            // A missing "lt" gives 0, which, like any negative value, is ignored.
                            long newServiceLivingTime = intent.getExtras().getLong("lt", 0);
                            EDebug.log("PassiveWorker::listenSDKStates():PM_CLT: newServiceLivingTime -> " + newServiceLivingTime);

                            if (newServiceLivingTime > 0){

                                // apply changes
                                EDebug.log("PassiveWorker::listenSDKStates(): changing timeout: BEFORE: " + getBatteryTimeoutSec() + " | " + getChargingTimeoutSec());
                                // The cast keeps milliseconds exact up to Integer.MAX_VALUE, and
                                // the division truncates, so 90500 ms becomes 90 s. The polling
                                // loop applies the new limit on its next pass, and since it counts
                                // from startTime, a limit already past ends the session there.
                                int minimumTimeToLive = (int) newServiceLivingTime;
                                setBatteryTimeoutSec(minimumTimeToLive/1000);
                                setChargingTimeoutSec(minimumTimeToLive/1000);
                                EDebug.log("PassiveWorker::listenSDKStates(): changing timeout: AFTER: " + getBatteryTimeoutSec() + " | " + getChargingTimeoutSec());

                                // SEND MSG to exist PM service!

                                try {

                                    // Forwards the lifetime in milliseconds as what 6; a null
                                    // serviceMessenger or a failed send is logged, and the local
                                    // limits stay changed.
                                    Bundle b = new Bundle();
                                    b.putLong("serviceLivingTime", newServiceLivingTime);
                                    Message sendingMessage = Message.obtain(null, 6, b);
                                    serviceMessenger.send(sendingMessage);

                                } catch (Exception e){
                                    EDebug.logThrowable(e);
                                }


                            }


                        }

                    }
                } catch (Exception e){
                    EDebug.logThrowable(e);
                }

            }
        };
    }

    private volatile boolean running = false; // flag to control start and stop, and detect that service is alive


    /**
     * Every path returns success, including the gates and caught exceptions, so WorkManager never
     * retries this work.
     */
    @NonNull
    @Override
    public Result doWork() {

        try {
            // Created first so onStopped and the cleanup at the end of doWork find a non-null
            // receiver.
            createStateReceiver();
            Context context = getApplicationContext();

            // Exceptions handler
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(context));

            if (!AppFlavor.getInstance(context).isPassiveAllowed()){
                EDebug.log("PassiveWorker::doWork: PassiveWorker - permission denied");
                return Result.success();
            }

            if (!LocationUtils.hasLocationPermission(context)) {
                EDebug.log("@ PassiveWorker::doWork() LocationPermission not allowed");
                return Result.success();
            }

            EDebug.log("! PassiveWorker::doWork() IS_FORCE_KEY -> " + getInputData().getBoolean("IS_FORCE_KEY", false));

            boolean isForce = getInputData().getBoolean("IS_FORCE_KEY", false);
            boolean isAggressiveLocationRequest = PMModeHelper.getInstance().refreshPMMode(getApplicationContext()).isAggressiveLocationRequest;

            // An unforced run goes ahead only while PM mode asks for aggressive location requests;
            // ConfigWorker's one-time request sets IS_FORCE_KEY true.
            if (!isForce && !isAggressiveLocationRequest){
                // do not collect data any more
                EDebug.log("! PassiveWorker::doWork: we have enough data (expected samples)");
                return Result.success();
            }

            // Read without a location; a null config or missing settings level counts as not
            // disabled and also skips the battery check.
            Config config = ConfigUtils.getConfig2(getApplicationContext(), null);
            boolean isPassiveDisabled = config != null && config.getSettings() != null && config.getSettings().getGeneral() != null && config.getSettings().getGeneral().isPassiveDisabled(getApplicationContext().getPackageName());
            EDebug.log("PassiveWorker::doWork() isPassiveDisabled -> " + isPassiveDisabled);
            if (isPassiveDisabled){
                EDebug.log("PassiveWorker::doWork() isPassiveDisabled == TRUE");
                return Result.success();
            }

            if (config != null && config.minBatteryPercent != null){
                if (config.minBatteryPercent > CommonUtils.getBatteryLevel(getApplicationContext())){
                    EDebug.log("PassiveWorker::doWork(): Battery is below min level");
                    return Result.success();
                }
            }
            // ***************************************************************************************
            DebugLogger.getInstance().snapshot(getApplicationContext(), DebugLogger.DebugEvent.PASSIVE_WORKER_START);
            // ***************************************************************************************
            EDebug.log("PassiveWorker::doWork()");

            // Written again at the end, so the stored time marks both the start and the end of the
            // last session.
            PreferenceStore.getInstance(context).setLastPassiveWorkerTime(System.currentTimeMillis());

            long startTime = System.currentTimeMillis();

            // get customer options from config
            try {
                // Config values overwrite the static limits for this and later sessions; a failure
                // here keeps the previous values.
                if (config != null && config.getSettings() != null && config.getSettings().getPassiveMeasurement() != null) {
                    PassiveWorker.setBatteryTimeoutSec(config.getSettings().getPassiveMeasurement().getMaxWorkerSessionTime(context));
                    PassiveWorker.setChargingTimeoutSec(config.getSettings().getPassiveMeasurement().getMaxWorkerSessionTimeInCharging(context));

                    PassiveWorker.passiveMaxValue = config.getSettings().getPassiveMeasurement().maxValue.intValue();
                }
            } catch (Exception e){
                EDebug.logThrowable(e);
            }

            // The first deadline uses the battery limit; with the 540-second default, timeout is
            // 540000 ms and timeout2 is startTime + 540000.
            long timeout = 1000L * PassiveWorker.getBatteryTimeoutSec();

            long timeout2 = startTime + timeout;

            //PREFERENCES
            String customerTag = PreferenceStore.getInstance(context).getCustomerTag();
            String customerId = PreferenceStore.getInstance(context).getCustomerId();
            String uniqueId = PreferenceStore.getInstance(context).getUniqueId();

            // location
            String locationStr = getInputData().getString("LOCATION_KEY");


            serviceConnection = new ServiceConnection() {

                @Override
                public void onServiceConnected(ComponentName className,
                                               IBinder binder) {
                    EDebug.log("PassiveWorker::onServiceConnected() -> " + className.toString());
                    replyMessenger = new Messenger(new ReplyHandler());
                    // replyHandler has the code to handle the reply messages.
                    serviceMessenger = new Messenger(binder);
                    connected = true;
                    sendPayloadToService(uniqueId, locationStr, customerTag, customerId);
                }

                @Override
                public void onServiceDisconnected(ComponentName className) {
                    EDebug.log("PassiveWorker::onServiceDisconnected() -> " + className.toString());
                    serviceMessenger = null;
                    connected = false;
                }
            };

            String serviceName = "com.bradania.android.sdk.passive.START_SERVICE";

            Intent localIntent = new Intent(serviceName);

            ResolveInfo bestPackage = null;

            PackageManager manager = context.getPackageManager();

            int bestVersion = 0;
            // Keeps the service with the highest positive "version" metadata, and ties keep the
            // first found; versions 2, none and 5 select 5.
            List<ResolveInfo> services = manager.queryIntentServices(localIntent, PackageManager.GET_META_DATA);
            // looking for highest service
            if (!services.isEmpty()) {
                for (ResolveInfo info : services) {
                    if (info.serviceInfo.metaData != null && info.serviceInfo.metaData.containsKey("version")) {

                        int version = info.serviceInfo.metaData.getInt("version");
                        if (version > bestVersion) {
                            bestVersion = version;
                            bestPackage = info;
                        }
                    }
                }
            }

            // When no service has a positive version the first result is used; with no results
            // localIntent keeps no component.
            if (bestPackage == null && services.size() > 0) {
                bestPackage = services.get(0);
            }

            if (bestPackage != null) {

                ComponentName componentName = new ComponentName(bestPackage.serviceInfo.packageName, bestPackage.serviceInfo.name);
                // Copies the intent and pins it to the chosen component so the bind goes to that
                // single service.
                localIntent = new Intent(localIntent);

                localIntent.setComponent(componentName);

                int version = 0;
                if (bestPackage.serviceInfo.metaData != null && bestPackage.serviceInfo.metaData.containsKey("version")) {
                    version = bestPackage.serviceInfo.metaData.getInt("version");
                }

                EDebug.log("PassiveWorker::doWork(): Launch intent -> " + bestPackage.serviceInfo.packageName + " | v." + version);
            }

            // From here every path reaches the unregister calls below.
            ContextCompat.registerReceiver(context, stateReceiver,
                    new IntentFilter("com.bradania.android.sdk.STATE"), ContextCompat.RECEIVER_NOT_EXPORTED);

            // BIND_AUTO_CREATE creates the service if needed; onServiceConnected then sends the
            // payload.
            context.bindService(localIntent, serviceConnection ,Context.BIND_AUTO_CREATE);

            // The wake lock lasts five minutes, separate from the session deadline.
            CommonUtils.acquireWakeLock(getApplicationContext(), 5 * 60 * 1000L); // 5 min

            Boolean isCharging = null;

            // sendAliveCheck may clear this during the loop and ReplyHandler may set it again.
            running = true;

            while (true){
                long curTime = System.currentTimeMillis();
                // Ends once the current time passes timeout2 or running is false, checked only
                // every ten seconds.
                if (curTime <= timeout2 && running){
                    CommonUtils.sleepQuietly(10 * 1000);

                    isCharging = CommonUtils.isCharging(context);
                    EDebug.log("PassiveWorker::isCharging -> " + isCharging);
                    // Recomputed each pass from the start time, so a change in charging state or a
                    // PM_CLT update takes effect at once. A charging limit of 900 s gives
                    // startTime + 900000, and the battery default gives startTime + 540000. A null
                    // charging state uses the battery limit.
                    timeout2 = startTime + 1000L * ((isCharging != null && isCharging) ? PassiveWorker.getChargingTimeoutSec() : PassiveWorker.getBatteryTimeoutSec());
                    sendAliveCheck();
                    EDebug.log("PassiveWorker::Timeout: " + System.currentTimeMillis() + " | " + timeout2);

                } else {
                    break;
                }
            }

            EDebug.log("PassiveWorker::EXIT! Execution time: " + (((float) (System.currentTimeMillis() - startTime) / 1000) / 60) + " min.");

            // SEND MSG to exit service

            Bundle data = new Bundle();
            // Sent only after the loop; an exception that ends doWork earlier skips it.
            data.putString("state", "PW_FINISHED");
            CommonUtils.sendStateBroadcast(getApplicationContext(), data);

        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        try {
            // Reached after the loop or an exception; unbinding a connection that was never bound
            // throws, which is logged.
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e){
            EDebug.logThrowable(e);
        }

        try {
            if (stateReceiver != null){
                getApplicationContext().unregisterReceiver(stateReceiver);
            }
        } catch (Exception e){
            EDebug.logThrowable(e);
        }

        // Second write of the session time, after cleanup.
        PreferenceStore.getInstance(getApplicationContext()).setLastPassiveWorkerTime(System.currentTimeMillis());

        return Result.success();
    }



    /**
     * Unregisters the receiver, sends what 2 to the service, unbinds and marks the worker
     * disconnected, each step catching its own failure so the later ones still run. doWork's own
     * cleanup may then repeat the unregister and unbind, and their failures are logged.
     */
    @Override
    public void onStopped() {
        EDebug.log("PassiveWorker::onStopped()");

        try {
            getApplicationContext().unregisterReceiver(stateReceiver);
        } catch (Exception e){
            EDebug.logThrowable(e);
        }

        sendStopMessage();

        try {
            getApplicationContext().unbindService(serviceConnection);
        } catch (Exception e){
            EDebug.logThrowable(e);
        }

        connected = false;
        super.onStopped();
    }

    /**
     * Sends the compressed payload synchronously, blocking the calling thread, and returns true
     * only for HTTP 200. The root is the flavor's server URL unless ConfigUtils.getConfigString
     * returns a non-null value, which replaces it.
     */
    public static boolean sendToLogPM(Context context, String jsonPayload){
        boolean isSuccess = false;

        // Compress message
        String payload = NetUtils.compressString(jsonPayload);

        // The logger's root (AppFlavor's base URL is the server list's address).
        String url = AppFlavor.getInstance(context).getServerUrl();
        String configURL = ConfigUtils.getConfigString(context);
        if (configURL != null) { url = configURL; }

        // Two gates come before any request: the logger host requires isLogPMAllowed, and
        // isDataAllowed must pass; either refusal returns false.
        if (url.contains("logger.netprobe.example") && !AppFlavor.getInstance(context).isLogPMAllowed()){
            EDebug.log("PassiveWorker::SendToLogPM - permission denied");
            isSuccess = false;

        } else if (!CommonUtils.isDataAllowed(context)){
            EDebug.log("PassiveWorker::SendToLogPM - only wifi send allowed");
            isSuccess = false;

        } else {
            EDebug.log("SpeedTest::sendToLogPM: " + url);

            try {

                // *************************************************************************************
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), payload);

                // "/logPM" is appended to the chosen root; any other status, such as 201 or 500,
                // or any exception gives false.
                int responseCode = ApiClient.getInstance().service.logPM(url + "/logPM", body).execute().code();
                isSuccess = responseCode == 200;

                // *************************************************************************************

            } catch (Exception e) {
                EDebug.log("Error send LogPM: " + e);
                isSuccess = false;
            }
        }


        return isSuccess;
    }

}
