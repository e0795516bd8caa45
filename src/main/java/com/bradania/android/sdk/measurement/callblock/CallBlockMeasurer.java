/*
 * Detects probable blocked calls per subscription id and counts them by radio generation. start8
 * takes reader snapshots and processes them on a dedicated HandlerThread. There, each
 * subscription's CallBlockCounters record recent ringing, idle and weak-signal times. A block
 * counts when an off-hook state arrives within 3 s of the last idle state and, in the last 6 s,
 * either a ring was seen or enough weak-signal samples gathered. getResult and fillJsonResult
 * report the counts, and the counter map is guarded by the instance lock shared by the worker task
 * and the reporting methods.
 */
package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Measurer of call block events
 */
public class CallBlockMeasurer implements MeasurementModule {
    private Context context;

    /**
     * Copy of the latest non-null location passed to start8. reset does not clear it, and isValid
     * needs it to report data.
     */
    private Location lastLocation = null;

    /**
     * Created lazily by start8 and recreated if it has terminated; stop quits it and drops the
     * reference.
     */
    private HandlerThread workerThread;

    /**
     * -1 means unset. The worker sets startTimestamp on its first task after a report;
     * fillJsonResult stamps the finish and then sets both back to -1.
     */
    private volatile long startTimestamp = -1;
    private volatile long finishTimestamp = -1;

    // per SubId
    private HashMap<Integer, CallBlockCounters> countersBySubId = new HashMap<>();

    @Override
    public Object getResult(int type) {
        // Type 0 gives a JSON string and type 1 a map, both without zero counters. Type 2 gives a
        // JSON string with all four counters. Any other type gives null.
        if (type == 0) {
            return getNonZeroCountersJson();
        } else if (type == 1) {
            return getNonZeroCountersMap();
        } else if (type == 2) {
            return getCountersJson();
        } else {
            return null;
        }
    }

    /**
     * Per-subscription detection state, touched only under the measurer's lock. The lists hold
     * times of weak-signal samples per generation, and both timestamps stay -1 until a ringing or
     * idle sample is seen.
     */
    public class CallBlockCounters implements ResultState {
        int gsmBlockCount;
        int wcdmaBlockCount;
        int lteBlockCount;
        int nrBlockCount;

        List<Long> gsmSignalTimes = new ArrayList<>();
        List<Long> wcdmaSignalTimes = new ArrayList<>();
        List<Long> lteSignalTimes = new ArrayList<>();
        List<Long> nrSignalTimes = new ArrayList<>();

        long lastCallTimestamp = -1;
        long lastIdleTimestamp = -1;

        private CallBlockCounters() {
        }

        @Override
        public boolean hasData() {
            // True when at least one block was counted on any generation.
            return gsmBlockCount + wcdmaBlockCount + lteBlockCount + nrBlockCount > 0;
        }
    }

    public CallBlockMeasurer(Context context) {
        this.context = context.getApplicationContext();
        reset();
    }

    /**
     * A reading strictly below its threshold counts as weak. For LTE and NR, either RSRP or RSRQ
     * below its limit is enough, e.g. RSRP -120 or RSRQ -18.
     */
    final private int gsmThreshold = -101;
    final private int wcdmaThreshold = -110;
    final private int lteRsrpThreshold = -114;
    final private int lteRsrqThreshold = -17;
    final private int nrRsrpThreshold = -114;
    final private int nrRsrqThreshold = -17;

    final private int signalWindowMs = 6000; // how long weak-signal and ringing events are taken into account
    final private int callWindowMs = 3000; // max time since the last idle state for an off-hook state to count
    final private int minSignalCount = 2; // without a recent ringing event, at least 2 weak signal events must be received to trigger the event

    /**
     * Keeps only weak-signal times no more than 6000 ms old, per generation; a sample 7000 ms old
     * is dropped, while one exactly 6000 ms old stays. Each list is replaced by a new list rather
     * than edited in place.
     */
    private void prunePeriodSignals(CallBlockCounters state) {
        List<Long> temp = new ArrayList<>();
        for (Long time : state.gsmSignalTimes) {
            if (System.currentTimeMillis() - time > signalWindowMs) {
                continue;
            }
            temp.add(time);
        }
        state.gsmSignalTimes = new ArrayList<>(temp);
        temp.clear();

        for (Long time : state.wcdmaSignalTimes) {
            if (System.currentTimeMillis() - time > signalWindowMs) {
                continue;
            }
            temp.add(time);
        }
        state.wcdmaSignalTimes = new ArrayList<>(temp);
        temp.clear();

        for (Long time : state.lteSignalTimes) {
            if (System.currentTimeMillis() - time > signalWindowMs) {
                continue;
            }
            temp.add(time);
        }
        state.lteSignalTimes = new ArrayList<>(temp);
        temp.clear();

        for (Long time : state.nrSignalTimes) {
            if (System.currentTimeMillis() - time > signalWindowMs) {
                continue;
            }
            temp.add(time);
        }
        state.nrSignalTimes = new ArrayList<>(temp);
    }

