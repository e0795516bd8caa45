/*
 * Supplies device locations through the Google Play services fused provider, once or repeatedly,
 * and checks every fix against an accuracy limit and a maximum age read from PreferenceStore. Each
 * request runs on a new worker thread. That thread checks permission and the share-location
 * setting, tries the cached fix from the store and then the provider's last known fix, and
 * delivers a fresh one at once. If the request is not stopped by then, it checks location settings
 * and registers live updates on a dedicated HandlerThread, whose callback passes fresh fixes
 * through onNewLocation. The stopped flag and the listener fields are shared by these threads and
 * are reset by stopLocationUpdates2.
 */
package com.bradania.android.sdk.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.HandlerThread;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Task;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;

import java.util.List;

/**
 * Location helper backed by the fused location provider.
 */
public class FusedLocationHelper implements LocationHelper {

    /**
     * Client used for live updates. It is set only in startWithFusedLocationMethod and is used by
     * stopLocationUpdates2 to remove the callback.
     */
    private FusedLocationProviderClient fusedClient;
    /**
     * Thread whose looper receives live update callbacks. It is replaced on each start and quit on
     * stop.
     */
    private HandlerThread handlerThread;

    private Context context = null;
    /**
     * Most recent accepted fix. It can grow stale, so it is checked again before reuse.
     */
    private Location lastLocation = null;
    /**
     * Caller's listener for a one-time request. The wrapper stored as periodicListener forwards to
     * it.
     */
    private LocationListener2 oneTimeListener = null;
    private LocationListener2 periodicListener = null;
    /**
     * Both limits are read once at construction and passed to LocationUtils.isLocationFresh for
     * every check.
     */
    private int minAccuracy;
    private long maxAgeMs;
    /**
     * Set by stopLocationUpdates2 and cleared when a request passes its checks. Callbacks that see
     * it set stop updates instead of delivering.
     */
    private boolean stopped = false;

    /**
     * Both limits are read before the cached fix is loaded, because fetchValidLocation judges
     * freshness with them.
     */
    public FusedLocationHelper(Context context) {
        this.minAccuracy = PreferenceStore.getInstance(context.getApplicationContext()).getMinAccuracy();
        this.maxAgeMs = PreferenceStore.getInstance(context.getApplicationContext()).getMaxAge();

        EDebug.l("SCLocationHelper::MIN_ACCURACY = " + minAccuracy);
        this.context = context.getApplicationContext();

        lastLocation = fetchValidLocation(this.context);
    }

    /**
     * Returns the fix kept in PreferenceStore only if it passes the freshness check with the
     * current limits; otherwise returns null.
     */
    private Location fetchValidLocation(Context context) {
        Location fetchedLocation = PreferenceStore.getInstance(context).getLastLocation();

        Location validLocation = LocationUtils.isLocationFresh(fetchedLocation,  minAccuracy,  maxAgeMs) ? fetchedLocation : null;

        return validLocation;
    }

    /**
     * Periodic location callback results
     */
    private LocationCallback locationCallback = new LocationCallback() {

        @Override
        public void onLocationResult(LocationResult locationResult) {
            // A result that arrives after a stop only repeats the stop, so no listener hears it.
            if (stopped) {
                EDebug.l("SCLocationHelper::locationCallback::onLocationResult(): STOP!");
                stopLocationUpdates2();
            } else {
                List<Location> locations = locationResult.getLocations();

                if (!locations.isEmpty()) {
                    // Each fresh fix in the batch is delivered in order. In a one-time request the
                    // first one clears the listener, so later fixes in the same batch are still
                    // saved but reach no caller.
                    for (Location location : locations) {
                        if (LocationUtils.isLocationFresh(location, minAccuracy, maxAgeMs)) {

                            onNewLocation(location);
                            EDebug.l("SCLocationHelper::locationCallback::onLocationResult(): %f %f acc = %f", lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy());
                        }
                    }
                }
            }
        }
    };

    @SuppressLint("MissingPermission")
    private void startWithFusedLocationMethod(Context context, long intervalMsec) {

        // High accuracy is the default; a connected Wi-Fi lowers it to balanced power.
        int priority = LocationRequest.PRIORITY_HIGH_ACCURACY;

        if (CommonUtils.isWifiConnected(context)) {
            priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY;
        }

        EDebug.l("SCLocationHelper::startWithFusedLocationMethod: priority -> " + (priority == LocationRequest.PRIORITY_HIGH_ACCURACY? "PRIORITY_HIGH_ACCURACY":"PRIORITY_BALANCED_POWER_ACCURACY"));

        // Updates are asked for at the given interval, and the fastest interval is set equal to
        // it.
        LocationRequest locationRequest = new LocationRequest();
        locationRequest.setInterval(intervalMsec)
                .setFastestInterval(intervalMsec)
                .setPriority(priority);

        // The settings check uses its own balanced-priority request, separate from the update
        // request above.
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);

        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder()
                .addLocationRequest(request);

