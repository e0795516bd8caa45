package com.bradania.android.sdk.measurement;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.measurement.callblock.CallBlockMeasurer;
import com.bradania.android.sdk.measurement.callblock.NeighborVisibilityModule;
import com.bradania.android.sdk.measurement.callblock.PoorDominanceModule;
import com.bradania.android.sdk.measurement.callblock.ThroughputModule;
import com.bradania.android.sdk.measurement.callblock.TimerModule;
import com.bradania.android.sdk.model.DebugCounters;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.network.TrafficMonitor;
import com.bradania.android.sdk.probe.ProbeCommandsManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The passive measurement that PassiveMeasurementsService runs: once a second it reads every
 * subscription's radio state and feeds it, with the last known location, to the measurement
 * modules (poor dominance, call blocks, visible cells, throughput, collecting time). Every
 * {@code PassiveMeasurementsService.dataInterval} ms their findings are stored as one "logPassive"
 * row and, when uploads are allowed, sent on in batches. Findings without a location wait for the
 * next fix: they are stored when it comes (processTasks) and dropped when the service learns that
 * none will come (event 1).
 */
public class MeasurementThread extends HandlerThread {
    /** Location is on, but no fix came in time. */
    public static final int EVENT_NO_LOCATION = 1;
    /** A new fix was set. */
    public static final int EVENT_NEW_LOCATION = 2;

    private static final long SAMPLE_INTERVAL_MS = 1000L;

    private static MeasurementThread instance;

    private Context context;
    private volatile Handler handler;
    private final List<MeasurementModule> modules = new ArrayList<>();
    private volatile Location location;
    private volatile boolean pendingSave = false;
    private long lastSaveTime;
    private volatile String uniqueId;
    private volatile String customerTag;
    private volatile String customerId;

    private MeasurementThread() {
        super("PassiveMeasurement");
    }

    /** The current measurement thread; a new one once the previous has ended. */
    public static synchronized MeasurementThread getInstance() {
        if (instance == null || instance.getState() == State.TERMINATED) {
            instance = new MeasurementThread();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        if (modules.isEmpty()) {
            modules.add(new PoorDominanceModule(this.context));
            modules.add(new CallBlockMeasurer(this.context));
            modules.add(new NeighborVisibilityModule(this.context));
            modules.add(new ThroughputModule(this.context));
            modules.add(new TimerModule(this.context));
        }
    }

    @Override
    protected void onLooperPrepared() {
        lastSaveTime = System.currentTimeMillis();
        TrafficMonitor.getInstance().start(context, location);
        Handler h = new Handler(getLooper());
        h.post(sampler);
        handler = h;
    }

    /** True once the thread runs and takes events. */
    public boolean isReady() {
        return handler != null;
    }

    public void setLocation(Location location) {
        this.location = location != null ? new Location(location) : null;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setCustomerTag(String customerTag) {
        this.customerTag = customerTag;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void sendEvent(final int event) {
        post(new Runnable() {
            @Override
            public void run() {
                EDebug.l("MeasurementThread::event " + event + " | pendingSave: " + pendingSave);
                if (event == EVENT_NO_LOCATION && pendingSave) {
                    // nothing collected since the last row can be placed: start over
                    pendingSave = false;
                    for (MeasurementModule module : modules) {
                        module.reset();
                    }
                }
            }
        });
    }

    /** Runs what waited for a location: the pending row is stored now. */
    public void processTasks() {
        post(new Runnable() {
            @Override
            public void run() {
                if (pendingSave && location != null) {
                    saveData();
                }
            }
        });
    }

    /** Stores what has been collected now (when there is a location to place it). */
    public void forceSaveData() {
        post(new Runnable() {
            @Override
            public void run() {
                if (location != null) {
                    saveData();
                }
            }
        });
    }

    @Override
    public boolean quit() {
        for (MeasurementModule module : modules) {
            module.stop();
        }
        TrafficMonitor.getInstance().stop();
        return super.quit();
    }

    private void post(Runnable task) {
        Handler h = handler;
        if (h != null) {
            h.post(task);
        }
    }

    private final Runnable sampler = new Runnable() {
        @Override
        public void run() {
            try {
                List<CellInfoReader> readers = CellInfoReader.readAll(context);
                for (CellInfoReader reader : readers) {
                    reader.load(context);
                }
                CellInfoReader[] states = readers.toArray(new CellInfoReader[0]);
                for (MeasurementModule module : modules) {
                    module.start8(location, states);
                }
                if (System.currentTimeMillis() - lastSaveTime >= PassiveMeasurementsService.dataInterval) {
                    if (location != null) {
                        saveData();
                    } else {
                        pendingSave = true;
                    }
                }
            } catch (Exception e) {
                EDebug.l(e);
            }
            Handler h = handler;
            if (h != null) {
                h.postDelayed(this, SAMPLE_INTERVAL_MS);
            }
        }
    };

    /** One "logPassive" row of the modules' findings; the modules then start over. */
    private void saveData() {
        pendingSave = false;
        lastSaveTime = System.currentTimeMillis();
        try {
            JSONObject result = new JSONObject();
            for (MeasurementModule module : modules) {
                module.fillJsonResult(result, true, true);
            }
            if (result.length() == 0) {
                EDebug.l("MeasurementThread::saveData(): nothing collected");
                return;
            }
            JSONObject row = new JSONObject();
            row.put("UniqueID", uniqueId);
            row.put("CustomerTag", customerTag);
            row.put("CustomerID", customerId);
            row.put("ConfigKey", PassiveMeasurementsService.configKey);
            row.put("PackageName", context.getPackageName());
            row.put("Version", "4.2.242|" + ProbeCommandsManager.getAppVersion(context));
            row.put("OSVersion", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
            row.put("Timestamp", System.currentTimeMillis());
            row.put("Location", LocationUtils.locationToJson(location));
            row.put("Result", result);

            BackupData data = new BackupData();
            data.timestamp = System.currentTimeMillis();
            data.type = "logPassive";
            data.data = row.toString();
            AppDatabase.getInstance(context).backupDao().insert(data);
            DebugLogger.getInstance().increaseDebugCounter2(context, DebugCounters.CounterType.DB_LOG_PM);
            EDebug.l("MeasurementThread::saveData(): stored -> " + data.data);
        } catch (Exception e) {
            EDebug.l(e);
        }
        for (MeasurementModule module : modules) {
            module.reset();
        }

        if (PassiveMeasurementsService.isUploadAllowed) {
            PassiveMeasurementSender.sendPassiveMeasurements(context, PassiveMeasurementsService.batchSize);
        }
    }
}
