/*
 * Counts how many posted steps have run on its own handler thread since the last reset, and
 * reports that number as "TotalCollectingTime". Each start8 call stores a non-null location and
 * posts one increment. fillJsonResult writes the count, plus optional location and timestamps,
 * straight into the top level of the caller's JSON and passes the count to PMModeHelper. The
 * states argument is never read.
 */
package com.bradania.android.sdk.measurement.callblock;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.HandlerThread;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.measurement.MeasurementModule;
import com.bradania.android.sdk.measurement.PMModeHelper;
import com.bradania.android.sdk.model.cell.CellInfoReader;

import java.util.HashMap;

import org.json.JSONObject;

public class TimerModule implements MeasurementModule{
    private HandlerThread handlerThread;
    private Context context = null;
    private Location lastLocation = null;
    /**
     * Steps run since the last reset. It is volatile so readers on other threads see the latest
     * value, and the increments are locked because ++ is not atomic.
     */
    private volatile int eventCount;

    /**
     * -1 means unset; the first step after a reset or report fills it in.
     */
    private volatile long startTimestamp = -1;
    private volatile long finishTimestamp = -1;

    public TimerModule(Context context) {
        this.context = context.getApplicationContext();
        reset();
    }

    /**
     * Unlike the other builders, this always includes the count, even 0; it returns null if
     * building fails.
     */
    private String buildJsonString() {
        String result = null;
        JSONObject json = new JSONObject();
        try {
            json.put("TotalCollectingTime", this.eventCount);
        } catch (Exception e) {
            json = null;
        }

        if (json != null)
            result = json.toString();
        return result;
    }

    /**
     * The count is stored as a string and left out when zero, which gives an empty map.
     */
    private HashMap<String, Object> buildMapResult() {
        HashMap<String, Object> result = new HashMap<>();
        try {

            if (this.eventCount != 0)
                result.put("TotalCollectingTime", String.valueOf(this.eventCount));

        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
        return result;
    }

    /**
     * Gives "{}" when the count is zero, or null if building fails.
     */
    private String buildJsonResult() {
        String result = null;
        JSONObject json = new JSONObject();
        try {

            if (this.eventCount != 0) {
                json.put("TotalCollectingTime", this.eventCount);
            }

        } catch (Exception e) {
            json = null;
        }

        if (json != null)
            result = json.toString();

        return result;
    }

    // 0: JSON string, 1: map, 2: detailed string
    @Override
    public Object getResult(int type) {

        // Any other type returns null; this method does not lock, and it reads the volatile count.
        if (type == 0)
            return buildJsonResult();
        else if (type == 1)
            return buildMapResult();
        else if (type == 2) {
            return buildJsonString();
        }
        return null;
    }

    @Override
    public void start8(final Location location, final CellInfoReader... states) {
        if (handlerThread == null || handlerThread.getState() == Thread.State.TERMINATED) {
            handlerThread = new HandlerThread("Timer");
            handlerThread.start();
        }

			if (location != null) {
				lastLocation = new Location(location);
			}

        Handler h = new Handler(handlerThread.getLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                try {

                    // The start time is set outside the lock; only the increment is synchronized.
                    if (startTimestamp == -1)
                        startTimestamp = System.currentTimeMillis();

                    // Incremented under the module lock so a concurrent reset is not undone.
                    synchronized (TimerModule.this) {
                        eventCount++;
                    }
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                }
            }
        });
    }

    @Override
    public void fillJsonResult(final JSONObject mainJson, final boolean needLocation, final boolean needTime) {
        EDebug.log("TimerModule::getJsonResult()");
        if (!this.isValid()) {
            EDebug.log("TimerModule::getJsonResult: INVALID result");
            return;
        }

        finishTimestamp = System.currentTimeMillis();

        try {

            if (needLocation) {
                JSONObject locationJson = LocationUtils.locationToJson(lastLocation);
                mainJson.put("Location", locationJson);
            }
            if (needTime) {
                mainJson.put("StartTimestamp", startTimestamp);
                mainJson.put("FinishTimestamp", finishTimestamp);
            }

            // The count is read once, so the value written and the value passed to addCounter
            // match even if a step increments it in between.
            final int count = eventCount;
            if (count != 0) {
                mainJson.put("TotalCollectingTime", count);
                PMModeHelper.getInstance().addCounter(context, count);
            }

        } catch (Exception e) {
            EDebug.logThrowable(e);
        }

        startTimestamp = -1;
        finishTimestamp = -1;

    }

    @Override
    public boolean isValid() {
        // Needs at least one completed step and a stored location.
        return (eventCount > 0  && lastLocation != null);
    }

    @Override
    public String getName() {
        return "Timer";
    }

    @Override
    public void stop() {


        // Quitting drops increments that were posted but had not yet run.
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    @Override
    public void  reset(){
        synchronized (this) {
            eventCount = 0;
        }
        startTimestamp = -1;
        finishTimestamp = -1;
    }

    @Override
    public Location getLocation(){
        return lastLocation;
    }
}
