package com.bradania.android.sdk.Workers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.bradania.android.sdk.BradaniaSDK;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.model.config.AlarmWakeupIntervalPerApp;
import com.bradania.android.sdk.model.config.Config;

/**
 * The SDK's wake-up alarm. When the stored config gives this app a wake-up interval (seconds, in
 * settings.general.alarmWakeupIntervalPerApp), schedule() sets a repeating alarm at that interval,
 * else it cancels the alarm. Each alarm starts the passive, config and backup workers once, those
 * that are not already running (as foreground mode does).
 */
public class AlarmReceiver extends BroadcastReceiver {

    public static void schedule(Context context) {
        try {
            Context appContext = context.getApplicationContext();
            AlarmManager alarmManager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(appContext, 0,
                    new Intent(appContext, AlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Long intervalSec = null;
            Config config = ConfigUtils.getStoredConfig(appContext);
            if (config != null && config.getSettings() != null && config.getSettings().getGeneral() != null) {
                AlarmWakeupIntervalPerApp interval = config.getSettings().getGeneral().getAlarmWakeupIntervalForApp(appContext.getPackageName());
                if (interval != null) {
                    intervalSec = interval.getValue();
                }
            }

            if (intervalSec == null || intervalSec <= 0) {
                EDebug.l("AlarmReceiver::schedule(): no wake-up interval for this app");
                alarmManager.cancel(pendingIntent);
                return;
            }
            long intervalMs = intervalSec * 1000L;
            alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + intervalMs, intervalMs, pendingIntent);
            EDebug.l("AlarmReceiver::schedule(): every " + intervalSec + " s");
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        EDebug.initWritableLogs(appContext);
        DebugLogger.getInstance().snapshot(appContext, DebugLogger.DebugEvent.ALARM_RECEIVER_START);

        if (!CommonUtils.isWorkRunning(appContext, "PASSIVE_WORKER")
                && !CommonUtils.isWorkRunning(appContext, "PASSIVE_WORKER_ONE_TIME")) {
            BradaniaSDK.Probe.startPassiveWorkerOnce(appContext);
        }
        if (!CommonUtils.isWorkRunning(appContext, "CONFIG_COMMAND_WORKER")
                && !CommonUtils.isWorkRunning(appContext, "CONFIG_COMMAND_WORKER_ONE_TIME")) {
            BradaniaSDK.Probe.startConfigWorkerOnce(appContext);
        }
        if (!CommonUtils.isWorkRunning(appContext, "BackupWorker")
                && !CommonUtils.isWorkRunning(appContext, "BackupWorker_ONE_TIME")) {
            BradaniaSDK.Probe.startBackupWorkerOnce(appContext);
        }
    }
}
