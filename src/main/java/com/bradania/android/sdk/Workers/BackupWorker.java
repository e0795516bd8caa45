package com.bradania.android.sdk.Workers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupDao;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.measurement.PassiveMeasurementSender;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.network.ReportIssueHelper;
import com.bradania.android.sdk.speedtest.runner.SpeedTestRunner;
import com.bradania.android.sdk.wifi.WifiSpeedTest;

/**
 * Resends what could not be sent when it was made, as ProbeLauncher schedules it (every 30
 * minutes on an unmetered network, or once): speed-test results ("logS" rows, to /logs), Wi-Fi
 * test results ("logW", to /logw), connection-issue reports ("logConnectionIssue", to /logCI,
 * one attempt each), debug snapshots ("logSdkDebug", to the debug log) and stored
 * passive measurements (in batches, to /logPM). A row is deleted once the server took it; the rest wait for the next run.
 */
public class BackupWorker extends Worker {

    public BackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);

        // Initialize writable folder
        EDebug.initWritableLogs(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        try {
            EDebug.l("BackupWorker::doWork()");
            DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.BACKUP_WORKER_START);

            if (!CommonUtils.isDataAllowed(context)) {
                EDebug.l("BackupWorker::doWork(): only wifi send allowed");
                return Result.success();
            }

            BackupDao dao = AppDatabase.getInstance(context).backupDao();

            for (BackupData row : dao.getAllByType("logS")) {
                if (SpeedTestRunner.sendBackupLogs(context, row.data)) {
                    dao.delete(row);
                    DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.LOG_S_SENT_RESULT_FROM_DB);
                }
            }

            for (BackupData row : dao.getAllByType("logW")) {
                if (WifiSpeedTest.sendBackupToLogW(context, row.data)) {
                    dao.delete(row);
                }
            }

            for (BackupData row : dao.getAllByType("logConnectionIssue")) {
                if (new ReportIssueHelper(context).sendReport(row.data, Integer.MAX_VALUE)) {
                    dao.delete(row);
                }
            }

            for (BackupData row : dao.getAllByType("logSdkDebug")) {
                if (DebugLogger.sendBackupToLogDebug(row.data)) {
                    dao.delete(row);
                }
            }

            Integer batchSize = PassiveMeasurementsService.batchSize;
            Config config = ConfigUtils.getConfig2(context, null);
            if (config != null && config.getSettings() != null && config.getSettings().getPassiveMeasurement() != null
                    && config.getSettings().getPassiveMeasurement().batchSize != null) {
                batchSize = config.getSettings().getPassiveMeasurement().batchSize;
            }
            PassiveMeasurementSender.sendPassiveMeasurements(context, batchSize);
        } catch (Exception e) {
            EDebug.l(e);
        }
        return Result.success();
    }
}
