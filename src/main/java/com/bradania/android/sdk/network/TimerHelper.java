/*
 * Tracks named active-time counters: an in-memory map holds when each name's current lap began,
 * and accumulated totals persist as one JSON object of name-to-milliseconds in a database row of
 * type counter_pm_total_active_time. startLap must run before saveLap stores anything. saveLap
 * adds the running lap to the stored total and restarts the lap. getElapsed returns the stored
 * total plus the running lap without saving it. stopLap returns that sum and then removes the
 * stored total. Public methods are synchronized on the single shared instance, so their reads and
 * writes of the row do not interleave.
 */
package com.bradania.android.sdk.network;

import android.content.Context;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.Room.BackupDao;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class TimerHelper {

    private static volatile TimerHelper instance = null;

    /**
     * Thirty days in milliseconds: 30 × 24 × 60 × 60 × 1000 = 2,592,000,000; the final long
     * operand makes the last multiplication long, so it does not overflow int.
     */
    private final long expirationMillis = 30 * 24 * 60 * 60 * 1000L;
    /**
     * Lap start times keyed by counter name; they live only in memory, while the totals are kept
     * in the database.
     */
    private HashMap<String, Long> lapStarts;

    private TimerHelper() {
        lapStarts = new HashMap<String, Long>();
    }

    public static TimerHelper getInstance() {
        if (instance == null) {
            synchronized (TimerHelper.class) {
                if (instance == null) {
                    instance = new TimerHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the stored totals, or an empty object when no row exists or its data does not parse,
     * so callers can treat a missing name as zero.
     */
    private synchronized JSONObject loadCounters(Context context) {
        AppDatabase db = AppDatabase.getInstance(context);
        BackupDao dao = db.backupDao();
        List<BackupData> list = dao.getAllByType("counter_pm_total_active_time");
        if (list == null || list.isEmpty()) {
            return new JSONObject();
        }
        // Only the first row is read; saveCounters deletes before it inserts, so it leaves just
        // one row.
        String j = list.get(0).data;
        JSONObject data;
        try {
            data = new JSONObject(j);
        } catch (Exception e) {
            data = new JSONObject();
        }
        return data;
    }

    private synchronized void saveCounters(Context context, String save) {
        BackupData[] list = new BackupData[1];
        BackupData bd = new BackupData();
        bd.type = "counter_pm_total_active_time";
        bd.timestamp = System.currentTimeMillis();
        bd.data = save;
        list[0] = bd;
        AppDatabase db = AppDatabase.getInstance(context);
        BackupDao dao = db.backupDao();
        // Removing every row of this type first leaves only the new row, which loadCounters relies
        // on when it reads index 0.
        dao.deleteByType("counter_pm_total_active_time");
        dao.insert(list);
    }

    public synchronized void saveLap(Context context, String name) {
        try {
            long timeNow = System.currentTimeMillis();
            if (context == null || name == null) {
                EDebug.l("@ TimerHelper::saveLap: context == null || name == null");
                return;
            }

            // Without a lap begun by startLap there is no start time, so the stored total is left
            // unchanged.
            if (!lapStarts.containsKey(name) || lapStarts.get(name) == null) {
                EDebug.l("@ TimerHelper::saveLap: map != key name");
                return;
            }

            long startTime = lapStarts.get(name);
            JSONObject data = loadCounters(context);

            long totalData;
            if (data.has(name)) {
                try {
                    totalData = data.getLong(name);
                } catch (Exception e) {
                    EDebug.l(e);
                    totalData = 0;
                }
            } else {
                totalData = 0;
            }
            // Example: a stored total of 5000 ms and a lap started 2000 ms ago give 7000 ms, which
            // is written back.
            totalData = totalData + (timeNow - startTime);

            try {
                data.put(name, totalData);
            } catch (Exception e) {
                EDebug.l(e);
            }

            saveCounters(context, data.toString());
            // Restarting the lap at the current time stops the interval just saved from being
            // counted again on the next save.
            startLap(name);
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    /**
     * Synchronized, like the other public methods, since it writes the shared map.
     */
    public synchronized void startLap(String name) {
        // Overwrites any earlier start, so time since that start that was not saved with saveLap
        // is left out of the counts.
        lapStarts.put(name, System.currentTimeMillis());
    }

    public synchronized Long getElapsed(Context context, String name) {
        try {
            long timeNow = System.currentTimeMillis();

            JSONObject data = loadCounters(context);

            long totalData;
            if (data.has(name)) {
                try {
                    totalData = data.getLong(name);
                } catch (Exception e) {
                    EDebug.l(e);
                    totalData = 0;
                }
            } else {
                totalData = 0;
            }
            long param;
            // With no running lap, param equals timeNow and the lap term is zero, leaving only the
            // stored total.
            if (lapStarts.containsKey(name) && lapStarts.get(name) != null) {
                param = lapStarts.get(name);
            } else {
                param = timeNow;
            }
            return totalData + (timeNow - param);
        } catch (Exception e) {
            EDebug.l(e);
        }
        // Reached only after an exception above was caught; the caller gets null instead of a
        // total.
        return null;
    }

    public synchronized Long stopLap(Context context, String name) {

        // Read before the stored value is removed, so the returned sum includes the old total plus
        // the running lap.
        Long totalData = getElapsed(context, name);

        JSONObject data = loadCounters(context);
        data.remove(name);
        saveCounters(context, data.toString());

        // After the stored total is cleared, the restarted lap makes the counter begin again from
        // zero at this moment.
        startLap(name);
        return totalData;
    }
}
