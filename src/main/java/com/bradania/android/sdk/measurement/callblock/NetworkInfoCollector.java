package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.cell.CellInfoReader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Each subscription's network over a measurement: its operators and countries, phone type,
 * roaming, the connection in use, and how many readings found its data connection connected,
 * connecting, disconnected, suspended or unknown (PS_*).
 */
public class NetworkInfoCollector implements MeasurementModule {
    private final Context context;
    private final Map<Integer, CellInfoReader> lastReadings = new HashMap<>();
    private final Map<Integer, int[]> dataStates = new HashMap<>(); // connected, connecting, disconnected, suspended, unknown
    private Location lastLocation;

    public NetworkInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void start8(Location location, CellInfoReader... readers) {
        if (location != null) lastLocation = new Location(location);
        if (readers == null) return;
        for (CellInfoReader reader : readers) {
            lastReadings.put(reader.subscriptionId, reader);
            int[] counts = dataStates.computeIfAbsent(reader.subscriptionId, k -> new int[5]);
            switch (reader.dataState) {
                case TelephonyManager.DATA_CONNECTED: counts[0]++; break;
                case TelephonyManager.DATA_CONNECTING: counts[1]++; break;
                case TelephonyManager.DATA_DISCONNECTED: counts[2]++; break;
                case TelephonyManager.DATA_SUSPENDED: counts[3]++; break;
                default: counts[4]++; break;
            }
        }
    }

    @Override
    public synchronized Object getResult(int resultType) {
        return new HashMap<>(dataStates);
    }

    @Override
    public synchronized void fillJsonResult(JSONObject object, boolean isLocationEnabled, boolean isFullTiming) {
        try {
            TelephonyManager base = SubscriptionHelper.getInstance().getTelephonyManager(context);
            for (Map.Entry<Integer, CellInfoReader> entry : lastReadings.entrySet()) {
                String key = "subId_" + entry.getKey();
                if (!object.has(key)) object.put(key, new JSONObject());
                JSONObject sub = object.getJSONObject(key);
                CellInfoReader reader = entry.getValue();
                TelephonyManager tm = base;
                try {
                    tm = base.createForSubscriptionId(entry.getKey());
                } catch (Exception e) {
                    // the default subscription's manager
                }
                if (reader.networkOperator != null) sub.put("NetworkOperator", reader.networkOperator);
                if (reader.networkOperatorName != null) sub.put("NetworkOperatorName", reader.networkOperatorName);
                if (reader.simOperator != null) sub.put("SimOperator", reader.simOperator);
                sub.put("NetworkCountryIso", tm.getNetworkCountryIso());
                sub.put("SimCountryIso", tm.getSimCountryIso());
                sub.put("PhoneType", phoneType(tm.getPhoneType()));
                sub.put("Roaming", tm.isNetworkRoaming());
                if (reader.networkState != null) sub.put("ActiveConnType", reader.networkState);
                int[] counts = dataStates.get(entry.getKey());
                sub.put("PS_Connected", counts[0]);
                sub.put("PS_Connecting", counts[1]);
                sub.put("PS_Disconnected", counts[2]);
                sub.put("PS_Suspended", counts[3]);
                sub.put("PS_Unknown", counts[4]);
            }
        } catch (Exception e) {
            com.bradania.android.sdk.Public.EDebug.l(e);
        }
    }

    private static String phoneType(int type) {
        switch (type) {
            case TelephonyManager.PHONE_TYPE_GSM: return "GSM";
            case TelephonyManager.PHONE_TYPE_CDMA: return "CDMA";
            case TelephonyManager.PHONE_TYPE_SIP: return "SIP";
            default: return "NONE";
        }
    }

    @Override
    public synchronized boolean isValid() {
        return !lastReadings.isEmpty();
    }

    @Override
    public String getName() {
        return "NetworkInfoCollector";
    }

    @Override
    public void stop() {
    }

    @Override
    public synchronized void reset() {
        lastReadings.clear();
        dataStates.clear();
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }
}
