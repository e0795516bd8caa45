/*
 * Gathers serving and neighbouring cell measurements per SIM subscription from CellInfoReader
 * snapshots and reports them as JSON text or maps. start8 posts each batch of snapshots to a
 * dedicated HandlerThread, where fillSubscription turns each platform CellInfo into a
 * CellInfoData, filters it, and merges it into that subscription's SubscriptionResult by updating
 * a matching CellInfoWrapper or appending a new one. The subscriptions map and its cell lists are
 * shared between that thread and callers, guarded by the module's own monitor. getResult and
 * fillJsonResult read the accumulated cells and split them into Servers and Neighbours per
 * subscription. fillJsonResult writes only when isValid sees cells and a known location, and
 * afterwards clears the timestamps but keeps the cells until reset.
 */
package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.telephony.CellIdentity;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellIdentityNr;
import android.telephony.CellIdentityTdscdma;
import android.telephony.CellIdentityWcdma;
import android.telephony.CellInfo;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CellValueRanges;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import com.google.gson.Gson;

public class NeighborVisibilityModule implements MeasurementModule {

    /**
     * Holds a copy of the most recent non-null location passed to start8; a null argument leaves
     * the previous value in place. isValid requires it, fillJsonResult serializes it, and
     * getLocation returns it.
     */
    private Location lastLocation = null;
    private Context context;
    /**
     * -1 means "not set". startTimestamp is written on the handler thread and read under the lock
     * by fillJsonResult, so volatile makes the write visible across threads.
     */
    private volatile long startTimestamp = -1, finishTimestamp = -1;
    private Gson timer;
    /**
     * Maps subscription id to its accumulated cells. Entries are created lazily by the posted task
     * and removed only by reset, which clears the whole map.
     */
    private HashMap<Integer, SubscriptionResult> subscriptions = new HashMap<>();

    /**
     * Created lazily by start8 and released by stop. Each start8 call posts to the looper of
     * whatever thread is current at that moment.
     */
    private HandlerThread handlerThread;


    /**
     * The application context is kept rather than the one passed in. reset is called last so the
     * object starts with an empty map and both timestamps at -1.
     */
    public NeighborVisibilityModule(Context context) {
        this.context  = context.getApplicationContext();
        this.timer = new Gson();
        reset();
    }

