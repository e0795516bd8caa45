package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;

import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The serving cell of each subscription over a measurement: the last reading of its network
 * code (MCC, MNC), area (LAC or TAC), cell id, channel number and network type.
 */
public class CellInfoCollector implements MeasurementModule {
    private final Context context;
    private final Map<Integer, CellInfoReader> lastReadings = new HashMap<>();
    private final Map<Integer, CellInfoWrapper> servingCells = new HashMap<>();
    private Location lastLocation;

    public CellInfoCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public synchronized void start8(Location location, CellInfoReader... readers) {
        if (location != null) lastLocation = new Location(location);
        if (readers == null) return;
        for (CellInfoReader reader : readers) {
            lastReadings.put(reader.subscriptionId, reader);
            CellInfoWrapper serving = CellInfoWrapper.getServingCell(reader.cellInfoList);
            if (serving != null) servingCells.put(reader.subscriptionId, serving);
        }
    }

    @Override
    public synchronized Object getResult(int resultType) {
        return new HashMap<>(servingCells);
    }

    @Override
    public synchronized void fillJsonResult(JSONObject object, boolean isLocationEnabled, boolean isFullTiming) {
        try {
            for (Map.Entry<Integer, CellInfoReader> entry : lastReadings.entrySet()) {
                String key = "subId_" + entry.getKey();
                if (!object.has(key)) object.put(key, new JSONObject());
                JSONObject sub = object.getJSONObject(key);
                sub.put("NetworkType", entry.getValue().connectionTypeHuman);
                CellInfoWrapper cell = servingCells.get(entry.getKey());
                if (cell != null) {
                    if (cell.mccString != null) sub.put("MCC", Integer.parseInt(cell.mccString));
                    if (cell.mncString != null) sub.put("MNC", Integer.parseInt(cell.mncString));
                    if (cell.getLac() != Integer.MAX_VALUE) sub.put("Lte".equals(cell.getCellType()) || "Nr".equals(cell.getCellType()) ? "TAC" : "LAC", cell.getLac());
                    if (cell.cellId != null && cell.cellId <= Integer.MAX_VALUE) sub.put("CellID", cell.cellId.intValue());
                    if (cell.arfcn != null) sub.put("ChNumber", cell.arfcn);
                }
                if (isLocationEnabled && lastLocation != null) sub.put("Location", LocationUtils.locationToJson(lastLocation));
            }
        } catch (Exception e) {
            com.bradania.android.sdk.Public.EDebug.l(e);
        }
    }

    @Override
    public synchronized boolean isValid() {
        return !lastReadings.isEmpty();
    }

    @Override
    public String getName() {
        return "CellInfoCollector";
    }

    @Override
    public void stop() {
    }

    @Override
    public synchronized void reset() {
        lastReadings.clear();
        servingCells.clear();
    }

    @Override
    public Location getLocation() {
        return lastLocation;
    }
}
