/*
 * Handles geofence transition broadcasts for two fences whose request IDs are "MainArea" and
 * "BigArea". After a permission check and an event error check, onReceive reads the triggering
 * location, notes which fences fired and records a debug snapshot. Leaving the main fence saves
 * the location as a test point, re-registers the main fence there and queues a forced ConfigWorker
 * run, while dwelling in it queues an unforced run. Leaving the big fence re-registers it, and
 * dwelling in it without the main fence re-registers the main fence and queues a run. Every event
 * that gets past the early checks ends by making sure a big fence surrounds the trigger location.
 */
package com.bradania.android.sdk.BroadcastReceivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofenceStatusCodes;
import com.google.android.gms.location.GeofencingEvent;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Workers.ConfigWorker;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.SimpleLocation;
import com.bradania.android.sdk.network.GeofenceHelper;
import com.bradania.android.sdk.speedtest.AppFlavor;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

public class GeofenceBroadcastReceiver extends BroadcastReceiver {


    /**
     * Appends the location, converted to SimpleLocation and serialized by Gson, to the JSON array
     * string kept in PreferenceStore, and starts a new array when none is stored yet.
     */
    private void saveTestPoint(Context context, Location location) {
        SimpleLocation mySimpleLocation = SimpleLocation.fromLocation(location);
        JSONArray jsonArray = null;
        final String TEST_POINTS = PreferenceStore.getInstance(context).getTestPoints();

        try {
            if (TEST_POINTS != null) {
                jsonArray = new JSONArray(TEST_POINTS);
            } else {
                jsonArray = new JSONArray();
            }

            jsonArray.put(new JSONObject(new Gson().toJson(mySimpleLocation)));
        } catch (Exception e) {
            EDebug.l(e);
        }

        // If the stored string cannot be parsed, jsonArray is still null here, so "[]" is written
        // back and the new point is not kept; if parsing worked but adding the point failed, the
        // parsed array is written back without it.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        final String testPointsStr = jsonArray.toString();
        EDebug.l("saveTestPoints -> " + testPointsStr);
        PreferenceStore.getInstance(context).setTestPoints(testPointsStr);
    }


    /**
     * Queues a one-time ConfigWorker run with the force flag and, when available, the trigger
     * location as JSON, unless a config worker under either tag is already running.
     */
    private void startTest2(Context context, final Location location, boolean forceStart) {
        EDebug.l("GeofenceBroadcastReceiver:startTest()");
        context = context.getApplicationContext();
        String locationJson = null;
        Gson elapsedTimer = new Gson();
        // A null location or a serialization failure leaves locationJson null, and the worker then
        // gets no LOCATION_KEY entry.
        if (location != null) {
            try {
                locationJson = elapsedTimer.toJson(SimpleLocation.fromLocation(location));
            } catch (Exception ex) {
                EDebug.l(ex);
            }
        }


        // Returns before any state changes, so a running worker keeps its input and defaultVersion
        // is not reset.
        if (CommonUtils.isWorkRunning(context, "CONFIG_COMMAND_WORKER") ||
                CommonUtils.isWorkRunning(context, "CONFIG_COMMAND_WORKER_ONE_TIME")) {
            EDebug.l("! GeofenceBroadcastReceiver::startTest(): ConfigWorker SKIPPED");
            return;
        }
        ConfigWorker.defaultVersion = 0;
        Data.Builder data = new Data.Builder()
                .putBoolean("IS_FORCE_KEY", forceStart);

        DebugLogger.getInstance().snapshotWithMessage(context,
                DebugLogger.DebugEvent.GEOFENCE_REQUEST_START_CONFIG_WORKER, "forceStart:" + forceStart + "|isLocation:" + (locationJson != null && !locationJson.isEmpty()));

        if (locationJson != null && !locationJson.isEmpty()) {
            data.putString("LOCATION_KEY", locationJson);
        }

        OneTimeWorkRequest downloadRequest = new OneTimeWorkRequest.Builder(ConfigWorker.class)
                .addTag("CONFIG_COMMAND_WORKER_ONE_TIME")
                .setInputData(data.build())
                .build();

        // The cancel and the REPLACE policy both drop an earlier request queued under the same
        // unique name, so only this newest request, with the latest location and force flag,
        // remains.
        WorkManager.getInstance(context).cancelUniqueWork("CONFIG_COMMAND_WORKER_ONE_TIME");
        WorkManager.getInstance(context).enqueueUniqueWork(
                "CONFIG_COMMAND_WORKER_ONE_TIME",
                ExistingWorkPolicy.REPLACE,
                downloadRequest);
        EDebug.l("! GeofenceBroadcastReceiver::startTest(): ConfigWorker STARTED");
    }

