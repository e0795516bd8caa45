/*
 * Uploads queued passive measurement rows from the backup database in fixed-size batches and
 * prunes old rows along the way. Only a full batch is sent. Rows are deleted only after
 * PassiveWorker.sendToLogPM reports success, so a failed send leaves them for the next call.
 */
package com.bradania.android.sdk.measurement;

import android.content.Context;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupDao;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.Workers.PassiveWorker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PassiveMeasurementSender {

    // Sends one batch of stored passive measurements once enough of them are collected
    public static void sendPassiveMeasurements(Context context, Integer batchSize) {
        BackupDao backupDao = AppDatabase.getInstance(context).backupDao();

        List<BackupData> allData;
        try {
            allData = backupDao.getAll();
        } catch (OutOfMemoryError e) {
            // Try to delete and keep recent 72 hours only
            backupDao.deleteOlderThan(System.currentTimeMillis() - (72 * 3600000));
            // A second OutOfMemoryError here is not caught and leaves the method.
            allData = backupDao.getAll();
        }
        List<BackupData> passiveData = new ArrayList<>();
        for (BackupData item : allData) {
            EDebug.log(item.timestamp + "|" + item.type);

            // Delete outdated items older than 7 days
            if (System.currentTimeMillis() - item.timestamp > 7 * 24 * 3600 * 1000) {
                // This age pruning applies to rows of every type, not only logPassive.
                backupDao.delete(item);

                continue;
            }

            if (item.type.contentEquals("logPassive")) {
                passiveData.add(item);
            }
        }
        // batchSize is unboxed here, so it must be non-null. Example: 25 queued rows with
        // batchSize 20 send the first 20 in stored order and leave 5 queued; 19 rows send nothing.
        if (passiveData.size() >= batchSize) {
            JSONArray jsonArray = new JSONArray();
            List<BackupData> backupsToDelete = new ArrayList<>();
            for (int i = 0; i < batchSize; i++) {
                try {
                    // A row whose data is not valid JSON is skipped and not deleted. The batch can
                    // then hold fewer than batchSize items, and that row stays queued.
                    JSONObject jsonObject = new JSONObject(passiveData.get(i).data);
                    jsonArray.put(jsonObject);
                    backupsToDelete.add(passiveData.get(i));
                } catch (JSONException e) {
                    EDebug.logThrowable(e);
                }
            }
            if (PassiveWorker.sendToLogPM(context, jsonArray.toString())) {
                backupDao.delete(backupsToDelete.toArray(new BackupData[0]));
                EDebug.log("PassiveMeasurements:SENT SUCCESS");
            } else {
                EDebug.log("PassiveMeasurements:SENT FAILED");
            }
            backupsToDelete.clear();
        }
    }
}
