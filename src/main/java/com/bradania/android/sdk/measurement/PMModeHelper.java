/*
 * Tracks how many seconds of collection have been counted in the current 24-hour window and turns
 * that count into a PMMode. The counter and the window start live together as one JSON row in the
 * backup database. loadState reads that row and restarts the window once it is more than a day
 * old; saveState replaces the row. addCounter adds time and saves, while refreshPMMode first pulls
 * the limits from config. Both then call updateMode, which compares the counter with limits scaled
 * to the part of the day already elapsed.
 */
package com.bradania.android.sdk.measurement;

import android.content.Context;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupDao;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.model.config.Config;

import java.util.List;

import org.json.JSONObject;

public class PMModeHelper
{
    /**
     * Lazily created singleton; volatile so the double-checked lock in getInstance publishes a
     * fully built instance.
     */
    private static volatile PMModeHelper instance;

    public static PMModeHelper getInstance()
    {
        if (instance == null)
        {
            synchronized (PMModeHelper.class) {
                if (instance == null)
                {
                    instance = new PMModeHelper();
                }
            }
        }
        return instance;
    }

    private PMModeHelper()
    {

    }

    /**
     * Wanted collection seconds per day and the daily ceiling. refreshPMMode may overwrite both
     * from config, and the new values stay for later calls even if a later config omits them.
     */
    private static long EXPECTED_COLLECTION_TIME_SEC = 3600;
    private static long MAX_COLLECTION_TIME_SEC = 12 * 3600;

    /**
     * Obtained on the first loadState or saveState, from the context passed then.
     */
    private BackupDao dao = null;

    /**
     * Replaced as a whole by updateMode, never edited in place, so readers of this volatile
     * reference see one consistent pair of flags.
     */
    private volatile PMMode pmMode = new PMMode();

    private synchronized void saveState(Context context, JSONObject data)
    {
        if (dao == null)
        {
            dao = AppDatabase.getInstance(context).backupDao();
        }
        // The previous state row is removed before the new one is inserted, so the row that
        // loadState reads is the latest state.
        dao.deleteByType("pm_total_active_time");
        BackupData message = new BackupData();
        message.data = data.toString();
        message.type = "pm_total_active_time";
        message.timestamp = System.currentTimeMillis();
        dao.insert(message);
    }

    private synchronized JSONObject loadState(Context context)
    {
        if (dao == null)
        {
            dao = AppDatabase.getInstance(context).backupDao();
        }
        List<BackupData> items = dao.getAllByType("pm_total_active_time");
        JSONObject data = new JSONObject();
        try
        {
            // With no stored row, or a row whose data fails to parse, the defaults below start
            // from an empty object.
            if (items != null && !items.isEmpty())
            {
                data = new JSONObject(items.get(0).data);
            }
        } catch (Exception e)
        {
            EDebug.logThrowable(e);
        }
        // Missing keys get defaults: a window starting now and a zero counter. These defaults
        // reach the database only when a later save happens.
        if (!data.has("init_time"))
        {
            try
            {
                data.put("init_time", System.currentTimeMillis());
            } catch (Exception e)
            {
                EDebug.logThrowable(e);
            }
        }

        if (!data.has("counter"))
        {
            try
            {
                data.put("counter", 0);
            } catch (Exception e)
            {
                EDebug.logThrowable(e);
            }
        }

        long initTime = System.currentTimeMillis();
        try
        {
            initTime = data.getLong("init_time");
        } catch (Exception e)
        {
            EDebug.logThrowable(e);
        }
        // 86,400,000 ms is one day. A window that started more than a day ago is restarted with a
        // zero counter and saved at once; for example, init_time 25 hours old resets, while 23
        // hours old is kept.
        if ((initTime + (24 * 3600 * 1000)) < System.currentTimeMillis())
        {
            try
            {
                data.put("init_time", System.currentTimeMillis());
                data.put("counter", 0);
                saveState(context, data);
            } catch (Exception e)
            {
                EDebug.logThrowable(e);
            }
        }

        return data;
    }