    /**
     * Builds a fixed template with one empty wrapper under Servers key "0" and one under
     * Neighbours key "1". The keys mirror the shared index used by the real builders, so consumers
     * see the same shape. This JSON does not depend on the current state.
     */
    private String buildEmptyCellListJson() {
        JSONObject json = new JSONObject();
        JSONObject root = new JSONObject();
        JSONObject servers = new JSONObject();
        JSONObject neighbours = new JSONObject();
        try {
            servers.put("0", CellInfoWrapper.createEmpty().toJson());
            neighbours.put("1", CellInfoWrapper.createEmpty().toJson());
            json.put("Servers", servers);
            json.put("Neighbours", neighbours);
            root.put("CellList", json);
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        return root.toString();
    }

    /**
     * Dispatches on format: 0 gives the cell lists as a JSON string, 1 as a HashMap, and 2 as the
     * empty template. Any other value returns null.
     */
    @Override
    public Object getResult(int format) {
        if (format == 0) {
            return getCellListJson();
        } else if (format == 1) {
            return getCellListMap();
        } else if (format == 2) {
            return buildEmptyCellListJson();
        }
        return null;
    }

    /**
     * Get Cell List Map
     */
    private synchronized HashMap<String, Object> getCellListMap() {
        // Keys are "subId_<id>". Each value is a HashMap holding one "CellList" entry whose value
        // is a JSONObject, not a nested map. An empty subscriptions map yields an empty HashMap. A
        // JSON error is logged and the map built so far is returned.
        HashMap<String, Object> cellList = new HashMap<>();
        try {
            // Collect data for all available sub-ids:
            for (Integer subId : subscriptions.keySet()) {
                SubscriptionResult subscription = subscriptions.get(subId);
                if (subscription == null) {
                    continue;
                }

                HashMap<String, Object> cellListTypeMap = new HashMap<>();
                JSONObject cellLists = new JSONObject();
                JSONObject servers = new JSONObject();
                JSONObject neighbours = new JSONObject();

                // One counter is shared by both groups, so keys are unique across Servers and
                // Neighbours. For example, cells [neighbour, serving, neighbour] give Neighbours
                // {"0","2"} and Servers {"1"}.
                int index = 0;
                // The list is copied before iteration, and the lock is held for the whole method,
                // so the handler thread cannot add to it during the walk.
                ArrayList<CellInfoWrapper> list = new ArrayList<>(subscription.cells);
                for (CellInfoWrapper wrapper : list) {
                    if (wrapper.getServingState() > 0) {
                        servers.put(String.valueOf(index++), wrapper.toJson());
                    } else {
                        neighbours.put(String.valueOf(index++), wrapper.toJson());
                    }
                }
                // Empty groups are omitted, so a subscription whose cells are all neighbours has
                // no "Servers" key at all. "CellList" itself is always written, possibly as {}.
                if (servers.length() > 0) {
                    cellLists.put("Servers", servers);
                }
                if (neighbours.length() > 0) {
                    cellLists.put("Neighbours", neighbours);
                }
                cellListTypeMap.put("CellList", cellLists);
                cellList.put("subId_" + subId.toString(), cellListTypeMap);
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        return cellList;
    }

    /**
     * Get Cell List Json
     */
    private synchronized String getCellListJson() {
        // Produces the same layout as getCellListMap, but every level is a JSONObject and the
        // result is returned as its string form. With no subscriptions the result is "{}".
        JSONObject json = new JSONObject();
        try {
            // Collect data for all available sub-ids:
            for (Integer subId : subscriptions.keySet()) {
                SubscriptionResult subscription = subscriptions.get(subId);
                if (subscription == null) {
                    continue;
                }

                ArrayList<CellInfoWrapper> list = new ArrayList<>(subscription.cells);
                JSONObject subcriptionJson = new JSONObject();
                JSONObject cellLists = new JSONObject();
                JSONObject servers = new JSONObject();
                JSONObject neighbours = new JSONObject();
                int index = 0;

                for (CellInfoWrapper wrapper : list) {
                    if (wrapper.getServingState() > 0) {
                        servers.put(String.valueOf(index++), wrapper.toJson());
                    } else {
                        neighbours.put(String.valueOf(index++), wrapper.toJson());
                    }
                }
                if (servers.length() > 0) {
                    cellLists.put("Servers", servers);
                }
                if (neighbours.length() > 0) {
                    cellLists.put("Neighbours", neighbours);
                }
                subcriptionJson.put("CellList", cellLists);

                json.put("subId_" + subId.toString(), subcriptionJson);
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        return json.toString();
    }

    /**
     * Returns at once. The actual work happens later on the handler thread, so results are visible
     * to getResult only after the posted task has run. Each call posts exactly one task covering
     * every reader in allStates.
     */
    @Override
    public void start8(final Location lastLocation, final CellInfoReader... allStates) {
        // Only a null varargs array is rejected. An empty array still starts the thread and posts
        // a task that does nothing.
        if (allStates == null) {
            EDebug.log("@ NeighborVisibilityModule::start(): pState == null");
            return;
        }

        // The thread is recreated after stop has quit and released it, or after it has
        // terminated.
        if (handlerThread == null || handlerThread.getState() == Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("NeighborVisibility");
            handlerThread.start();
        }

        // A copy is stored so later changes to the caller's Location object do not alter the
        // stored one.
        if (lastLocation != null) {
            this.lastLocation = new Location(lastLocation);
        }

        // All accumulation runs on the single handler thread, so calls to fillSubscription are
        // serialized among themselves. getResult, fillJsonResult, isValid and reset read or clear
        // the same map from the caller's thread under the same module lock.
        new Handler(handlerThread.getLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Only the first task after construction, reset or fillJsonResult sets the
                    // start time, so StartTimestamp marks the beginning of the current collection
                    // window.
                    if (startTimestamp == -1) {
                        startTimestamp = System.currentTimeMillis();
                    }

                    synchronized (NeighborVisibilityModule.this) {
                    for (CellInfoReader currentState : allStates) {
                        // A subscription seen for the first time, or mapped to null, gets a fresh
                        // SubscriptionResult. Later snapshots for the same id merge into that
                        // existing entry.
                        if (!subscriptions.containsKey(currentState.subscriptionId)
                                || subscriptions.get(currentState.subscriptionId) == null) {

                            subscriptions.put(currentState.subscriptionId, new SubscriptionResult());
                        }
                        fillSubscription(subscriptions.get(currentState.subscriptionId), currentState);
                    }
                    }

                } catch (Exception e) {
                    EDebug.logThrowable(e);
                }
            }
        });
    }

    /**
     * Merges into resultJson rather than replacing it. An existing "subId_<id>" object is reused
     * and its other keys stay untouched. Nothing at all is written when isValid is false.
     * Accumulated cells are not cleared, so a later call reports them again.
     */
    @Override
    public synchronized void fillJsonResult(JSONObject resultJson, boolean addLocation, boolean addFullData) {
        EDebug.log("NeighborVisibilityModule::getJsonResult()");

        if (!isValid()) {
            EDebug.log("NeighborVisibilityModule::getJsonResult: INVALID result");
            return;
        }
        // FinishTimestamp is the time of this call, not the time of the last sample.
        // StartTimestamp is whatever the handler thread last set, or -1 if no task ran since the
        // last reset or fill.
        finishTimestamp = System.currentTimeMillis();

        try {
            // Collect data for all available sub-ids:
            for (Integer subId : subscriptions.keySet()) {
                SubscriptionResult subscription = subscriptions.get(subId);
                if (subscription == null) {
                    continue;
                }

                // If resultJson already holds a non-JSONObject value under this key, the cast
                // throws. That exception is caught below, and subscriptions not yet processed are
                // skipped.
                if (!resultJson.has("subId_" + subId)) {
                    resultJson.put("subId_" + subId, new JSONObject());
                }
                JSONObject subcriptionJson = (JSONObject) resultJson.get("subId_" + subId);

                JSONObject cellLists = new JSONObject();
                JSONObject servers = new JSONObject();
                JSONObject neighbours = new JSONObject();

                int index = 0;

                // This iterates the live list without copying it, unlike the other two builders;
                // the module lock keeps the handler thread from adding to it meanwhile.
                for (CellInfoWrapper wrapper : subscription.cells) {
                    if (wrapper.getServingState() > 0) {
                        servers.put(String.valueOf(index++), wrapper.toJson());
                    } else {
                        neighbours.put(String.valueOf(index++), wrapper.toJson());
                    }
                }

                if (servers.length() > 0) {
                    cellLists.put("Servers", servers);
                }
                if (neighbours.length() > 0) {
                    cellLists.put("Neighbours", neighbours);
                }
                // Unlike the two getResult builders, "CellList" is left out entirely when both
                // groups are empty.
                if (cellLists.length() > 0) {
                    subcriptionJson.put("CellList", cellLists);
                }
                // The flags apply per subscription, so each subscription object receives its own
                // copy of the same timestamps and location.
                if (addFullData) {
                    subcriptionJson.put("StartTimestamp", startTimestamp);
                    subcriptionJson.put("FinishTimestamp", finishTimestamp);
                }
                if (addLocation) {
                    subcriptionJson.put("Location", LocationUtils.locationToJson(lastLocation));
                }
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
        // Resetting here starts a new timing window: the next posted task records a fresh
        // StartTimestamp.
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    /*Check if a subscription has cells and a location is known*/
    @Override
    public synchronized boolean isValid() {
        // The result amounts to "some subscription has at least one cell, and lastLocation is
        // non-null". With an empty map, or with cells but no location, it returns false.
        for (Integer subId : subscriptions.keySet()) {
            ResultState subscription = subscriptions.get(subId);
            if (subscription == null) {
                continue;
            }

            if (subscription.hasData()) {
                // The first subscription with cells decides: valid only with a location
                if (lastLocation != null) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    @Override
    public String getName() {
        return "NeighborVisibility";
    }

    /**
     * Not synchronized. quit discards messages still queued, so batches posted but not yet run are
     * lost. A later start8 creates a new thread because the field is null.
     */
    @Override
    public void stop() {
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    /**
     * Clears all subscriptions and their cells, and both timestamps. The stored location and the
     * handler thread are kept.
     */
    @Override
    public synchronized void reset() {
        startTimestamp = -1;
        finishTimestamp = -1;
        subscriptions.clear();
    }

    /**
     * Returns the stored copy itself, not a new one, so changes made by the caller affect the
     * module's state.
     */
    @Override
    public Location getLocation() {
        return lastLocation;
    }

    /**
     * Runs on the handler thread under the module lock. Each CellInfo is read into a fresh
     * CellInfoData by the branch matching its subclass. Every optional value is stored only when
     * its CellValueRanges check returns non-null; otherwise it stays at its unset marker. Any
     * Throwable is logged. Cells merged before the failure stay in the list, and no broadcast is
     * sent for that call.
     */
    private void fillSubscription(SubscriptionResult subscription, CellInfoReader pState) {
        try {
            // cellJson holds only this call's snapshot, unlike cells, which accumulates across
            // calls. A null or empty cell list returns right after this reset, so nothing is
            // broadcast for that call.
            subscription.cellJson = new JSONObject();
            List<android.telephony.CellInfo> allCellList = pState.cellInfoList;
            if (allCellList == null || allCellList.isEmpty()) {
                EDebug.log("@ NeighborVisibilityModule:: cellInfoList.isEmpty()");
                return;
            }

            // Counts entries in cellJson only. It advances for every cell, including cells the
            // filter below drops.
            int sIndex = 0;
            for (android.telephony.CellInfo cellInfo : allCellList) {
                CellInfoData tmp = new CellInfoData();
                // Connection status exists only from API 28. On older devices both serving flags
                // stay false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    tmp.primaryServing = cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_PRIMARY_SERVING;
                    tmp.secondaryServing = cellInfo.getCellConnectionStatus() == CellInfo.CONNECTION_SECONDARY_SERVING;
                }
                tmp.registered = cellInfo.isRegistered();

                // GSM: dbm comes from getDbm when accepted, otherwise from the ASU level converted
                // by toDbm. If neither is accepted, dbm stays Integer.MAX_VALUE and copyCellFields
                // skips it.
                if (cellInfo instanceof android.telephony.CellInfoGsm) {
                    CellIdentityGsm cg = ((android.telephony.CellInfoGsm) cellInfo).getCellIdentity();
                    android.telephony.CellSignalStrengthGsm css = ((android.telephony.CellInfoGsm) cellInfo).getCellSignalStrength();
                    tmp.arfcn = cg.getArfcn();
                    tmp.lac = cg.getLac();
                    tmp.mcc = cg.getMcc();
                    tmp.mnc = cg.getMnc();
                    tmp.type = "Gsm";
                    tmp.cellId = cg.getCid();
                    tmp.bsic = cg.getBsic();
                    if (CellValueRanges.WcdmaRanges.validRscp(css.getDbm()) != null) {
                        tmp.dbm = css.getDbm();
                    } else if (CellValueRanges.WcdmaRanges.toDbm(css.getAsuLevel()) != null) {
                        tmp.dbm = CellValueRanges.WcdmaRanges.toDbm(css.getAsuLevel());
                    }
                    // Each API-level check sits before the call in the && chain, so on older
                    // devices the getter is never invoked and the field stays null.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CellValueRanges.WcdmaRanges.validLevel(css.getBitErrorRate()) != null) {
                        tmp.bitErrorRate = css.getBitErrorRate();
                    }
                    if (CellValueRanges.WcdmaRanges.validEcNo(css.getLevel()) != null) {
                        tmp.gsmLevel = css.getLevel();
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CellValueRanges.WcdmaRanges.validUarfcn(css.getTimingAdvance()) != null) {
                        tmp.gsmTimingAdvance = css.getTimingAdvance();
                    }
                } else if (cellInfo instanceof android.telephony.CellInfoLte) {
                    // LTE: RSRP falls back to the ASU-derived value both below API 26 and when the
                    // reported RSRP fails its check.
                    CellIdentityLte cl = ((android.telephony.CellInfoLte) cellInfo).getCellIdentity();
                    android.telephony.CellSignalStrengthLte csl = ((android.telephony.CellInfoLte) cellInfo).getCellSignalStrength();
                    tmp.arfcn = cl.getEarfcn();
                    tmp.tac = cl.getTac();
                    tmp.mcc = cl.getMcc();
                    tmp.mnc = cl.getMnc();
                    tmp.type = "Lte";
                    tmp.cellId = cl.getCi();
                    tmp.ltePci = cl.getPci();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CellValueRanges.NrRanges.validRssi(csl.getRsrp()) != null) {     // RSRP
                        tmp.lteRsrp = csl.getRsrp();
                    } else if (CellValueRanges.NrRanges.toDbm(csl.getAsuLevel()) != null) {
                        tmp.lteRsrp = CellValueRanges.NrRanges.toDbm(csl.getAsuLevel());
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CellValueRanges.NrRanges.validRsrq(csl.getRsrq()) != null) {    //RSRQ
                        tmp.lteRsrq = csl.getRsrq();
                    }

                    // getRssnr() / 10 uses integer division, so 125 becomes 12. The scaled value
                    // is both the one checked and the one stored.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CellValueRanges.NrRanges.validSsRsrq(csl.getRssnr() / 10) != null) {   //SINR
                        tmp.lteRssnr = csl.getRssnr() / 10;
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && CellValueRanges.NrRanges.validLevel(csl.getCqi()) != null) {   //CQI
                        tmp.lteCqi = csl.getCqi();
                    }

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && CellValueRanges.NrRanges.validSsRsrp(csl.getRssi()) != null) {
                        tmp.lteRssi = csl.getRssi();
                    }
                    if (CellValueRanges.NrRanges.validBerLevel(csl.getLevel()) != null) {
                        tmp.lteLevel = csl.getLevel();
                    }
                    if (CellValueRanges.NrRanges.validNrarfcn(csl.getTimingAdvance()) != null) {
                        tmp.lteTimingAdvance = csl.getTimingAdvance();
                    }
                } else if (cellInfo instanceof android.telephony.CellInfoWcdma) {
                    // WCDMA stores its strength in wcdmaDbm, not dbm, again preferring getDbm over
                    // the ASU conversion.
                    CellIdentityWcdma cw = ((android.telephony.CellInfoWcdma) cellInfo).getCellIdentity();
                    android.telephony.CellSignalStrengthWcdma csw = ((android.telephony.CellInfoWcdma) cellInfo).getCellSignalStrength();
                    tmp.arfcn = cw.getUarfcn();
                    tmp.lac = cw.getLac();
                    tmp.mcc = cw.getMcc();
                    tmp.mnc = cw.getMnc();
                    tmp.type = "Wcdma";
                    tmp.cellId = cw.getCid();
                    tmp.psc = cw.getPsc();
                    if (CellValueRanges.CdmaRanges.validLevel(csw.getDbm()) != null) {
                        tmp.wcdmaDbm = csw.getDbm();
                    } else if (CellValueRanges.CdmaRanges.toDbm(csw.getAsuLevel()) != null) {
                        tmp.wcdmaDbm = CellValueRanges.CdmaRanges.toDbm(csw.getAsuLevel());
                    }
                } else if (cellInfo instanceof android.telephony.CellInfoCdma) {
                    // CDMA sets no arfcn, lac, mcc or mnc, so those stay at their unset markers.
                    // Identity comes from base station, network and system ids.
                    CellIdentityCdma cc = ((android.telephony.CellInfoCdma) cellInfo).getCellIdentity();
                    android.telephony.CellSignalStrengthCdma cscc = ((android.telephony.CellInfoCdma) cellInfo).getCellSignalStrength();
                    tmp.type = "Cdma";
                    tmp.cellId = cc.getBasestationId();
                    tmp.networkId = cc.getNetworkId();
                    tmp.systemId = cc.getSystemId();
                    // The CDMA dBm is tried first, then the EVDO dBm, then the generic dBm.
                    if (CellValueRanges.LteRanges.validRsrp(cscc.getCdmaDbm()) != null) {
                        tmp.cdmaDbm = cscc.getCdmaDbm();
                    } else if (CellValueRanges.LteRanges.validRsrp(cscc.getEvdoDbm()) != null) {
                        tmp.cdmaDbm = cscc.getEvdoDbm();
                    } else if (CellValueRanges.LteRanges.validRsrp(cscc.getDbm()) != null) {
                        tmp.cdmaDbm = cscc.getDbm();
                    }
                    // Ec/Io prefers the CDMA value, then the EVDO value. If neither passes,
                    // cdmaEcio stays null.
                    if (CellValueRanges.LteRanges.validRsrq(cscc.getCdmaEcio()) != null) {
                        tmp.cdmaEcio = cscc.getCdmaEcio();
                    } else if (CellValueRanges.LteRanges.validRsrq(cscc.getEvdoEcio()) != null) {
                        tmp.cdmaEcio = cscc.getEvdoEcio();
                    }
                    if (CellValueRanges.LteRanges.validRssnr(cscc.getEvdoSnr()) != null) {
                        tmp.evdoSnr = cscc.getEvdoSnr();
                    }
                    if (CellValueRanges.LteRanges.validCqi(cscc.getLevel()) != null) {
                        tmp.cdmaLevel = cscc.getLevel();
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof android.telephony.CellInfoNr) {
                    // NR identity is typed as the CellIdentity supertype, so it is checked before
                    // the casts. A cell whose identity is not CellIdentityNr keeps type "" and is
                    // dropped by the filter, though it is still serialized for the probe
                    // broadcast.
                    CellIdentity identity = ((android.telephony.CellInfoNr) cellInfo).getCellIdentity();
                    if (identity instanceof CellIdentityNr) {
                        tmp.arfcn = ((CellIdentityNr) identity).getNrarfcn();
                        tmp.tac = ((CellIdentityNr) identity).getTac();
                        // NR and TD-SCDMA report MCC and MNC as strings, while the other
                        // technologies use the int fields. copyCellFields forwards whichever ones
                        // are set.
                        tmp.mccString = ((CellIdentityNr) identity).getMccString();
                        tmp.mncString = ((CellIdentityNr) identity).getMncString();
                        tmp.type = "Nr";

                        CellSignalStrengthNr ssss = (CellSignalStrengthNr) ((android.telephony.CellInfoNr) cellInfo).getCellSignalStrength();
                        tmp.cellId = ((CellIdentityNr) identity).getNci();
                        tmp.nrPci = ((CellIdentityNr) identity).getPci();
                        if (CellValueRanges.GsmRanges.validBer(ssss.getSsSinr()) != null) {
                            tmp.nrSinr = ssss.getSsSinr();
                        }
                        if (CellValueRanges.GsmRanges.validRssiLowAlt(ssss.getSsRsrq()) != null) {
                            tmp.nrRsrq = ssss.getSsRsrq();
                        }
                        // SS-RSRP falls back to getDbm when the reported value fails its check.
                        if (CellValueRanges.GsmRanges.validRssiAlt(ssss.getSsRsrp()) != null) {
                            tmp.ssRsrp = ssss.getSsRsrp();
                        } else if (CellValueRanges.GsmRanges.validRssiAlt(ssss.getDbm()) != null) {
                            tmp.ssRsrp = ssss.getDbm();
                        }
                        if (CellValueRanges.GsmRanges.validRssiMid(ssss.getCsiSinr()) != null) {
                            tmp.csiSinr = ssss.getCsiSinr();
                        }
                        if (CellValueRanges.GsmRanges.validRssiLow(ssss.getCsiRsrq()) != null) {
                            tmp.csiRsrq = ssss.getCsiRsrq();
                        }
                        if (CellValueRanges.GsmRanges.validRssiAlt(ssss.getCsiRsrp()) != null) {
                            tmp.csiRsrp = ssss.getCsiRsrp();
                        }
                        if (CellValueRanges.GsmRanges.validBerLevel(ssss.getLevel()) != null) {
                            tmp.nrLevel = ssss.getLevel();
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && cellInfo instanceof android.telephony.CellInfoTdscdma) {
                    // TD-SCDMA, like NR, is read only from API 29. On older devices such cells
                    // match no branch and are filtered out.
                    CellIdentityTdscdma c = ((android.telephony.CellInfoTdscdma) cellInfo).getCellIdentity();
                    tmp.arfcn = c.getUarfcn();
                    tmp.lac = c.getLac();
                    tmp.mccString = c.getMccString();
                    tmp.mncString = c.getMncString();
                    tmp.type = "Tdscdma";
                    CellSignalStrengthTdscdma s = ((android.telephony.CellInfoTdscdma) cellInfo).getCellSignalStrength();
                    tmp.cellId = c.getCid();
                    tmp.cpid = c.getCpid();
                    // RSCP prefers getRscp and then getDbm.
                    if (CellValueRanges.UmtsRanges.validRsrp(s.getRscp()) != null) {
                        tmp.rscp = s.getRscp();
                    } else if (CellValueRanges.UmtsRanges.validRsrp(s.getDbm()) != null) {
                        tmp.rscp = s.getDbm();
                    }
                    if (CellValueRanges.UmtsRanges.validLevel(s.getLevel()) != null) {
                        tmp.tdscdmaLevel = s.getLevel();
                    }
                }

                // A cell is kept only if it carries at least one identifier other than
                // Integer.MAX_VALUE (cellId, which must also not be Long.MAX_VALUE, cpid, nrPci,
                // bsic, networkId, systemId, ltePci or psc), its cellId is not -1, and a
                // technology branch set its type. Cells of
                // unrecognised CellInfo subclasses keep type "" and are always dropped here.
                if (((tmp.cellId != 2147483647 && tmp.cellId != Long.MAX_VALUE) || (tmp.cpid != null && tmp.cpid != Integer.MAX_VALUE) || (tmp.nrPci != null && tmp.nrPci != Integer.MAX_VALUE)
                        || (tmp.bsic != null && tmp.bsic != Integer.MAX_VALUE)
                        || (tmp.networkId != null && tmp.networkId != Integer.MAX_VALUE)
                        || (tmp.systemId != null && tmp.systemId != Integer.MAX_VALUE)
                        || (tmp.ltePci != null && tmp.ltePci != Integer.MAX_VALUE)
                        || (tmp.psc != null && tmp.psc != Integer.MAX_VALUE))
                        && (tmp.cellId != -1) && !tmp.type.isEmpty()) {

                    // arfcn, cellId and type go into the constructor; copyCellFields fills in
                    // everything else.
                    CellInfoWrapper w1 = new CellInfoWrapper(tmp.cellId, tmp.type, tmp.arfcn);
                    copyCellFields(tmp, w1);
                    // matches decides identity between samples. On a match, the stored wrapper is
                    // refilled in place with this sample's fields and keeps its original
                    // constructor values, so the list holds one entry per matched cell and grows
                    // only with new cells.
                    boolean matchFound = false;
                    for (CellInfoWrapper w : subscription.cells) {
                        if (w.matches(w1)) {
                            matchFound = true;
                            copyCellFields(tmp, w);
                            break;
                        }
                    }
                    if (!matchFound) {
                        subscription.cells.add(w1);
                    }
                }

                // Probe apps get every cell of this snapshot, kept or dropped, serialized in the
                // order received under keys "0", "1", and so on.
                if (CommonUtils.isProbeApp(context)) {
                    CellInfoWrapper w2 = new CellInfoWrapper(tmp.cellId, tmp.type, tmp.arfcn);
                    copyCellFields(tmp, w2);
                    subscription.cellJson.put(String.valueOf(sIndex++), w2.toJson());
                }
            }

            // Sent once per snapshot after all cells are processed, carrying the snapshot JSON and
            // the subscription id.
            if (CommonUtils.isProbeApp(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("state", "NVM");
                bundle.putString("data", subscription.cellJson.toString());
                bundle.putInt("subId", pState.subscriptionId);
                CommonUtils.sendStateBroadcast(context.getApplicationContext(), bundle);
            }

        } catch (Throwable e) {
            // Throwable is caught, not just Exception, so errors such as a missing method on an
            // older API are also logged instead of reaching the handler thread.
            EDebug.logThrowable(e);
        }
    }

    /**
     * Transfers one sample onto a wrapper. The wrapper is cleared first, then each field is copied
     * only when it holds something other than its unset marker: Integer.MAX_VALUE for the int
     * fields, null for the boxed ones, and false for the flags. A null target is ignored. arfcn,
     * cellId and type are not copied here.
     */
    private void copyCellFields(CellInfoData from, CellInfoWrapper to) {
        if (to == null)
            return;
        to.clear();
        if (from.lac != Integer.MAX_VALUE) {
            to.setLac(from.lac);
        }
        if (from.mcc != Integer.MAX_VALUE) {
            to.setMcc(from.mcc);
        }
        if (from.mnc != Integer.MAX_VALUE) {
            to.setMnc(from.mnc);
        }
        if (from.tac != Integer.MAX_VALUE) {
            to.setTac(from.tac);
        }
        if (from.nrPci != null) {
            to.setNrPci(from.nrPci);
        }
        if (from.mccString != null) {
            to.setMccString(from.mccString);
        }
        if (from.mncString != null) {
            to.setMncString(from.mncString);
        }
        // Flags are only ever set, never unset, so they rely on the clear above for a cell that is
        // no longer serving or registered.
        if (from.primaryServing) {
            to.setConnectionPrimary();
        }
        if (from.secondaryServing) {
            to.setConnectionSecondary();
        }
        if (from.registered) {
            to.setRegistered();
        }
        if (from.dbm != Integer.MAX_VALUE) {
            to.setDbm(from.dbm);
        }
        if (from.ssRsrp != null) {
            to.setSsRsrp(from.ssRsrp.intValue());
        }
        if (from.csiRsrp != null) {
            to.setCsiRsrp(from.csiRsrp.intValue());
        }
        if (from.rscp != null) {
            to.setRscp(from.rscp.intValue());
        }
        if (from.tdscdmaLevel != null) {
            to.setTdscdmaLevel(from.tdscdmaLevel.intValue());
        }
        if (from.bitErrorRate != null) {
            to.setBitErrorRate(from.bitErrorRate.intValue());
        }
        if (from.gsmLevel != null) {
            to.setGsmLevel(from.gsmLevel.intValue());
        }
        if (from.gsmTimingAdvance != null) {
            to.setGsmTimingAdvance(from.gsmTimingAdvance.intValue());
        }
        if (from.cdmaDbm != null) {
            to.setCdmaDbm(from.cdmaDbm.intValue());
        }
        if (from.cdmaEcio != null) {
            to.setCdmaEcio(from.cdmaEcio.intValue());
        }
        if (from.evdoSnr != null) {
            to.setEvdoSnr(from.evdoSnr.intValue());
        }
        if (from.cdmaLevel != null) {
            to.setCdmaLevel(from.cdmaLevel.intValue());
        }
        if (from.lteRsrp != null) {
            to.setLteRsrp(from.lteRsrp.intValue());
        }
        if (from.lteRsrq != null) {
            to.setLteRsrq(from.lteRsrq.intValue());
        }
        if (from.lteRssnr != null) {
            to.setLteRssnr(from.lteRssnr.intValue());
        }
        if (from.lteCqi != null) {
            to.setLteCqi(from.lteCqi.intValue());
        }
        if (from.lteRssi != null) {
            to.setLteRssi(from.lteRssi.intValue());
        }
        if (from.lteLevel != null) {
            to.setLteLevel(from.lteLevel.intValue());
        }
        if (from.lteTimingAdvance != null) {
            to.setLteTimingAdvance(from.lteTimingAdvance.intValue());
        }
        if (from.wcdmaDbm != null) {
            to.setWcdmaDbm(from.wcdmaDbm.intValue());
        }
        if (from.nrSinr != null) {
            to.setNrSinr(from.nrSinr.intValue());
        }
        if (from.nrRsrq != null) {
            to.setNrRsrq(from.nrRsrq.intValue());
        }
        if (from.csiSinr != null) {
            to.setCsiSinr(from.csiSinr.intValue());
        }
        if (from.csiRsrq != null) {
            to.setCsiRsrq(from.csiRsrq.intValue());
        }
        if (from.nrLevel != null) {
            to.setNrLevel(from.nrLevel.intValue());
        }
        if (from.bsic != null) {
            to.setBsic(from.bsic.intValue());
        }
        if (from.ltePci != null) {
            to.setLtePci(from.ltePci);
        }
        if (from.networkId != null) {
            to.setNetworkId(from.networkId);
        }
        if (from.systemId != null) {
            to.setSystemId(from.systemId);
        }
        if (from.psc != null) {
            to.setPsc(from.psc);
        }
        if (from.cpid != null) {
            to.setCpid(from.cpid);
        }
    }

    /**
     * A scratch record for one CellInfo. Primitive ints use Integer.MAX_VALUE as "unset", cellId
     * uses -1, optional values use null, and type "" means no technology branch recognised the
     * cell. Instances live only for one loop iteration of fillSubscription.
     */
    public class CellInfoData {
        int dbm = Integer.MAX_VALUE;
        int arfcn = Integer.MAX_VALUE;
        /**
         * -1 marks an unset id, and the filter rejects any cell that still carries it, even if
         * another identifier is present.
         */
        long cellId = -1;
        int mcc = Integer.MAX_VALUE;
        int mnc = Integer.MAX_VALUE;
        int lac = Integer.MAX_VALUE;
        int tac = Integer.MAX_VALUE;
        Integer ssRsrp = null;
        Integer csiRsrp = null;
        String mccString = null;
        String mncString = null;
        /**
         * Stays empty unless a technology branch assigns it. The filter uses an empty type to drop
         * the cell.
         */
        String type = "";
        Integer rscp = null;
        Integer tdscdmaLevel = null;
        Integer bitErrorRate = null;
        Integer gsmLevel = null;
        Integer gsmTimingAdvance = null;
        Integer cdmaDbm = null;
        Integer cdmaEcio = null;
        Integer evdoSnr = null;
        Integer cdmaLevel = null;
        Integer lteRsrp = null;
        Integer lteRsrq = null;
        Integer lteRssnr = null;
        Integer lteCqi = null;
        Integer lteRssi = null;
        Integer lteLevel = null;
        Integer lteTimingAdvance = null;
        Integer wcdmaDbm = null;
        Integer nrSinr = null;
        Integer nrRsrq = null;
        Integer csiSinr = null;
        Integer csiRsrq = null;
        Integer nrLevel = null;
        Integer nrPci = null;
        boolean primaryServing = false;
        boolean secondaryServing = false;
        boolean registered = false;
        Integer bsic = null;
        Integer ltePci = null;
        Integer networkId = null;
        Integer systemId = null;
        Integer psc = null;
        Integer cpid = null;

        /**
         * The private constructor still lets the enclosing module create instances, and
         * fillSubscription is the only place that does.
         */
        private CellInfoData() {}
    }

    /**
     * Per-subscription state: cells accumulates merged wrappers across snapshots, while cellJson
     * holds only the latest probe snapshot. isValid reads it through ResultState.
     */
    public class SubscriptionResult implements ResultState {
        /**
         * Replaced with a new object at the start of every fillSubscription call for this
         * subscription.
         */
        JSONObject cellJson = new JSONObject();
        /**
         * The volatile keyword covers only replacement of the list reference. Adding to or
         * iterating over the ArrayList itself is guarded by the module's lock.
         */
        volatile List<CellInfoWrapper> cells = new ArrayList<>();

        private SubscriptionResult() {}

        @Override
        public boolean hasData() {
            // True once at least one cell has passed the filter. Since cells is never emptied in
            // the shown code, it stays true until reset drops the whole entry.
            return (cells != null && (!cells.isEmpty()));
        }
    }
}
