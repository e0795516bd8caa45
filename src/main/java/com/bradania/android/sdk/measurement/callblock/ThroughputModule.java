/*
 * Collects passive throughput statistics per network state and reports them as JSON. Each start8
 * call posts one sampling step to a dedicated handler thread. The step reads the current receive
 * and transmit speeds from the shared TrafficMonitor instance and counts them into per-state
 * histograms keyed by whole speed values. It can also count drained individual samples into
 * detailed histograms, and it appends the periodic passive samples to per-state lists. The step,
 * the result builders, isValid and reset all lock the module monitor. fillJsonResult writes
 * everything under a "subId_<id>" key and then turns Rx/Tx sampling off.
 */
package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Services.PassiveMeasurementsService;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.network.TrafficMonitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThroughputModule implements MeasurementModule {

    /**
     * Worker thread for sampling steps; start8 recreates it when it is null or terminated, and
     * stop quits it and clears the reference.
     */
    private HandlerThread handlerThread;

    private Context context = null;
    /**
     * Set to the TrafficMonitor singleton at the start of every posted step; nothing reads it
     * before the first step runs.
     */
    private TrafficMonitor collector = null;

    /**
     * Copy of the last non-null location given to start8; isValid needs it, and reset does not
     * clear it.
     */
    private Location lastLocation = null;

    /**
     * Scratch references to whichever state histogram is being updated or serialized; every loop
     * overwrites them, so they hold no data of their own.
     */
    private HashMap<Integer, Integer> currentDlCounts;
    private HashMap<Integer, Integer> currentUlCounts;
    /**
     * State name to (speed bin to number of steps that read that speed). For example, two steps
     * reading an Rx speed of 12.7 and 12.2 in state s give {s: {12: 2}}.
     */
    private HashMap<String, HashMap<Integer, Integer>> dlCountsByState;
    private HashMap<String, HashMap<Integer, Integer>> ulCountsByState;
    /**
     * Loaded from PreferenceStore on the first step that finds it null, and not reloaded after
     * that.
     */
    private Config config = null;
    /**
     * Starts true and is recomputed on every step from the passive-measurement setting; it stays
     * unchanged if reading the setting throws.
     */
    private boolean detailedSamplesEnabled = true;

    private HashMap<Integer, Integer> currentDlDetailed;
    private HashMap<Integer, Integer> currentUlDetailed;
    /**
     * State name to (integer part of each drained Rx/Tx sample to how many samples fell there).
     */
    private HashMap<String, HashMap<Integer, Integer>> dlDetailedByState;
    private HashMap<String, HashMap<Integer, Integer>> ulDetailedByState;
    /**
     * Subscription of the reader used by the latest step; it names the output key "subId_<subId>".
     */
    private int subId = 0;
    /**
     * State name to every periodic passive sample drained for that state, kept in arrival order.
     */
    private HashMap<String, List<Double>> dlSamplesByState;
    private HashMap<String, List<Double>> ulSamplesByState;

    /**
     * -1 means no step has run since the last reset or report; both are volatile because the
     * handler thread writes them and the caller's thread reads them.
     */
    private volatile long startTimestamp = -1;
    private volatile long finishTimestamp = -1;
    /**
     * Keeps the application context, and calls reset so that all maps exist before any builder or
     * step uses them.
     */
    public ThroughputModule(Context context) {
        this.context = context.getApplicationContext();
        reset();
    }


    // Builds the result string from fixed sample values, not from collected data
    private String buildDetailedSamplesJson() {
        // Each state gets a DL_ and a UL_ entry at the top level and again inside DetailedSamples.
        // Each nested object is rebuilt from its string form, so it is a separate copy. On any
        // exception the method logs it and returns null.
        String result = null;
        JSONObject json = new JSONObject();

        HashMap<Integer, Integer> test = new HashMap<>();
        test.put(111, 222);
        test.put(113, 333);

        HashMap<String, HashMap<Integer, Integer>> tests = new HashMap<>();
        tests.put("srt here", test);
        tests.put("srt here2", test);
        try {
            for (String state : tests.keySet()) {
                HashMap<Integer, Integer> dlCountsState = tests.get(state);
                JSONObject jState = new JSONObject();
                for (Integer speed : dlCountsState.keySet()) {
                    jState.put(String.valueOf(speed), dlCountsState.get(speed));
                }
                json.put("DL_" + state, new JSONObject(jState.toString()));
            }

            for (String state : tests.keySet()) {
                HashMap<Integer, Integer> ulCountsState = tests.get(state);
                JSONObject jState = new JSONObject();
                for (Integer speed : ulCountsState.keySet()) {
                    jState.put(String.valueOf(speed), ulCountsState.get(speed));
                }
                json.put("UL_" + state, new JSONObject(jState.toString()));
            }

            JSONObject detailedJson = new JSONObject();
            for (String state : tests.keySet()) {
                HashMap<Integer, Integer> dlState = tests.get(state);
                JSONObject jsonSamples = new JSONObject();
                for (Integer speed : dlState.keySet()) {
                    jsonSamples.put(String.valueOf(speed), dlState.get(speed));
                }
                detailedJson.put("DL_" + state, new JSONObject(jsonSamples.toString()));
            }

            for (String state : tests.keySet()) {
                HashMap<Integer, Integer> ulState = tests.get(state);
                JSONObject jsonSamples = new JSONObject();
                for (Integer speed : ulState.keySet()) {
                    jsonSamples.put(String.valueOf(speed), ulState.get(speed));
                }
                detailedJson.put("UL_" + state, new JSONObject(jsonSamples.toString()));
            }

            if (detailedJson.length() > 0) {
                json.put("DetailedSamples", detailedJson);
            }

        } catch (Exception e) {
            EDebug.logThrowable(e);
            json = null;
        }

        if (json != null)
            result = json.toString();

        return result;
    }

    /**
     * Returns a one-entry map {"subId_<subId>": map}. The inner map holds DL_/UL_ state keys
     * mapped to JSONObjects of speed to count, plus DetailedSamples when any detailed histogram is
     * non-empty. Empty histograms are skipped, and the per-state sample lists are not included. If
     * an exception occurs it is logged and an empty map comes back.
     */
    private HashMap<String, Object> buildMapResult() {
        HashMap<String, Object> result = new HashMap<>();
        HashMap<String, Object> subsResult = new HashMap<>();

        JSONObject json = new JSONObject();
        JSONObject jState = new JSONObject();
        try {
            for (String state : dlCountsByState.keySet()) {
                currentDlCounts = dlCountsByState.get(state);
                if (!currentDlCounts.isEmpty()) {
                    json = new JSONObject();
                    for (Integer speed : currentDlCounts.keySet()) {
                        json.put(String.valueOf(speed), currentDlCounts.get(speed));
                    }
                    subsResult.put("DL_" + state, json);
                }
            }

            for (String state : ulCountsByState.keySet()) {
                currentUlCounts = ulCountsByState.get(state);

                if (!currentUlCounts.isEmpty()) {
                    json = new JSONObject();
                    for (Integer speed : currentUlCounts.keySet()) {
                        json.put(String.valueOf(speed), currentUlCounts.get(speed));
                    }
                    subsResult.put("UL_" + state, json);
                }
            }

            JSONObject detailedJson = new JSONObject();
            for (String state : dlDetailedByState.keySet()) {
                currentDlDetailed = dlDetailedByState.get(state);
                if (!currentDlDetailed.isEmpty()) {
                    JSONObject jsonSamples = new JSONObject();
                    for (Integer speed : currentDlDetailed.keySet()) {
                        jsonSamples.put(String.valueOf(speed), currentDlDetailed.get(speed));
                    }
                    detailedJson.put("DL_" + state, jsonSamples);
                }
            }

            for (String state : ulDetailedByState.keySet()) {
                currentUlDetailed = ulDetailedByState.get(state);
                if (!currentUlDetailed.isEmpty()) {
                    JSONObject jsonSamples = new JSONObject();
                    for (Integer speed : currentUlDetailed.keySet()) {
                        jsonSamples.put(String.valueOf(speed), currentUlDetailed.get(speed));
                    }
                    detailedJson.put("UL_" + state, jsonSamples);
                }
            }

            if (detailedJson.length() > 0) {
                subsResult.put("DetailedSamples", detailedJson);
            }

            result.put("subId_" + subId, subsResult);
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
        return result;
    }

    /**
     * Same shape as buildMapResult, but as a string {"subId_<id>": {...}} with nested objects
     * copied through their string form. Returns null without logging when anything throws, and
     * "{\"subId_0\":{}}" after a reset with no steps.
     */
    private String buildJsonResult() {
        String result = null;
        JSONObject json = new JSONObject();
        JSONObject jState = new JSONObject();
        JSONObject jSubscr = new JSONObject();

        try {
            for (String state : dlCountsByState.keySet()) {
                currentDlCounts = dlCountsByState.get(state);
                if (!currentDlCounts.isEmpty()) {
                    jState = new JSONObject();
                    for (Integer speed : currentDlCounts.keySet()) {
                        jState.put(String.valueOf(speed), currentDlCounts.get(speed));
                    }
                    jSubscr.put("DL_" + state, new JSONObject(jState.toString()));
                }
            }

            for (String state : ulCountsByState.keySet()) {
                currentUlCounts = ulCountsByState.get(state);

                if (!currentUlCounts.isEmpty()) {
                    jState = new JSONObject();
                    for (Integer speed : currentUlCounts.keySet()) {
                        jState.put(String.valueOf(speed), currentUlCounts.get(speed));
                    }
                    jSubscr.put("UL_" + state, new JSONObject(jState.toString()));
                }
            }

            JSONObject detailedJson = new JSONObject();
            for (String state : dlDetailedByState.keySet()) {
                currentDlDetailed = dlDetailedByState.get(state);
                if (!currentDlDetailed.isEmpty()) {
                    JSONObject jsonSamples = new JSONObject();
                    for (Integer speed : currentDlDetailed.keySet()) {
                        jsonSamples.put(String.valueOf(speed), currentDlDetailed.get(speed));
                    }
                    detailedJson.put("DL_" + state, new JSONObject(jsonSamples.toString()));
                }
            }

            for (String state : ulDetailedByState.keySet()) {
                currentUlDetailed = ulDetailedByState.get(state);
                if (!currentUlDetailed.isEmpty()) {
                    JSONObject jsonSamples = new JSONObject();
                    for (Integer speed : currentUlDetailed.keySet()) {
                        jsonSamples.put(String.valueOf(speed), currentUlDetailed.get(speed));
                    }
                    detailedJson.put("UL_" + state, new JSONObject(jsonSamples.toString()));
                }
            }

            if (detailedJson.length() > 0) {
                jSubscr.put("DetailedSamples", detailedJson);
            }

            json.put("subId_" + subId, jSubscr);
        } catch (Exception e) {
            json = null;
        }

        if (json != null)
            result = json.toString();

        return result;
    }

    // 0: JSON string, 1: map, 2: detailed samples string
    @Override
    public synchronized Object getResult(int type) {

        // Any type other than 0, 1 or 2 gives null. The method is synchronized on the same monitor
        // as the sampling step, so a builder never iterates a map that a step is changing.
        if (type == 0)
            return buildJsonResult();
        else if (type == 1)
            return buildMapResult();
        else if (type == 2) {
            return buildDetailedSamplesJson();
        }
        return null;
    }

    /**
     * Returns at once for a null states array. Otherwise it makes sure the thread runs, copies a
     * non-null location and posts one step, then returns before that step executes. A null
     * location leaves the previous one in place.
     */
    @Override
    public void start8(final Location location, final CellInfoReader... states) {
        if (states == null) {
            EDebug.log("@ ThroughputModule::start(): pState == null");
            return;
        }

        // After stop has quit the thread, the next call starts a fresh one.
        if (handlerThread == null || handlerThread.getState() == Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("Throughput");
            handlerThread.start();
        }

			if (location != null) {
				lastLocation = new Location(location);
			}

        // Each call creates a new Handler on the same looper, so the steps run one at a time in
        // the order they were posted.
        Handler h = new Handler(handlerThread.getLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The whole step holds the module lock, so reset, isValid and the builders see
                    // either none or all of its updates.
                    synchronized (ThroughputModule.this) {

                    // Only the first step after a reset or report sets the window start.
                    if (startTimestamp == -1)
                        startTimestamp = System.currentTimeMillis();

                    collector = TrafficMonitor.getInstance();
                    // Sampling is switched on again on every step, because fillJsonResult switches
                    // Rx/Tx sampling off after each report.
                    collector.enableSampling();
                    collector.enablePassiveSampling();

                    // While a speed test runs, this step drains and discards pending samples and
                    // exits before counting anything, so that traffic is not recorded as passive
                    // throughput.
                    if (PassiveMeasurementsService.speedTestRunning) {
                        EDebug.log("! ThroughputModule::IS_ACTIVE_WIFI_SPEED_TEST == true. SKIP DATA ");
                        collector.drainRxSamples();
                        collector.drainTxSamples();
                        collector.drainPassiveRxSamples();
                        collector.drainPassiveTxSamples();

                        return;
                    }

                    // An empty states array throws here; the outer catch logs it and the step adds
                    // nothing.
                    CellInfoReader reader = states[0];
                    // Prefer the state of the default data subscription
                    Integer subId = SubscriptionHelper.getInstance().getDefaultDataSubscriptionId();
                    if (subId != null) {
                        for (CellInfoReader state : states) {
                            if (state.subscriptionId == subId) {
                                reader = state;
                                break;
                            }
                        }
                    }

                    // Reached when states[0] is null and no element matched the default data
                    // subscription.
                    if (reader == null) {
                        EDebug.log("! ThroughputModule::pState == NULL");
                        return;
                    }

                    ThroughputModule.this.subId = reader.subscriptionId;
                    String state = ((reader.networkState));
                    // Keeps steps taken without an active test under separate keys. For example,
                    // networkState s becomes "s_NOACTIVE" and yields keys such as "DL_s_NOACTIVE".
                    if (!PassiveMeasurementsService.activeTestRunning)
                        state += "_NOACTIVE";

                    try {
                        if (config == null)
                            config = PreferenceStore.getInstance(context).getConfig();

                        if (config != null && config.getSettings() != null &&
                                config.getSettings().getPassiveMeasurement() != null) {
                            int sampling = config.getSettings().getPassiveMeasurement()
                                    .getSendThroughputDetailResults(context);

                            // Any setting value other than 1 turns detailed sampling off for this
                            // step and later ones.
                            detailedSamplesEnabled = (sampling == 1);
                        }
                    } catch (Exception e) {
                        EDebug.logThrowable(e);
                    }

                        // The speed is truncated toward zero to pick a bin (12.7 goes to bin 12).
                        // A negative result adds no count for that direction, but the step
                        // continues.
                        int dlBin = (int)collector.getRxSpeed();
                    if (dlBin >= 0) {
                        if (dlCountsByState.containsKey(state))
                            currentDlCounts = dlCountsByState.get(state);
                        else {
                            currentDlCounts = new HashMap<>();
                            dlCountsByState.put(state, currentDlCounts);
                        }
                        // The first hit creates a count of 1, and later hits add one: a third
                        // reading in bin 12 turns {12: 2} into {12: 3}.
                        if (!currentDlCounts.containsKey(dlBin))
                            currentDlCounts.put(dlBin, 1);
                        else
                            currentDlCounts.put(dlBin, currentDlCounts.get(dlBin) + 1);
                    }

                        int ulBin = (int)collector.getTxSpeed();
                    if (ulBin >= 0) {
                        if (ulCountsByState.containsKey(state))
                            currentUlCounts = ulCountsByState.get(state);
                        else {
                            currentUlCounts = new HashMap<>();
                            ulCountsByState.put(state, currentUlCounts);
                        }
                        if (!currentUlCounts.containsKey(ulBin))
                            currentUlCounts.put(ulBin, 1);
                        else
                            currentUlCounts.put(ulBin, currentUlCounts.get(ulBin) + 1);
                    }

                    if (detailedSamplesEnabled) {
                        List<Double> rxSamplesKbps = collector.drainRxSamples();
                        for (Double sampleKbps : rxSamplesKbps) {
                            // The bin is the sample's integer part, so 0.9 and 0.2 both count
                            // under 0.
                            int mbps = sampleKbps.intValue();
                            if (dlDetailedByState.containsKey(state))
                                currentDlDetailed = dlDetailedByState.get(state);
                            else {
                                currentDlDetailed = new HashMap<>();
                                dlDetailedByState.put(state, currentDlDetailed);
                            }
                            if (!currentDlDetailed.containsKey(mbps))
                                currentDlDetailed.put(mbps, 1);
                            else
                                currentDlDetailed.put(mbps, currentDlDetailed.get(mbps) + 1);
                        }

                        List<Double> txSamplesKbps = collector.drainTxSamples();
                        for (Double sampleKbps : txSamplesKbps) {
                            int mbps = sampleKbps.intValue();
                            if (ulDetailedByState.containsKey(state))
                                currentUlDetailed = ulDetailedByState.get(state);
                            else {
                                currentUlDetailed = new HashMap<>();
                                ulDetailedByState.put(state, currentUlDetailed);
                            }
                            if (!currentUlDetailed.containsKey(mbps))
                                currentUlDetailed.put(mbps, 1);
                            else
                                currentUlDetailed.put(mbps, currentUlDetailed.get(mbps) + 1);
                        }
                    } else {
                        // Discard samples while detailed sampling is off
                        collector.drainRxSamples();
                        collector.drainTxSamples();
                    }

                    // The periodic passive samples are drained and stored on every step, whatever
                    // the detailed setting.
                    List<Double> rxPeriodical = collector.drainPassiveRxSamples();
                    List<Double> txPeriodical = collector.drainPassiveTxSamples();

                    // This adds a list for the state on every step, even when nothing was drained,
                    // so any completed step leaves this map non-empty.
                    if (!dlSamplesByState.containsKey(state) || dlSamplesByState.get(state) == null) {
                        dlSamplesByState.put(state, new ArrayList<Double>());
                    }
                    dlSamplesByState.get(state).addAll(rxPeriodical);

                    if (!ulSamplesByState.containsKey(state) || ulSamplesByState.get(state) == null) {
                        ulSamplesByState.put(state, new ArrayList<Double>());
                    }
                    ulSamplesByState.get(state).addAll(txPeriodical);
                    }

                } catch (Exception e) {
                    // An exception ends the step with whatever updates were already made; the lock
                    // is released when the synchronized block exits.
                    EDebug.logThrowable(e);
                }
            }
        });
    }

    /**
     * Adds to mainJson under "subId_<subId>", reusing that object when it already exists. It
     * writes optional timestamps and location, the count histograms as DL_/UL_ keys, the detailed
     * histograms under DetailedSamples and the raw sample lists under DetailedSamplesArrays. When
     * isValid is false it returns without writing anything and leaves sampling on. The accumulated
     * maps are kept, so later reports repeat them until reset is called.
     */
    @Override
    public synchronized void fillJsonResult(final JSONObject mainJson, final boolean needLocation, final boolean needTime) {
        EDebug.log("ThroughputModule::getJsonResult()");
        if (!this.isValid()) {
            EDebug.log("ThroughputModule::getJsonResult: INVALID result");
            return;
        }

        // The finish time is set only when a report is actually written.
        finishTimestamp = System.currentTimeMillis();

        try {
            if (!mainJson.has("subId_" + subId)) {
                JSONObject subsJson = new JSONObject();
                mainJson.put("subId_"+subId, subsJson);
            }

            // If that key already holds something that is not a JSONObject, the cast throws; the
            // exception is logged and nothing more is added.
            JSONObject json = (JSONObject) mainJson.get("subId_"+subId);

            if (needTime) {
                json.put("StartTimestamp", startTimestamp);
                json.put("FinishTimestamp", finishTimestamp);
            }

            if (needLocation) {
                // isValid has already ensured that lastLocation is non-null.
                JSONObject locationJson = LocationUtils.locationToJson(lastLocation);
                json.put("Location", locationJson);
            }

            for (String state : dlCountsByState.keySet()) {
                currentDlCounts = dlCountsByState.get(state);

                if (!currentDlCounts.isEmpty()) {
                    JSONObject jState = new JSONObject();
                    for (Integer speed : currentDlCounts.keySet()) {
                        jState.put(String.valueOf(speed), currentDlCounts.get(speed));
                    }
                    if (jState.length() > 0)
                        json.put("DL_" + state, jState);
                }
            }

            for (String state : ulCountsByState.keySet()) {
                currentUlCounts = ulCountsByState.get(state);

                if (!currentUlCounts.isEmpty()) {
                    JSONObject jState = new JSONObject();
                    for (Integer speed : currentUlCounts.keySet()) {
                        jState.put(String.valueOf(speed), currentUlCounts.get(speed));
                    }
                    if (jState.length() > 0)
                        json.put("UL_" + state, jState);
                }
            }

            JSONObject detailedJson = new JSONObject();
            for (String state : dlDetailedByState.keySet()) {
                currentDlDetailed = dlDetailedByState.get(state);
                if (!currentDlDetailed.isEmpty()) {
                    JSONObject jsonSamples = new JSONObject();
                    for (Integer speed : currentDlDetailed.keySet()) {
                        jsonSamples.put(String.valueOf(speed), currentDlDetailed.get(speed));
                    }
                    if (jsonSamples.length() > 0)
                        detailedJson.put("DL_" + state, jsonSamples);
                }
            }

            for (String state : ulDetailedByState.keySet()) {
                currentUlDetailed = ulDetailedByState.get(state);
                if (!currentUlDetailed.isEmpty()) {
                    JSONObject jsonSamples = new JSONObject();
                    for (Integer speed : currentUlDetailed.keySet()) {
                        jsonSamples.put(String.valueOf(speed), currentUlDetailed.get(speed));
                    }
                    if (jsonSamples.length() > 0)
                        detailedJson.put("UL_" + state, jsonSamples);
                }
            }

            if (detailedJson.length() > 0) {
                json.put("DetailedSamples", detailedJson);
            }

            JSONObject jsonSamples = new JSONObject();

            for (String key : dlSamplesByState.keySet()) {
                // Each list of Doubles becomes a JSON array in its stored order, and empty lists
                // are left out.
                JSONArray jState = new JSONArray(dlSamplesByState.get(key));
                if (jState.length() > 0)
                    jsonSamples.put("DL_" + key, jState);
            }
            for (String key : ulSamplesByState.keySet()) {
                JSONArray jState = new JSONArray(ulSamplesByState.get(key));
                if (jState.length() > 0)
                    jsonSamples.put("UL_" + key, jState);
            }

            if (jsonSamples.length() > 0) {
                json.put("DetailedSamplesArrays", jsonSamples);
            }

        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        // This stops Rx/Tx sampling only; passive sampling stays on. Clearing both timestamps lets
        // the next step start a new window.
        TrafficMonitor.getInstance().disableSampling();
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    /**
     * True once any map has an entry and some location has been seen. Because every completed step
     * adds a sample-list entry, one step plus a location is enough.
     */
    @Override
    public synchronized boolean isValid() {
        boolean status = !dlCountsByState.isEmpty() || !ulCountsByState.isEmpty() ||
                !dlDetailedByState.isEmpty() || !ulDetailedByState.isEmpty() ||
                !dlSamplesByState.isEmpty() || !ulSamplesByState.isEmpty();
        return (status && lastLocation != null);
    }

    @Override
    public String getName() {
        return "Throughput";
    }

    /**
     * This is not synchronized and keeps all collected data. Quitting the looper drops steps that
     * were posted but had not yet run.
     */
    @Override
    public void stop() {

        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }

        TrafficMonitor collector = TrafficMonitor.getInstance();
        collector.disableSampling();
        collector.disablePassiveSampling();
    }

    /**
     * Gives every map a new empty instance and clears the timestamps and subId. lastLocation,
     * config and detailedSamplesEnabled keep their values.
     */
    @Override
    public synchronized void  reset(){
        currentDlCounts = new HashMap<>();
        currentUlCounts = new HashMap<>();
        dlCountsByState = new HashMap<>();
        ulCountsByState = new HashMap<>();
        currentDlDetailed = new HashMap<>();
        currentUlDetailed = new HashMap<>();
        dlDetailedByState = new HashMap<>();
        ulDetailedByState = new HashMap<>();
        subId = 0;
        dlSamplesByState = new HashMap<>();
        ulSamplesByState = new HashMap<>();
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    /**
     * Returns the stored Location itself, so changes made by the caller affect what later reports
     * write.
     */
    @Override
    public Location getLocation(){
        return lastLocation;
    }
}
