/*
 * Records SDK debug data in the local Room database through one lazily created instance. A
 * snapshot call captures the caller's thread id, then a new thread checks the cached configuration
 * for a debug command matching this app and device. If one matches, it builds JSON describing
 * permissions, connectivity, memory, battery, counters and the serving cell, compresses it and
 * inserts it as a "logSdkDebug" row. Counters live as Gson JSON in a "debugCounters" row and are
 * updated by read, add, delete and insert under the instance lock. The database, configuration and
 * Gson fields are filled on first use and shared across threads.
 */
package com.bradania.android.sdk.config;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.DebugCounters;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.model.config.DebugCommand;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;
import com.bradania.android.sdk.net.http.ApiService;
import com.bradania.android.sdk.net.http.NetResponse;
import com.bradania.android.sdk.network.GdprChecker;
import com.bradania.android.sdk.probe.CacheStatusLog;
import com.bradania.android.sdk.probe.NetUtils;
import com.bradania.android.sdk.probe.ProbeCommandsManager;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class DebugLogger {
    /**
     * Volatile so the unsynchronized first check in getInstance sees either null or a fully
     * constructed instance, as double-checked locking requires.
     */
    private static volatile DebugLogger instance;

    /**
     * Set on first use by a snapshot thread or a counter method; every later call reuses it.
     */
    private AppDatabase database;
    /**
     * Loaded by isDebugActive on the first check and then reused without reloading; while the load
     * yields null, it is retried on each check. buildSnapshotJson runs only after isDebugActive
     * has returned true, so by then it holds a loaded value.
     */
    private Config debugConfig;
    private Gson jsonMapper;

    private DebugLogger() {
        // do nothing to prevent an initialization
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static DebugLogger getInstance() {
        if (instance == null) {
            synchronized (DebugLogger.class) {
                if (instance == null) {
                    instance = new DebugLogger();
                }
            }
        }

        return instance;
    }

    // Log Debug Section - START ---------------------------------------------------------------

    public enum DebugEvent {
        PASSIVE_SERVICE_FORCE_REQUEST_LOCATION,
        PASSIVE_SERVICE_REACH_MAX_COLLECTION_TIME,
        LOG_C_RUN_COMMAND_IN_PROGRESS,
        REPORT_CONN_ISSUE_START,
        WIFI_UI_SPEED_TEST_START,
        INTERNET_UI_SPEED_TEST_START,
        ALARM_RECEIVER_START,
        DEVICE_CHARGING_START,
        BACKUP_WORKER_START,
        CONFIG_WORKER_START,
        PASSIVE_WORKER_START,
        PASSIVE_SERVICE_START,
        PASSIVE_WORKER_START_CONFIG_WORKER,
        LOG_S_SENT_RESULT,
        LOG_S_SENT_RESULT_FROM_DB,
        LOG_C_SENT_RESULT,
        LOG_C_SENT_RESULT_FROM_DB,
        LOG_PM_SENT_RESULT_FROM_DB,
        LOG_W_SENT_RESULT,
        LOG_W_BACKUP_RESULT,
        LOG_C_BACKUP_RESULT,
        LOG_S_BACKUP_RESULT,
        LOG_PM_BACKUP_RESULT,
        PASSIVE_SERVICE_ON_DESTROY,
        FCM_CMD_RECEIVED,
        INIT_SDK,
        GEOFENCE_REQUEST_START_CONFIG_WORKER,
        GEOFENCE_ON_RECEIVE_EVENT,
        PM_MODE_PROGRESS
    }

    public void snapshot(final Context context, final DebugEvent action) {
        snapshotWithMessage(context, action, null);
    }

    /**
     * A null context returns before any thread starts, so nothing is recorded.
     */
    public void snapshotWithMessage(final Context context, final DebugEvent action, final String message) {
        if (context == null) {
            return;
        }
        // Taken on the calling thread because the snapshot runs on a new thread, where myTid would
        // report the worker instead.
        final int callerThreadId = android.os.Process.myTid();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The debug check runs on the worker thread, so the caller never waits for the
                // configuration load; with no matching command the thread ends without writing.
                if (!isDebugActive(context)) {
                    return;
                }

                if (database == null) {
                    database = AppDatabase.getInstance(context);
                }
                String jsonStr = buildSnapshotJson(callerThreadId, context, action, message);
                EDebug.l("RDebug::snapshot():jsonStr -> " + jsonStr);

                // The JSON is compressed before storage, and the row is stamped with the insertion
                // time, which is read separately from the snapshot's own timestamp field.
                String compressJsonStr = NetUtils.compressString(jsonStr);
                BackupData backupData = new BackupData();
                backupData.timestamp = System.currentTimeMillis();
                backupData.type = "logSdkDebug";
                backupData.data = compressJsonStr;

                database.backupDao().insert(backupData);
            }
        }).start();
    }

    /**
     * Synchronized on the instance, so concurrent snapshot threads build one at a time and also
     * wait for any counter update; the nested getDebugCounters call re-enters the same lock.
     */
    private synchronized String buildSnapshotJson(final int callerThreadId, final Context context, final DebugEvent action, final String message) {
        JSONObject jSnapshot = new JSONObject();

        // A failure anywhere in this block stops the remaining puts, but the keys written so far
        // are still returned; a failure before the first put returns "{}".
        try {
            // Foreground location counts as granted only when both the fine and the coarse
            // permission are granted.
            final boolean isLocationPermFg = ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            // Stays null below Android Q, which has no background location permission, so the
            // bgLocationPerm key is left out rather than written as false.
            Boolean isLocationPermBackground = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isLocationPermBackground = ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
            }
            final boolean locationServiceEnabled = LocationManagerCompat.isLocationEnabled((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
            final String packageName = context.getApplicationContext().getPackageName();

            String setUniqueID = "";
            // Any exception in this getter chain, such as a missing settings or debug section,
            // leaves the default empty string.
            try {
                setUniqueID = debugConfig.getSettings().getDebug().getSendUniqueId();
            } catch (Exception ex) {
                // ignored
            }

            // A missing or empty policy defaults to "gdpr", and lowercasing then lets "YES", "No"
            // or "GDPR" match; any other value leaves the placeholder "-".
            if (setUniqueID == null || setUniqueID.isEmpty()) {
                setUniqueID = "gdpr";
            }

            setUniqueID = setUniqueID.toLowerCase();
            String targetUniqueID = "-";

            if (setUniqueID.contentEquals("yes")) {
                targetUniqueID = PreferenceStore.getInstance(context).getUniqueId();
            } else if (setUniqueID.contentEquals("no")) {
                targetUniqueID = "NONE";
            } else if (setUniqueID.contentEquals("gdpr")) {
                // Under the gdpr policy the unique id is sent only when GdprChecker reports false;
                // otherwise "NONE" is recorded.
                targetUniqueID = GdprChecker.isGdpr(context) ? "NONE" : PreferenceStore.getInstance(context).getUniqueId();
            }

            String deviceInfo = Build.MANUFACTURER + "|" + Build.MODEL;
            TelephonyManager tMgr = SubscriptionHelper.getInstance().getTelephonyManager(context);

            String simOperator = null;
            String networkOperator = null;
            // The operator strings stay null when no TelephonyManager is available, and
            // JSONObject.put with a null value removes the key, so they are then absent from the
            // snapshot.
            if (tMgr != null) {
                simOperator = tMgr.getSimOperator();
                networkOperator = tMgr.getNetworkOperator();
            }

            String sentCountersStr = null;
            String dbCountersStr = null;
            String dbClearCountersStr = null;
            // getDebugCounters returns a fresh object when no row is stored; this null check
            // guards against a stored row whose JSON deserializes to null.
            DebugCounters debugCounters = getDebugCounters(context);
            if (debugCounters != null) {
                sentCountersStr = debugCounters.getSentLogKey();
                dbCountersStr = debugCounters.getDbLogKey();
                dbClearCountersStr = debugCounters.getDbClearLogKey();
            }

            Integer wifiLinkSpeed = CacheStatusLog.getWifiLinkSpeed(context);
            Boolean isCharging = CommonUtils.isCharging(context);

            boolean isConnectedWifi = CommonUtils.isWifiConnected(context);
            List<CellInfo> cellInfoList = CellInfoWrapper.getCellInfoList(context, tMgr);
            CellInfoWrapper cellInfoWrapper = CellInfoWrapper.getServingCell(cellInfoList);
            CellInfoWrapper.processCellInfoList(cellInfoList);
            String networkType = CommonUtils.getNetworkGenerationLabel(cellInfoWrapper, context, tMgr);
            // A Wi-Fi connection wins; otherwise the generation label derived from the serving
            // cell is used.
            String activeConnection = CommonUtils.isWifiConnected(context) ? "WIFI" : networkType;

            final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            // Without an ActivityManager the MemoryInfo keeps its default field values, which are
            // still written below.
            if (activityManager != null) {
                activityManager.getMemoryInfo(memoryInfo);
            }

            int batteryLevel = CommonUtils.getBatteryLevel(context);
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.US);

            jSnapshot.put("action", action);
            // A null or empty message is left out of the snapshot.
            if (message != null && !message.isEmpty()) {
                jSnapshot.put("message", message);
            }
            jSnapshot.put("deviceInfo", deviceInfo);
            jSnapshot.put("buildId", Build.ID);
            jSnapshot.put("batteryLevel", batteryLevel);
            // Joins a fixed literal and the app version from ProbeCommandsManager with "|".
            jSnapshot.put("version", "4.2.242|" + ProbeCommandsManager.getAppVersion(context));
            jSnapshot.put("versionOS", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
            jSnapshot.put("timestamp", System.currentTimeMillis());
            jSnapshot.put("localDateTime", dateFormat.format(new Date()));
            jSnapshot.put("packageName", packageName);
            jSnapshot.put("isRoaming", CommonUtils.isRoaming(context, tMgr));
            jSnapshot.put("activeConnection", activeConnection);
            jSnapshot.put("isCharging", isCharging);
            jSnapshot.put("isConnectedWifi", isConnectedWifi);
            jSnapshot.put("wifiLinkSpeedVal", wifiLinkSpeed);
            jSnapshot.put("networkOperator", networkOperator);
            jSnapshot.put("simOperator", simOperator);
            jSnapshot.put("uniqueID", targetUniqueID);
            jSnapshot.put("processID", android.os.Process.myPid());
            jSnapshot.put("threadID", callerThreadId);
            jSnapshot.put("sentCountersStr", sentCountersStr);
            jSnapshot.put("dbCountersStr", dbCountersStr);
            jSnapshot.put("dbClearCountersStr", dbClearCountersStr);

            // Wrapped separately so that a failure while writing the memory fields is logged and
            // the permission, location and serving-cell keys below are still added.
            try {
                jSnapshot.put("totalMem", memoryInfo.totalMem);
                jSnapshot.put("availMem", memoryInfo.availMem);
                jSnapshot.put("lowMemory", memoryInfo.lowMemory);
                jSnapshot.put("threshold", memoryInfo.threshold);
            } catch (Exception e) {
                EDebug.l(e);
            }

            jSnapshot.put("fgLocationPerm", isLocationPermFg);
            if (isLocationPermBackground != null) {
                jSnapshot.put("bgLocationPerm", isLocationPermBackground);
            }
            jSnapshot.put("locationService", locationServiceEnabled);

            // Serving cell details are added only when one was found in the cell list.
            if (cellInfoWrapper != null) {
                jSnapshot.put("servingCell", cellInfoWrapper.toJson(true));
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }

        return jSnapshot.toString();
    }

    /**
     * Static and independent of instance state; a null response or any status other than 200
     * returns false.
     */
    public static boolean sendBackupToLogDebug(String backupResultFile) {
        EDebug.l("RDebug::sendBackupToLogDebug: RESULT -> " + backupResultFile);
        NetResponse netResponse = ApiService.getInstance().logDebug(backupResultFile);

        EDebug.l("RDebug::sendBackupToLogDebug: STATUS -> " + (netResponse != null && netResponse.getCode() == 200));
        return netResponse != null && netResponse.getCode() == 200;
    }

    /**
     * Returns true at the first debug command that matches both this app and this device; a
     * missing config section, a null command list or any exception returns false.
     */
    private boolean isDebugActive(Context context) {
        try {
            if (debugConfig == null) {
                debugConfig = ConfigUtils.getConfig2(context, null);
            }
            if (debugConfig == null
                    || debugConfig.getSettings() == null
                    || debugConfig.getSettings().getDebug() == null
                    || debugConfig.getSettings().getDebug().getDebugCommands() == null) {
                return false;
            }
            for (DebugCommand debugCmd : debugConfig.getSettings().getDebug().getDebugCommands()) {
                EDebug.l("RDebug::isDebugActive(): debugCmd -> " + debugCmd);
                if (debugCmd.matchesApp(context) && debugCmd.matchesDevice(context)) {
                    return true;
                }
            }
        } catch (Exception ex) {
            // ignore
        }

        return false;
    }

    /**
     * Synchronized with the increment methods, so on this instance it does not read between an
     * increment's delete and insert. Returns a new DebugCounters when no counters row exists.
     */
    public synchronized DebugCounters getDebugCounters(Context context) {
        if (jsonMapper == null) {
            jsonMapper = new Gson();
        }
        if (database == null) {
            database = AppDatabase.getInstance(context);
        }
        BackupData backupData = database.backupDao().getLatestDebugCounters();

        DebugCounters debugCounters = new DebugCounters();
        if (backupData != null) {
            debugCounters = jsonMapper.fromJson(backupData.data, DebugCounters.class);
            EDebug.l("#DEBUG#:getDebugCountersObj: JSON -> " + backupData.id + " | " + backupData.type + " | " + backupData.timestamp + " | " + backupData.data);
        } else {
            EDebug.l("#DEBUG#:getDebugCountersObj: backupData == null");
        }
        return debugCounters;
    }

    /**
     * An increment of exactly 1 through increaseDebugCounterBy.
     */
    public synchronized void increaseDebugCounter2(final Context context, final DebugCounters.CounterType counterType) {
        increaseDebugCounterBy(context, counterType, 1);
    }

    /**
     * Read-modify-write of the counters row: the latest stored JSON is parsed, one field is raised
     * by counterValue and the row is replaced. For example, a stored sentLogS of 4 with SENT_LOG_S
     * and counterValue 3 becomes 7. The instance lock keeps two increments on this instance from
     * overwriting each other's update, and any exception is logged.
     */
    public synchronized void increaseDebugCounterBy(final Context context, final DebugCounters.CounterType counterType, final long counterValue) {
        try {
            if (jsonMapper == null) {
                jsonMapper = new Gson();
            }
            if (database == null) {
                database = AppDatabase.getInstance(context);
            }
            EDebug.l("RDebug:: increaseDebugCounter(): " + counterType + " | +" + counterValue);
            BackupData backupData = database.backupDao().getLatestDebugCounters();
            DebugCounters debugCounters = new DebugCounters();
            if (backupData != null) {
                debugCounters = jsonMapper.fromJson(backupData.data, DebugCounters.class);
            }
            // A CounterType with no case here changes no value, but the row is still rewritten
            // with a new timestamp.
            switch (counterType) {
                case DB_LOG_S: {
                    debugCounters.setDbLogS(debugCounters.getDbLogS() + counterValue);
                    break;
                }
                case DB_LOG_PM: {
                    debugCounters.setDbLogPm(debugCounters.getDbLogPm() + counterValue);
                    break;
                }
                case DB_LOG_C: {
                    debugCounters.setDbLogC(debugCounters.getDbLogC() + counterValue);
                    break;
                }
                case SENT_LOG_S: {
                    debugCounters.setSentLogS(debugCounters.getSentLogS() + counterValue);
                    break;
                }
                case SENT_LOG_PM: {
                    debugCounters.setSentLogPm(debugCounters.getSentLogPm() + counterValue);
                    break;
                }
                case SENT_LOG_C: {
                    debugCounters.setSentLogC(debugCounters.getSentLogC() + counterValue);
                    break;
                }
                case DB_CLEAR_LOG_S: {
                    debugCounters.setDbClearLogS(debugCounters.getDbClearLogS() + counterValue);
                    break;
                }
                case DB_CLEAR_LOG_C: {
                    debugCounters.setDbClearLogC(debugCounters.getDbClearLogC() + counterValue);
                    break;
                }
                case DB_CLEAR_LOG_PM: {
                    debugCounters.setDbClearLogPm(debugCounters.getDbClearLogPm() + counterValue);
                    break;
                }
            }
            backupData = new BackupData();
            backupData.timestamp = System.currentTimeMillis();
            backupData.type = "debugCounters";
            backupData.data = jsonMapper.toJson(debugCounters);
            // The previous counters row is deleted before the new one is inserted, so later reads
            // of the latest counters find this updated value.
            database.backupDao().deleteDebugCounters();
            database.backupDao().insert(backupData);
            EDebug.l("#DEBUG#:incrementDebugCounter: " + counterType + " :: JSON -> " + backupData.id + " | " + backupData.type + " | " + backupData.timestamp + " | " + backupData.data);
        } catch (Exception ex) {
            EDebug.l(ex);
        }
    }
    // Log Debug Section - END -----------------------------------------------------------------
}