    /**
     * True when the named generation's list holds at least minSignalCount (2) times; an unknown
     * name gives false. The count reflects the 6 s window only if the list was pruned first.
     */
    private boolean isSignalCountEnough(String typeName, CallBlockCounters state) {
        if (typeName.contentEquals("Gsm")) {
            if (state.gsmSignalTimes.size() >= minSignalCount) {
                return true;
            }
        } else if (typeName.contentEquals("Wcdma")) {
            if (state.wcdmaSignalTimes.size() >= minSignalCount) {
                return true;
            }
        } else if (typeName.contentEquals("Lte")) {
            if (state.lteSignalTimes.size() >= minSignalCount) {
                return true;
            }
        } else if (typeName.contentEquals("Nr")) {
            if (state.nrSignalTimes.size() >= minSignalCount) {
                return true;
            }
        }
        return false;
    }

    /**
     * Subscriptions whose counters are all zero still appear, as an empty map under their subId_
     * key.
     */
    private synchronized HashMap<String, Object> getNonZeroCountersMap() {
        HashMap<String, Object> result = new HashMap<>();
        try {
            for (Integer subId : countersBySubId.keySet()) {
                CallBlockCounters counters = countersBySubId.get(subId);
                if (counters == null) {
                    continue;
                }
                HashMap<String, Object> subResult = new HashMap<>();
                if (counters.gsmBlockCount != 0) {
                    subResult.put("CallBlockGSM", counters.gsmBlockCount);
                }
                if (counters.wcdmaBlockCount != 0) {
                    subResult.put("CallBlock3G", counters.wcdmaBlockCount);
                }
                if (counters.lteBlockCount != 0) {
                    subResult.put("CallBlockLTE", counters.lteBlockCount);
                }
                if (counters.nrBlockCount != 0) {
                    subResult.put("CallBlockNR", counters.nrBlockCount);
                }

                result.put("subId_" + subId.toString(), subResult);
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        return result;
    }

    /**
     * Unlike the non-zero variants, every counter is written, zeros included. A JSON error yields
     * null rather than a partial string.
     */
    private synchronized String getCountersJson() {
        JSONObject result = new JSONObject();
        try {
            for (Integer subId : countersBySubId.keySet()) {
                CallBlockCounters counters = countersBySubId.get(subId);
                if (counters == null) {
                    continue;
                }
                JSONObject subResult = new JSONObject();
                subResult.put("CallBlockGSM", counters.gsmBlockCount);
                subResult.put("CallBlock3G", counters.wcdmaBlockCount);
                subResult.put("CallBlockLTE", counters.lteBlockCount);
                subResult.put("CallBlockNR", counters.nrBlockCount);

                result.put("subId_" + subId.toString(), subResult);
            }
        } catch (Exception e) {
            result = null;
        }
        return result == null ? null : result.toString();
    }

    /**
     * A JSON error yields null; subscriptions with no blocks still get an empty object.
     */
    private synchronized String getNonZeroCountersJson() {
        JSONObject result = new JSONObject();
        try {
            for (Integer subId : countersBySubId.keySet()) {
                CallBlockCounters counters = countersBySubId.get(subId);
                if (counters == null) {
                    continue;
                }
                JSONObject subResult = new JSONObject();
                if (counters.gsmBlockCount != 0) {
                    subResult.put("CallBlockGSM", counters.gsmBlockCount);
                }
                if (counters.wcdmaBlockCount != 0) {
                    subResult.put("CallBlock3G", counters.wcdmaBlockCount);
                }
                if (counters.lteBlockCount != 0) {
                    subResult.put("CallBlockLTE", counters.lteBlockCount);
                }
                if (counters.nrBlockCount != 0) {
                    subResult.put("CallBlockNR", counters.nrBlockCount);
                }

                result.put("subId_" + subId.toString(), subResult);
            }
        } catch (Exception e) {
            result = null;
        }
        return result == null ? null : result.toString();
    }

    @Override
    public void start8(Location location, final CellInfoReader... readers) {
        // A null readers array is logged and ignored, and no thread is started.
        if (readers == null) {
            EDebug.log("@ " + getName() + "::start(): pState == null");
            return;
        }

        // After stop, or once the thread has ended, a fresh HandlerThread is started so the post
        // below has a live looper.
        if (workerThread == null || workerThread.getState() == Thread.State.TERMINATED) {
            workerThread = new HandlerThread("CallBlock");
            workerThread.start();
        }

        if (location != null) {
            // Copied so that later changes to the caller's object do not alter the stored
            // location.
            lastLocation = new Location(location);
        }

        // Tasks run on the worker thread in posting order, so samples from successive calls are
        // processed in sequence.
        new Handler(workerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    synchronized (CallBlockMeasurer.this) {
                    for (CellInfoReader reader : readers) {
                        // A subscription id seen for the first time, or one mapped to null, gets
                        // fresh counters.
                        if (!countersBySubId.containsKey(reader.subscriptionId) || countersBySubId.get(reader.subscriptionId) == null) {
                            countersBySubId.put(reader.subscriptionId, new CallBlockCounters());
                        }

                        CallBlockCounters state = countersBySubId.get(reader.subscriptionId);

                        final boolean isCallStarted = reader.callState == TelephonyManager.CALL_STATE_RINGING;
                        // Integer.MAX_VALUE in an override field means no override, so the
                        // reader's own value is used.
                        int callStatus = reader.callStatusOverride != Integer.MAX_VALUE ? reader.callStatusOverride : reader.callStatus;
                        int dataState = reader.dataStateOverride != Integer.MAX_VALUE ? reader.dataStateOverride : reader.dataState;
                        int networkType = reader.networkType;
                        // True when the data state is disconnected or suspended. It gates the
                        // signal-count path for 3G, 4G and 5G, but not for 2G.
                        boolean isDataConnectionEstablished = dataState == TelephonyManager.DATA_DISCONNECTED || dataState == TelephonyManager.DATA_SUSPENDED;
                        CellInfoWrapper cell = reader.cellInfo;

                        Integer defaultCallSubId = SubscriptionHelper.getInstance().getDefaultSubscriptionId();

                        // An off-hook state on a subscription other than the default one is
                        // handled as idle. Only the default subscription can count a block, while
                        // the others just refresh their idle time.
                        if (defaultCallSubId != null && defaultCallSubId != reader.subscriptionId && callStatus == TelephonyManager.CALL_STATE_OFFHOOK) {
                            callStatus = TelephonyManager.CALL_STATE_IDLE;
                        }

                        if (isCallStarted) {
                            state.lastCallTimestamp = System.currentTimeMillis();
                        }

                        // At most one generation records a weak sample per pass, the first branch
                        // that matches. Without cell info the lists are not pruned on this pass.
                        if (cell != null) {
                            if (cell.getTypeName().contentEquals("Gsm") && cell.getGsmSignal() != null && cell.getGsmSignal() < gsmThreshold) {
                                state.gsmSignalTimes.add(System.currentTimeMillis());
                            } else if (cell.getTypeName().contentEquals("Wcdma") && cell.getWcdmaSignal() != null && cell.getWcdmaSignal() < wcdmaThreshold) {
                                state.wcdmaSignalTimes.add(System.currentTimeMillis());
                            } else if (cell.getTypeName().contentEquals("Lte")
                                    && ((cell.getLteRsrp() != null && cell.getLteRsrp() < lteRsrpThreshold)
                                    || (cell.getLteRsrq() != null && cell.getLteRsrq() < lteRsrqThreshold))) {
                                state.lteSignalTimes.add(System.currentTimeMillis());
                            } else if (cell.getTypeName().contentEquals("Nr")
                                    && ((cell.getNrRsrp() != null && cell.getNrRsrp() < nrRsrpThreshold)
                                    || (cell.getNrRsrq() != null && cell.getNrRsrq() < nrRsrqThreshold))) {
                                state.nrSignalTimes.add(System.currentTimeMillis());
                            }

                            prunePeriodSignals(state);
                        }

                        // Recorded after the signal step; each idle sample restarts the 3000 ms
                        // window used by later off-hook samples.
                        if (callStatus == TelephonyManager.CALL_STATE_IDLE) {
                            state.lastIdleTimestamp = System.currentTimeMillis();
                        }

                        // Off-hook counts only within 3000 ms of the last idle sample on this
                        // subscription; while lastIdleTimestamp is -1, the gap is far too large.
                        // Example: idle at t=0, ringing at t=-2000 and off-hook at t=2000 pass
                        // both windows (2000 ≤ 3000 and 4000 ≤ 6000). Each qualifying off-hook
                        // sample adds one.
                        if (callStatus == TelephonyManager.CALL_STATE_OFFHOOK && System.currentTimeMillis() - state.lastIdleTimestamp <= callWindowMs) {
                            // These are separate ifs, so each generation whose type test matches
                            // networkType is evaluated and counted on its own.
                            if (CommonUtils.is2GType(networkType)) {
                                // For 2G, two recent weak samples are enough without a ring. 3G,
                                // 4G and 5G also need the data-state condition.
                                if (System.currentTimeMillis() - state.lastCallTimestamp <= signalWindowMs || isSignalCountEnough("Gsm", state)) {
                                    state.gsmBlockCount++;
                                }
                            }
                            if (CommonUtils.is3GType(networkType)) {
                                if (System.currentTimeMillis() - state.lastCallTimestamp <= signalWindowMs || (isSignalCountEnough("Wcdma", state) && isDataConnectionEstablished)) {
                                    state.wcdmaBlockCount++;
                                }
                            }
                            if (CommonUtils.is4GType(networkType)) {
                                if (System.currentTimeMillis() - state.lastCallTimestamp <= signalWindowMs || (isSignalCountEnough("Lte", state) && isDataConnectionEstablished)) {
                                    state.lteBlockCount++;
                                }
                            }
                            if (CommonUtils.is5GType(networkType)) {
                                if (System.currentTimeMillis() - state.lastCallTimestamp <= signalWindowMs || (isSignalCountEnough("Nr", state) && isDataConnectionEstablished)) {
                                    state.nrBlockCount++;
                                }
                            }
                        }
                    }
                    }
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                }
            }
        });
    }

    @Override
    public synchronized void fillJsonResult(JSONObject phoneObj, boolean includeLocation, boolean bServeMode) {
        EDebug.log(getName() + "::getJsonResult()");
        // An invalid result leaves phoneObj untouched and keeps the timestamps for the next
        // report.
        if (!isValid()) {
            EDebug.log(getName() + "::getJsonResult: INVALID result");
            return;
        }

        finishTimestamp = System.currentTimeMillis();

        try {
            for (Integer subId : countersBySubId.keySet()) {
                CallBlockCounters counters = countersBySubId.get(subId);
                if (counters == null) {
                    continue;
                }

                // Merges into an existing subId_ object, so fields already there are kept. A
                // non-object value under that key throws, and the catch then ends the loop for the
                // remaining subscriptions.
                if (!phoneObj.has("subId_" + subId)) {
                    phoneObj.put("subId_" + subId, new JSONObject());
                }

                JSONObject phoneObjRes = (JSONObject) phoneObj.get("subId_" + subId);
                if (counters.gsmBlockCount != 0) {
                    phoneObjRes.put("CallBlockGSM", counters.gsmBlockCount);
                }
                if (counters.wcdmaBlockCount != 0) {
                    phoneObjRes.put("CallBlock3G", counters.wcdmaBlockCount);
                }
                if (counters.lteBlockCount != 0) {
                    phoneObjRes.put("CallBlockLTE", counters.lteBlockCount);
                }
                if (counters.nrBlockCount != 0) {
                    phoneObjRes.put("CallBlockNR", counters.nrBlockCount);
                }

                // Start and finish times are added only in serve mode, and the location only when
                // includeLocation is set.
                if (bServeMode) {
                    phoneObjRes.put("StartTimestamp", startTimestamp);
                    phoneObjRes.put("FinishTimestamp", finishTimestamp);
                }

                if (includeLocation) {
                    phoneObjRes.put("Location", LocationUtils.locationToJson(lastLocation));
                }
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        // Only the timestamps are cleared; the counters keep accumulating until reset.
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public synchronized boolean isValid() {
        // Returns at the first subscription with any block, and is valid only if a location is
        // known. With no blocks anywhere the result is invalid.
        for (Integer subId : countersBySubId.keySet()) {
            CallBlockCounters counters = countersBySubId.get(subId);
            if (counters == null) {
                continue;
            }
            if (!counters.hasData()) {
                continue;
            }

            return lastLocation != null;
        }

        return false;
    }

    @Override
    public String getName() {
        return "CallBlock";
    }

    @Override
    public void stop() {
        if (workerThread != null) {
            // quit drops messages still pending, so samples posted but not yet processed are lost.
            // The next start8 creates a new thread.
            workerThread.quit();
            workerThread = null;
        }
    }

    @Override
    public synchronized void reset() {
        // Clears the counters and timestamps but keeps lastLocation and the worker thread.
        countersBySubId.clear();
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

}
