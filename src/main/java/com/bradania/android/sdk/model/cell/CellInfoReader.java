package com.bradania.android.sdk.model.cell;

import android.content.Context;
import android.telephony.CellInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.Model.SCellInfo;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.measurement.SubscriptionHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The radio state of one SIM subscription: its operators, the type of its data connection and
 * its cells, read through a TelephonyManager bound to that subscription. {@link #load} refreshes
 * the reading.
 */
public class CellInfoReader {
    public int subscriptionId;
    public List<CellInfo> cellInfoList = new ArrayList<>();
    /** TelephonyManager network type of the data connection (0 when unknown). */
    public int connectionType;
    public String connectionTypeHuman;
    public String networkOperator;
    public String networkOperatorName;
    public String simOperator;
    public String simOperatorName;
    /** The connection the passive throughput is filed under: "WIFI" or the data network's name. */
    public String networkState;
    /** TelephonyManager network type of the data connection (the same reading as connectionType). */
    public int networkType;
    /** TelephonyManager data state (DATA_CONNECTED, DATA_DISCONNECTED, ...). */
    public int dataState = TelephonyManager.DATA_UNKNOWN;
    /** The call state; callState marks ringing, callStatus the idle/off-hook state, same reading. */
    public int callState = TelephonyManager.CALL_STATE_IDLE;
    public int callStatus = TelephonyManager.CALL_STATE_IDLE;
    /** Integer.MAX_VALUE: no override, the readings above apply. */
    public int callStatusOverride = Integer.MAX_VALUE;
    public int dataStateOverride = Integer.MAX_VALUE;
    /** The serving cell of the last reading, or null. */
    public CellInfoWrapper cellInfo;

    private final TelephonyManager telephonyManager;

    private CellInfoReader(int subscriptionId, TelephonyManager telephonyManager) {
        this.subscriptionId = subscriptionId;
        this.telephonyManager = telephonyManager;
    }

    /**
     * One reader per active subscription; without any (no SIM), one reader of the default
     * telephony manager, so the list is never empty.
     */
    public static List<CellInfoReader> readAll(Context context) {
        List<CellInfoReader> readers = new ArrayList<>();
        TelephonyManager base = SubscriptionHelper.getInstance().getTelephonyManager(context);
        Set<Integer> subIds = SubscriptionHelper.getInstance().getActiveSubscriptionIds();
        for (Integer subId : subIds) {
            TelephonyManager tm = base;
            try {
                tm = base.createForSubscriptionId(subId);
            } catch (Exception e) {
                EDebug.l(e);
            }
            readers.add(new CellInfoReader(subId, tm));
        }
        if (readers.isEmpty()) {
            readers.add(new CellInfoReader(SubscriptionManager.INVALID_SUBSCRIPTION_ID, base));
        }
        return readers;
    }

    /** Reads the operators, the data connection type and the cells again. */
    public void load(Context context) {
        if (telephonyManager == null) {
            return;
        }
        networkOperator = telephonyManager.getNetworkOperator();
        networkOperatorName = telephonyManager.getNetworkOperatorName();
        simOperator = telephonyManager.getSimOperator();
        simOperatorName = telephonyManager.getSimOperatorName();
        try {
            connectionType = telephonyManager.getDataNetworkType();
        } catch (SecurityException e) {
            // reading the network type needs READ_PHONE_STATE
            connectionType = TelephonyManager.NETWORK_TYPE_UNKNOWN;
        }
        connectionTypeHuman = CommonUtils.getNetworkTypeName(connectionType);
        networkType = connectionType;
        networkState = CommonUtils.isWifiConnected(context) ? "WIFI" : connectionTypeHuman;
        dataState = telephonyManager.getDataState();
        try {
            callState = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S
                    ? telephonyManager.getCallStateForSubscription() : telephonyManager.getCallState();
        } catch (SecurityException e) {
            // reading the call state needs READ_PHONE_STATE
            callState = TelephonyManager.CALL_STATE_IDLE;
        }
        callStatus = callState;
        cellInfoList = CellInfoWrapper.getCellInfoList(context, telephonyManager);
        cellInfo = CellInfoWrapper.getServingCell(cellInfoList);
    }

    /** The public summary of the last reading. */
    public SCellInfo toCellInfo() {
        SCellInfo info = new SCellInfo();
        info.subscriptionId = subscriptionId;
        info.networkOperator = networkOperator;
        info.networkOperatorName = networkOperatorName;
        info.simOperator = simOperator;
        info.simOperatorName = simOperatorName;
        info.connectionType = connectionType;
        info.connectionTypeHuman = connectionTypeHuman;
        CellInfoWrapper serving = CellInfoWrapper.getServingCell(cellInfoList);
        if (serving != null) {
            info.cellType = serving.getCellType();
            info.cellId = serving.cellId;
            info.lac = serving.getLac() != Integer.MAX_VALUE ? serving.getLac() : null;
            info.signalStrength = serving.getPrimarySignalStrength();
        }
        return info;
    }

    /**
     * Adds "subId_N" to {@code result} with the last reading; the serving cell's identity only
     * when {@code isLocationEnabled}, since it tells where the device is.
     */
    public void fillJsonResult(JSONObject result, boolean isLocationEnabled) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("NetworkOperator", networkOperator);
        json.put("NetworkOperatorName", networkOperatorName);
        json.put("SimOperator", simOperator);
        json.put("SimOperatorName", simOperatorName);
        json.put("ConnectionType", connectionType);
        json.put("ConnectionTypeHuman", connectionTypeHuman);
        CellInfoWrapper serving = CellInfoWrapper.getServingCell(cellInfoList);
        if (serving != null) {
            json.put("ServingCell", serving.toJson(isLocationEnabled));
        }
        result.put("subId_" + subscriptionId, json);
    }
}
