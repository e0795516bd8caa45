package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;

import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.model.cell.CellInfoReader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The Wi-Fi connection over a measurement: how many readings found it connected, and its signal
 * (dBm) and link speed (Mbit/s) while it was; filed with each subscription it was measured with.
 */
public class WifiInfoCollector implements MeasurementModule {
    private final Context context;
    private final List<Integer> subscriptions = new ArrayList<>();
    private final List<Integer> rssiSamples = new ArrayList<>();
    private final List<Integer> linkSpeedSamples = new ArrayList<>();
    private int readings;
    private Location lastLocation;

    public WifiInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void start8(Location location, CellInfoReader... readers) {
        if (location != null) lastLocation = new Location(location);
        if (readers != null) {
            for (CellInfoReader reader : readers) {
                if (!subscriptions.contains(reader.subscriptionId)) subscriptions.add(reader.subscriptionId);
            }
        }
        readings++;
        if (CommonUtils.isWifiConnected(context)) {
            WifiInfo info = CommonUtils.getWifiInfo(context);
            if (info != null) {
                rssiSamples.add(info.getRssi());
                linkSpeedSamples.add(info.getLinkSpeed());
            }
        }
    }

    @Override
    public synchronized Object getResult(int resultType) {
        return new ArrayList<>(rssiSamples);
    }

    @Override
    public synchronized void fillJsonResult(JSONObject object, boolean isLocationEnabled, boolean isFullTiming) {
        try {
            for (Integer subId : subscriptions) {
                String key = "subId_" + subId;
                if (!object.has(key)) object.put(key, new JSONObject());
                JSONObject sub = object.getJSONObject(key);
                sub.put("WifiConnected", rssiSamples.size() + "/" + readings);
                if (!rssiSamples.isEmpty()) {
                    sub.put("WifiRssi", rssiSamples.get(rssiSamples.size() - 1));
                    sub.put("WifiLinkSpeed", linkSpeedSamples.get(linkSpeedSamples.size() - 1));
                }
            }
        } catch (Exception e) {
            com.bradania.android.sdk.Public.EDebug.l(e);
        }
    }

    @Override
    public synchronized boolean isValid() {
        return readings > 0;
    }

    @Override
    public String getName() {
        return "WifiInfoCollector";
    }

    @Override
    public void stop() {
    }

    @Override
    public synchronized void reset() {
        subscriptions.clear();
        rssiSamples.clear();
        linkSpeedSamples.clear();
        readings = 0;
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }
}
