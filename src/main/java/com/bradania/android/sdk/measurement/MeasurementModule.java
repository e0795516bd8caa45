package com.bradania.android.sdk.measurement;

import android.location.Location;

import com.bradania.android.sdk.model.cell.CellInfoReader;

import org.json.JSONObject;

/**
 * One kind of radio measurement that the SDK runs over a period: fed with the location and the
 * subscriptions' cell readings, it reports its findings per subscription.
 */
public interface MeasurementModule {

    /** Starts (or feeds) a measurement with the current location and cell readings. */
    void start8(Location location, CellInfoReader... readers);

    /** A summary in the form the caller asks for (the module's own result types). */
    Object getResult(int resultType);

    /** Writes the findings into {@code object}, one "subId_N" object per subscription. */
    void fillJsonResult(JSONObject object, boolean isLocationEnabled, boolean isFullTiming);

    /** Whether there is anything to report. */
    boolean isValid();

    String getName();

    void stop();

    void reset();

    Location getLocation();
}
