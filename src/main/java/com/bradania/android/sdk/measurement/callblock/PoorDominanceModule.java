/*
 * Measures poor dominance per subscription. Each start8 call hands cell scans to a background
 * HandlerThread, which finds the serving cell and counts neighbours in the same LAC and PLMN whose
 * signal is above the serving signal minus 5. It then adds one to a per-subscription histogram
 * keyed by that count. The histograms in subIdStates are read through getResult or fillJsonResult,
 * and every access to them holds the module's own monitor. The timestamps mark the first scan
 * since the last report, and reset clears the histograms but keeps the last location.
 */
package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.CellInfo;
import android.util.SparseIntArray;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PoorDominanceModule implements MeasurementModule {

    //Initial fields================================================================================
    private Location lastLocation = null;
    /**
     * Epoch millis of the first scan handled since the last report or reset, or -1 while unset. It
     * is volatile because the handler thread writes it outside the monitor.
     */
    private volatile long startTimestamp = -1;
    /**
     * Set only while fillJsonResult writes a report, and set back to -1 at its end.
     */
    private volatile long finishTimestamp = -1;
    /**
     * Histograms keyed by subscription id, read and written only while holding this module's
     * monitor.
     */
    private HashMap<Integer, SubIdState> subIdStates = new HashMap<>();
    /**
     * Created lazily by start8 and dropped by stop, so the next start8 builds a fresh thread.
     */
    private HandlerThread handlerThread;
    private Context context;
    //==============================================================================================

    public PoorDominanceModule(Context context) {
        this.context = context.getApplicationContext();

        // Starts with no histograms and both timestamps at -1.
        reset();
    }

    //----------------------------------------------------------------------------------------------
    // logic for counting poor dominance
    //
    public static void countDominance(List<CellInfo> cellInfoList, SparseIntArray globalData) {
        CellInfoWrapper serWrapper =  CellInfoWrapper.getServingCell(cellInfoList);
        List<CellInfoWrapper> neighWrapperList = CellInfoWrapper.getNeighbourCells(cellInfoList);

        // A scan without a serving cell or neighbour list ends the call without touching the
        // histogram.
        if (neighWrapperList == null || serWrapper == null) {
            return;
        }

        // MAX_VALUE marks a missing reading; the first non-null of the four strengths wins, so
        // primary beats secondary and so on.
        int serstrength = Integer.MAX_VALUE;

        // find signal strength for serving cell
        if (serWrapper.getPrimarySignalStrength() != null) {
            serstrength = serWrapper.getPrimarySignalStrength();
        } else if (serWrapper.getSecondarySignalStrength() != null) {
            serstrength = serWrapper.getSecondarySignalStrength();
        } else if (serWrapper.getTertiarySignalStrength() != null) {
            serstrength = serWrapper.getTertiarySignalStrength();
        } else if (serWrapper.getQuaternarySignalStrength() != null) {
            serstrength = serWrapper.getQuaternarySignalStrength();
        }

        String serPlmn = serWrapper.getPlmn();
        int serLac = serWrapper.getLac();

        // A serving cell with no strength, or with a LAC of MAX_VALUE, cannot be compared, so the
        // scan is not recorded at all.
        if (serstrength == Integer.MAX_VALUE || serLac == Integer.MAX_VALUE) {
            return;
        }

        // compare against serving strength lowered by 5
        serstrength -= 5;

        int nCount = 0;
        // A neighbour with no reading gets MIN_VALUE, which never exceeds the threshold, so it is
        // never counted.
        int nstrength = Integer.MIN_VALUE;

        for (CellInfoWrapper cellWrapper : neighWrapperList) {
            // read signal strength
            if (cellWrapper.getPrimarySignalStrength() != null) {
                nstrength = cellWrapper.getPrimarySignalStrength();
            } else if (cellWrapper.getSecondarySignalStrength() != null) {
                nstrength = cellWrapper.getSecondarySignalStrength();
            } else if (cellWrapper.getTertiarySignalStrength() != null) {
                nstrength = cellWrapper.getTertiarySignalStrength();
            } else if (cellWrapper.getQuaternarySignalStrength() != null) {
                nstrength = cellWrapper.getQuaternarySignalStrength();
            } else {
                nstrength = Integer.MIN_VALUE;
            }

            // count neighbours stronger than the serving cell with the same lac and plmn
            String nPlmn = cellWrapper.getPlmn();
            int nLac = cellWrapper.getLac();

            // Example: a serving cell at -90 gives a threshold of -95. Neighbours at -93 and -80
            // in the same LAC and PLMN count, while one at -96, or one in another LAC, does not,
            // so nCount is 2.
            if ((nstrength > serstrength) && (nLac == serLac) && serPlmn.contentEquals(nPlmn)) {
                ++nCount;
            }
        }

        // record result for serving cell depending on number of dominant neighbours
        if (nCount == 0) {
            // Scans with no dominant neighbour are skipped, so key 0 never appears in the
            // histogram.
            return;
        }

        // The key is the neighbour count and the value is the number of scans with that count. -1
        // marks an absent key, so the first hit stores 1. With the example above, globalData[2]
        // goes from absent to 1, then to 2 on the next such scan.
        if (globalData.get(nCount, -1) == -1) {
            globalData.put(nCount, 1);
        } else {
            globalData.put(nCount, (globalData.get(nCount) + 1));
        }
    }
    //
    //----------------------------------------------------------------------------------------------

    //----------------------------------------------------------------------------------------------
    // JSON preparation
    //
    private String buildSummaryJson() {
        JSONObject base = new JSONObject();
        SparseIntArray nResult = new SparseIntArray();
        nResult.put(1, 2);
        nResult.put(2, 3);
        nResult.put(3, 3);

        try {
            base.put("PoorDominance", CommonUtils.sparseArrayToJson(nResult));
        } catch (Exception e) {
            // ignore
            base = null;
        }

        // Any failure while building yields null instead of a partial string.
        return base != null ? base.toString() : null;
    }

    private HashMap<String, Object> buildSummaryMap() {
        HashMap<String,Object> map = new HashMap<>();
        try {
            // Each subscription gets a nested map under "subId_<id>", and one with an empty
            // histogram still gets an empty inner map.
            for (Integer subId : subIdStates.keySet()) {
                SubIdState state = subIdStates.get(subId);
                if (state == null) {
                    continue;
                }

                HashMap<String,Object> currentItem = new HashMap<>();
                if (state.counts.size() != 0) {
                    currentItem.put("PoorDominance", CommonUtils.sparseArrayToJson(state.counts));
                }
                map.put("subId_" + subId.toString(), currentItem);
            }
        } catch (Exception e) {
            // The exception is logged and the entries built so far are still returned.
            EDebug.l(e);
        }

        return map;
    }

    private String buildSubIdJson() {
        JSONObject base = new JSONObject();
        try {
            for (Integer subId : subIdStates.keySet()) {
                SubIdState state = subIdStates.get(subId);
                if (state == null) {
                    continue;
                }
                JSONObject currentItem = new JSONObject();
                if (state.counts.size() != 0) {
                    currentItem.put("PoorDominance", CommonUtils.sparseArrayToJson(state.counts));
                }
                base.put("subId_" + subId.toString(), currentItem);
            }
        } catch (Exception e) {
            // ignore
            base = null;
        }

        // Unlike buildSummaryMap, any exception here discards everything and returns null.
        return base != null ? base.toString() : null;
    }

    /**
     * Synchronized so the histograms are never read while the handler thread is adding a batch.
     * Type 0 gives a JSON string per subscription, 1 gives nested maps, 2 gives the summary JSON
     * string, and any other value gives null.
     */
    @Override
    public synchronized Object getResult(int resultType) {
        if (resultType == 0) {
            return buildSubIdJson();
        }
        if (resultType == 1) {
            return buildSummaryMap();
        }
        if (resultType == 2) {
            return buildSummaryJson();
        }

        return null;
    }

    @Override
    public void start8(Location location, CellInfoReader... pState) {
        if (pState == null) {
            EDebug.l("@ PoorDominanceModule::start(): pState == null");
            return;
        }

        // A quit thread ends up TERMINATED, so it is replaced rather than reused.
        if(handlerThread == null || handlerThread.getState() == Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("PoorDominance");
            handlerThread.start();
        }

        if(location != null) {
            // The fix is copied so later changes to the caller's object do not alter it; a null
            // location keeps the previous fix.
            lastLocation = new Location(location);
        }

        // getLooper waits until the new thread's looper is ready. The scans are processed later on
        // that thread, so a read right after start8 may not include them yet.
        Handler handler = new Handler(handlerThread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first scan after a reset or a report sets the start time.
                    if(startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }
                    // The lock is held across the whole batch of readers, so a report never sees
                    // half of one batch.
                    synchronized (PoorDominanceModule.this) {
                    for(CellInfoReader p : pState) {

                        // Creates the state on the first scan of a subscription id, and also
                        // replaces a null entry.
                        if (!subIdStates.containsKey(p.subscriptionId) ||
                                subIdStates.get(p.subscriptionId) == null) {
                            subIdStates.put(
                                    p.subscriptionId,
                                    new SubIdState());
                        }

                        SubIdState state = subIdStates.get(p.subscriptionId);

                        List<CellInfo> cellInfoList = p.cellInfoList;
                        // An empty scan still creates the subscription entry, but with no counts
                        // it cannot make isValid true.
                        if(cellInfoList == null || cellInfoList.isEmpty()) {
                            EDebug.l("@ PoorDominanceModule:: cellInfoList.isEmpty()");
                        }
                        else {
                            countDominance(cellInfoList, state.counts);
                        }
                    }
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            }
        });
    }

    /**
     * Does nothing, not even clearing the timestamps, unless isValid holds. Otherwise it merges
     * results into the per-subscription objects of the caller's JSON.
     */
    @Override
    public synchronized void fillJsonResult(JSONObject object, boolean isLocationEnabled, boolean isFullTiming) {
        EDebug.l("PoorDominanceModule::getJsonResult()");

        if(!isValid()) {
            EDebug.l("PoorDominanceModule::getJsonResult: INVALID result");
            return;
        }

        finishTimestamp = System.currentTimeMillis();

        try {
            for (Integer subId : subIdStates.keySet()) {
                SubIdState state = subIdStates.get(subId);
                if (state == null) {
                    continue;
                }

                // An existing "subId_<id>" object is reused, so fields already in it are kept. A
                // non-object value there makes the cast throw, which ends the loop through the
                // catch.
                if (!object.has("subId_" + subId)) {
                    object.put("subId_" + subId, new JSONObject());
                }

                JSONObject current = (JSONObject) object.get("subId_" + subId);

                if (state.counts.size() > 0) {
                    current.put("PoorDominance", CommonUtils.sparseArrayToJson(state.counts));
                }

                if (isFullTiming) {
                    current.put("StartTimestamp", startTimestamp);
                    current.put("FinishTimestamp", finishTimestamp);
                }

                if(isLocationEnabled) {
                    // lastLocation is the latest fix handed to start8, not one taken per
                    // subscription.
                    current.put("Location", LocationUtils.locationToJson(lastLocation));
                }
            }

        } catch (Exception ex) {
            EDebug.l(ex);
        }

        // Only the timestamps are cleared. The histograms keep accumulating until reset, so the
        // next report repeats these counts plus any new ones.
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    /**
     * True only when at least one subscription has a recorded scan and a location has been seen.
     * Empty scans or a missing location make the module report nothing.
     */
    @Override
    public synchronized boolean isValid() {
        boolean hasData = false;
        for (Integer subId : subIdStates.keySet()) {
            ResultState state = subIdStates.get(subId);
            if(state == null) continue;
            if(state.hasData()) {
                hasData = true;
                break;
            }
        }

        return hasData && lastLocation != null;
    }

    @Override
    public String getName() {
        return "PoorDominance";
    }

    /**
     * Quitting the looper drops runnables that have not yet run, so scans posted just before stop
     * are lost. The collected histograms stay.
     */
    @Override
    public void stop() {
        if(handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Leaves lastLocation and the handler thread untouched.
     */
    @Override
    public synchronized void reset() {
        startTimestamp = -1;
        finishTimestamp = -1;
        subIdStates.clear();
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }

    //----------------------------------------------------------------------------------------------
    // Internal class
    //

    public class SubIdState implements ResultState {

        private SubIdState()
        {
            counts = new SparseIntArray();
        }

        /**
         * The key is the number of dominant neighbours in a scan and the value is how many scans
         * had that many. It is filled only by countDominance on the handler thread.
         */
        SparseIntArray counts;

        @Override
        public boolean hasData() {
            // Any non-empty histogram counts as data.
            if(counts.size() > 0) {
                return true;
            }
            return false;
        }
    }
    //
    //----------------------------------------------------------------------------------------------
}