        SettingsClient client = LocationServices.getSettingsClient(context);
        Task<LocationSettingsResponse> task = client.checkLocationSettings(builder.build());
        // Polls the settings check once per second. counter must exceed 5 to break, so the wait
        // ends after six sleeps, about six seconds at most.
        int counter = 0;
        while (!task.isComplete()) {
            EDebug.l("SCLocationHelper::startWithFusedLocationMethod(): LocationSettings task is working...");
            CommonUtils.sleepQuietly(1000L);
            counter++;
            if (counter > 5) {
                break;
            }
        }

        try {

            // An unfinished check is not treated as a failure: the code still goes on to request
            // updates.
            if (task.isComplete()) {

                // A failed check is rethrown here as ApiException, which the catch below turns
                // into a listener failure.
                LocationSettingsResponse response = task.getResult(ApiException.class);

                // All location settings are satisfied. The client can initialize location
                // requests here.

                EDebug.l("SCLocationHelper::startWithFusedLocationMethod(): All location settings are satisfied.");
            } else {
                EDebug.l("@ SCLocationHelper::startWithFusedLocationMethod(): Task not complete. Can't get device settings but let's try to get location...");
            }

            try {
                // Quits any thread left from an earlier start before creating a new one, so each
                // start owns one looper.
                if (handlerThread != null) {
                    handlerThread.quit();
                }
                handlerThread = new HandlerThread("SDK_location_helper_request_thread");
                handlerThread.start();

                fusedClient = LocationServices.getFusedLocationProviderClient(context);
                fusedClient.requestLocationUpdates(locationRequest, locationCallback, handlerThread.getLooper());

            } catch (Throwable t) {
                Exception exception = new Exception(t);
                EDebug.l(exception);
            }

        } catch (ApiException exception) {
            // Both listed status codes report to the periodic listener. Any other code is not
            // reported, but updates are still stopped below.
            switch (exception.getStatusCode()) {
                case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:
                    // Location settings are not satisfied and cannot be fixed from here.
                    String msg = "Location settings are not satisfied. We have no way to fix this";
                    EDebug.l("@ SCLocationHelper::startWithFusedLocationMethod(): " + msg);
                    if (periodicListener != null) {
                        periodicListener.onFailed(msg);
                    }
                    break;

                case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                    // Location settings are not satisfied, but the user could resolve this.
                    String message = "Location settings are not satisfied. But could be fixed";
                    EDebug.l("@ SCLocationHelper::startWithFusedLocationMethod(): " + message);
                    if (periodicListener != null) {
                        periodicListener.onFailed(message);
                    }
                    break;
            }
            stopLocationUpdates2();
        } catch (Exception e) {
            // Any other exception is reported as a fatal error, and updates are stopped.
            EDebug.l(e);
            if (periodicListener != null) {
                periodicListener.onFailed("FATAL ERROR: " + e.getMessage());
            }
            stopLocationUpdates2();
        }
    }

    /**
     * Synchronized so that fixes from the worker thread and from the HandlerThread are saved and
     * delivered one at a time.
     */
    private synchronized void onNewLocation(Location location) {

        PreferenceStore.getInstance(context).saveLocation(location);

        EDebug.l("==== NEW LOCATION! ====");
        EDebug.l("Location -> " + location);

        // LocationUtils.storeWifiLocation2 runs on its own thread so that this synchronized method
        // does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationUtils.storeWifiLocation2(context, location);
            }
        }).start();

        lastLocation = location;
        // The listener is copied to a local first, because stopLocationUpdates2 can null the field
        // from another thread between the check and the call.
        LocationListener2 listener = periodicListener;
        if (listener != null) {
            listener.onNewLocation(location);
        }
    }

    @Override
    public void stopLocationUpdates2() {
        EDebug.l("SCLocationHelper:stopLocationUpdates()");
        oneTimeListener = null;
        periodicListener = null;
        stopped = true;

        if (handlerThread != null) {
            handlerThread.quit();
        }

        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(locationCallback);
        }
    }

    @Override
    public void requestPeriodicLocation2(long intervalMsec, LocationListener2 locationListener) {
        // All work runs on a new thread because it blocks in polling loops for several seconds.
        Thread requestPeriodicThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EDebug.l("SCLocationHelper::requestPeriodicLocation()");

                    // The listener is stored on the worker thread, so it is not yet set when this
                    // method returns.
                    periodicListener = locationListener;

                    if (LocationUtils.hasLocationPermission(context) == false) {
                        EDebug.l("SCLocationHelper::requestPeriodicLocation: Permission not granted!");
                        if (periodicListener != null) {
                            periodicListener.onFailed("Permission not granted!");
                        }
                        return;
                    }

                    if (!PreferenceStore.getInstance(context).isShareLocation()) {
                        EDebug.l("SCSCLocationHelper::requestPeriodicLocation: SettingsUseLocation == false!");
                        if (periodicListener != null) {
                            periodicListener.onFailed("SettingsUseLocation == false");
                        }
                        return;
                    }

                    // stopped is cleared before any cached fix is delivered. A one-time wrapper
                    // that stops inside onNewLocation then sets it again, and the check below
                    // returns.
                    stopped = false;

                    // Refills from the store only when nothing is held. The next check also drops
                    // an in-memory fix that has aged past maxAgeMs.
                    if (lastLocation == null) {
                        lastLocation = fetchValidLocation(context);
                    }

                    if (!LocationUtils.isLocationFresh(lastLocation, minAccuracy, maxAgeMs)) {
                        lastLocation = null;
                    }

                    if (lastLocation == null) {
                        // A local client, separate from the field, asks for the provider's last
                        // known fix. counter must exceed 3, so the wait lasts about four seconds
                        // at most.
                        FusedLocationProviderClient fusedClient = LocationServices.getFusedLocationProviderClient(context);
                        Task<Location> task = fusedClient.getLastLocation();
                        int counter = 0;
                        while (!task.isComplete()) {
                            EDebug.l("SCLocationHelper::requestPeriodicLocation(): task is working...");
                            CommonUtils.sleepQuietly(1000L);
                            counter++;
                            if (counter > 3) {
                                break;
                            }
                        }

                        EDebug.l("SCLocationHelper::requestPeriodicLocation():getLastLocation()");

                        // An unfinished or failed task leaves lastLocation null, so no fix is
                        // delivered before live updates arrive.
                        if (task.isSuccessful()) {
                            Location fusedLastLocation = task.getResult();
                            if (LocationUtils.isLocationFresh(fusedLastLocation, minAccuracy, maxAgeMs)) {
                                EDebug.l("SCLocationHelper::requestPeriodicLocation():getLastLocation(): valid fusedLastLocation");

                                lastLocation = fusedLastLocation;
                            }
                        }
                    }

                    // A fresh cached fix is delivered at once, so a one-time request can finish
                    // here and live updates are then not registered.
                    if (LocationUtils.isLocationFresh(lastLocation, minAccuracy, maxAgeMs)) {
                        onNewLocation(lastLocation);
                    }

                    if (stopped) {
                        return;
                    }

                    startWithFusedLocationMethod(context, intervalMsec);

                } catch (Throwable t) {
                    // Failures here are only logged; the listener is not told.
                    EDebug.l(t);
                }
            }
        });
        requestPeriodicThread.start();
    }

    @Override
    public void requestOneTimeLocation2(LocationListener2 locationListener) {
        EDebug.l("SCLocationHelper:requestOneTimeLocation()");
        // The first fix or failure is passed to this listener once. Then everything stops, which
        // also nulls this field.
        oneTimeListener = locationListener;

        // 2000 ms is only the update interval; the wrapper ends the request after its first
        // callback.
        requestPeriodicLocation2(2000, new LocationListener2() {
            @Override
            public void onNewLocation(Location location) {
                EDebug.l("SCLocationHelper:requestOneTimeLocation():onNewLocation");
                if (oneTimeListener != null) {
                    oneTimeListener.onNewLocation(location);
                }
                stopLocationUpdates2();
            }

            @Override
            public void onFailed(String msg) {
                EDebug.l("SCLocationHelper:requestOneTimeLocation():onFailed: " + msg);
                if (oneTimeListener != null) {
                    oneTimeListener.onFailed(msg);
                }
                stopLocationUpdates2();
            }
        });
    }

    @Override
    public String getType() {
        // Also the type that LocationHelperFactory.getLocationType returns by default.
        return "SC_MAIN";
    }
}