    private void updateMode(Context context, JSONObject data)
    {
        // Built fresh and assigned to the field only at the end, so no half-set flags are ever
        // visible.
        PMMode pmMode = new PMMode();

        long collectedTimeSec = 0;
        try
        {
            collectedTimeSec = data.getLong("counter");
        } catch (Exception e)
        {
            EDebug.logThrowable(e);
        }
        long initTimestamp = System.currentTimeMillis();
        try
        {
            initTimestamp = data.getLong("init_time");
        } catch (Exception e)
        {
            EDebug.logThrowable(e);
        }

        double dayInMillis = 24.0 * 3600 * 1000;
        // Fraction of the 24-hour window elapsed so far; the +1 ms keeps it above zero right at
        // init. Example: 6 hours in gives 0.25, so with the default limits the expected time is
        // 900 s and the maximum is 10,800 s.
        double percentDay = 1.0 * (System.currentTimeMillis() + 1 - initTimestamp) / dayInMillis;
        double expectedCollectionTimeNow = EXPECTED_COLLECTION_TIME_SEC * percentDay;
        double maxCollectionTimeNow = MAX_COLLECTION_TIME_SEC * percentDay;

        {
            StringBuilder str = new StringBuilder();
            str.append("setNewMode(): ");
            str.append("percentDay = ");
            str.append(percentDay);
            str.append(" | expectedCollectionTimeNow = ");
            str.append(expectedCollectionTimeNow);
            str.append(" | collectedTimeSec = ");
            str.append(collectedTimeSec);
            str.append(" | maxCollectionTimeNow = ");
            str.append(maxCollectionTimeNow);
            str.append(" | initTimestamp: ");
            str.append(initTimestamp);
            str.append(" | EXPECTED_COLLECTION_TIME_SEC: ");
            str.append(EXPECTED_COLLECTION_TIME_SEC);
            str.append(" | MAX_COLLECTION_TIME_SEC: ");
            str.append(MAX_COLLECTION_TIME_SEC);
            EDebug.log("PMModeHelper::" + str.toString());
            DebugLogger.getInstance().snapshotWithMessage(context, DebugLogger.DebugEvent.PM_MODE_PROGRESS, str.toString());
        }

        // A null charging state is handled as not charging. While charging, the aggressive flag is
        // always set. Otherwise it is set only while the counter lags the expected time, e.g. 600
        // s collected against 900 s expected.
        Boolean charging = CommonUtils.isCharging(context);
        if (charging == null || !charging)
        {
            if (collectedTimeSec < expectedCollectionTimeNow)
            {
                pmMode.isAggressiveLocationRequest = true;
            } else
            {
                pmMode.isAggressiveLocationRequest = false;
            }
        } else
        {
            pmMode.isAggressiveLocationRequest = true;
        }

        // Set once the counter reaches the pro-rated ceiling, e.g. 10,800 s collected at a quarter
        // of the day.
        if (collectedTimeSec >= maxCollectionTimeNow)
        {
            pmMode.reachMaxCollectionTime = true;
        } else
        {
            pmMode.reachMaxCollectionTime = false;
        }
        this.pmMode = pmMode;
    }

    public synchronized PMMode refreshPMMode(Context context)
    {
        Config currentConfig = ConfigUtils.getConfig2(context, null);

        // Take the collection limits from the config when they are set
        if (currentConfig != null && currentConfig.getSettings() != null && currentConfig.getSettings().getPassiveMeasurement() != null)
        {
            if (currentConfig.getSettings().getPassiveMeasurement().getExpectedCollectionTimeSec(context) != null)
            {
                // intValue() truncates the configured value to int before it is stored in the long
                // limit.
                EXPECTED_COLLECTION_TIME_SEC = currentConfig.getSettings().getPassiveMeasurement().getExpectedCollectionTimeSec(context).intValue();
            }

            if (currentConfig.getSettings().getPassiveMeasurement().getMaxCollectionTimeSec(context) != null)
            {
                MAX_COLLECTION_TIME_SEC = currentConfig.getSettings().getPassiveMeasurement().getMaxCollectionTimeSec(context).intValue();
            }
        }

        // loadState may restart the window and save it before updateMode computes the flags. The
        // returned object is the one updateMode just stored.
        updateMode(context, loadState(context));

        return pmMode;
    }

    /**
     * deltaTime is added to a counter that updateMode compares with second-based limits, so it is
     * taken as seconds. A negative value lowers the count.
     */
    public synchronized void addCounter(Context context, int deltaTime)
    {
        JSONObject data = loadState(context);
        long collectedTimeSec = 0;
        try
        {
            collectedTimeSec = data.getLong("counter");
        } catch (Exception e)
        {
            EDebug.logThrowable(e);
        }
        collectedTimeSec += deltaTime;
        try
        {
            data.put("counter", collectedTimeSec);
        } catch (Exception e)
        {
            EDebug.logThrowable(e);
        }
        // The state is saved first, and the mode is then recomputed from the same object without a
        // second database read.
        saveState(context, data);

        updateMode(context, data);
    }
}