    /**
     * Stops early on missing permissions, an event error or an unreadable trigger location, so
     * every later step can rely on triggerLocation being non-null.
     */
    @Override
    public void onReceive(final Context context, Intent intent) {

        EDebug.initWritableLogs(context);
        Context mContext = context.getApplicationContext();

        if (!AppFlavor.getInstance(mContext).hasRequiredPermissions()) {
            EDebug.l("GeofenceBroadcastReceiver::ProbeConfig - permission denied");
            Log.d(EDebug.VISIBLE_LOG_TAG, "03 - permission denied!");
            return;
        }

        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
        if (geofencingEvent.hasError()) {
            String errorMessage = GeofenceStatusCodes
                    .getStatusCodeString(geofencingEvent.getErrorCode());
            EDebug.l("GeofenceBroadcastReceiver::onReceive(): " + errorMessage);
            return;
        }


        // Get the transition type.
        int geofenceTransition = geofencingEvent.getGeofenceTransition();
        Location triggerLocation;
        // A null trigger location makes toString throw, and the catch then ends handling.
        try {
            triggerLocation = geofencingEvent.getTriggeringLocation();
            EDebug.l("GeofenceBroadcastReceiver::onReceive():LOCATION -> " + triggerLocation.toString());
        } catch (Exception ex) {
            EDebug.l(ex);
            return;
        }

        GeofenceHelper geofenceHelper = new GeofenceHelper(mContext);
        boolean isTriggeredActiveGeofence = false;
        boolean isTriggeredBigGeofence = false;

        // Request IDs are compared case-insensitively and fences with a null ID are skipped; one
        // event can set both flags when both fences fired together.
        for (Geofence fence : geofencingEvent.getTriggeringGeofences()) {
            if (fence.getRequestId() == null)
                continue;
            if (fence.getRequestId().equalsIgnoreCase("MainArea")) {
                isTriggeredActiveGeofence = true;
            } else if (fence.getRequestId().equalsIgnoreCase("BigArea")) {
                isTriggeredBigGeofence = true;
            }
        }


        String transitionStr = geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT ? "EXIT" :
                (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL ? "DWELL" :
                        (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER ? "ENTER" : "???"));
        DebugLogger.getInstance().snapshotWithMessage(mContext, DebugLogger.DebugEvent.GEOFENCE_ON_RECEIVE_EVENT,
                "transition:" + transitionStr + "|isTriggeredActiveGeofence:" + isTriggeredActiveGeofence + "|isTriggeredBigGeofence:" + isTriggeredBigGeofence);

        if (isTriggeredActiveGeofence) {
            // On EXIT the point is stored first, then the main fence is re-registered around the
            // location being left, and only then is the worker queued with force set to true.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                EDebug.l("GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: EXIT");
                saveTestPoint(mContext, triggerLocation);
                geofenceHelper.addGeofence(triggerLocation);
                startTest2(mContext, triggerLocation, true);
                // The counter rises in the probe app even when startTest2 returned early because a
                // worker was already running.
                if (CommonUtils.isProbeApp(mContext)) {
                    PreferenceStore.getInstance(mContext).setTestCounter(PreferenceStore.getInstance(mContext).getTestCounter() + 1);
                }
            }
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                EDebug.l("GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: DWELL");
                startTest2(mContext, triggerLocation, false);
                if (CommonUtils.isProbeApp(mContext)) {
                    PreferenceStore.getInstance(mContext).setTestCounter(PreferenceStore.getInstance(mContext).getTestCounter() + 1);
                }
            }
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                EDebug.l("GeofenceBroadcastReceiver::onReceive():GEOFENCE_ACTIVE_ID: ENTER");
            }
        }


        if (isTriggeredBigGeofence) {
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                EDebug.l("GeofenceBroadcastReceiver::onReceive():GEOFENCE_BIG_ID: EXIT");
                geofenceHelper.addBigGeofence(triggerLocation);
            }
        }

        // The main-fence check keeps a DWELL event that fired both fences from queueing a second
        // run; the main-fence branch above handles it alone.
        if (!isTriggeredActiveGeofence && isTriggeredBigGeofence) {
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_DWELL) {
                geofenceHelper.addGeofence(triggerLocation);
                EDebug.l("GeofenceBroadcastReceiver::onReceive():GEOFENCE_BIG_ID: DWELL");
                startTest2(mContext, triggerLocation, false);
            }

            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER) {
                EDebug.l("GeofenceBroadcastReceiver::onReceive():GEOFENCE_BIG_ID: ENTER");
            }

        }


        // Also runs for ENTER and for events where neither ID matched, registering a new big fence
        // when isInBigArea reports the location outside.
        if (!geofenceHelper.isInBigArea(mContext, triggerLocation)) {
            EDebug.l("GeofenceBroadcastReceiver::onReceive():current location outside the BIG geofence. Register a new big geofence");
            geofenceHelper.addBigGeofence(triggerLocation);
        }
    }
}
