/*
 * Delivers location fixes to one LocationListener2 subscriber. The source is the fused client when
 * Google Play services is available, and the platform passive provider otherwise; either way,
 * fixes arrive on a HandlerThread looper. requestPeriodicLocation2 does its setup on a worker
 * thread: it stores the subscriber, checks permission and provider state, and then registers a
 * source. Every fix passes through notifySubscriber2, which applies the freshness limits read from
 * PreferenceStore and a 5 second throttle. stopLocationUpdates2 sets the shared stopped flag,
 * unregisters whichever source exists and quits the thread.
 */
package com.bradania.android.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.HandlerThread;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;

import java.util.List;

public class PassiveLocationHelper implements LocationHelper {
    Context context;
    LocationManager locationManager = null;
    LocationListener2 subscriber = null;
    /**
     * Copy of the last fix handed to the subscriber; it is written only by notifySubscriber2.
     */
    Location lastLocation = null;
    /**
     * Wall-clock milliseconds of the last delivered fix; starting at 0 lets the first fresh fix
     * pass the throttle.
     */
    long lastNotifyTime = 0;
    int minDistance = 5;
    FusedLocationProviderClient fusedClient;
    HandlerThread handlerThread;
    /**
     * Written on the caller's thread and read on the worker thread started by
     * requestPeriodicLocation2, so volatile makes a stop visible to that worker.
     */
    private volatile boolean stopped = false;

    public PassiveLocationHelper(Context cx) {
        this.context = cx.getApplicationContext();
        // Both freshness limits are read once here and then used by every isLocationFresh check in
        // this instance.
        minAccuracy = PreferenceStore.getInstance(cx.getApplicationContext()).getMinAccuracy();
        maxAge = PreferenceStore.getInstance(cx.getApplicationContext()).getMaxAge();
    }

    /**
     * Uses the passive provider with a 5 metre minimum distance. The minDistance field is not
     * consulted here. As for the fused client, updates arrive on a looper thread of their own: the
     * calling thread has no looper, and the location manager needs one to deliver to.
     */
    private void requestPassiveUpdates(long minimumTime) {
        // Each call makes a new thread and overwrites the field, so only the newest thread is the
        // one stopLocationUpdates2 quits.
        handlerThread = new HandlerThread("SDK_passive_location_helper_request");
        handlerThread.start();

        locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
        // getLooper blocks until the new thread has prepared its looper, so the listener is never
        // registered without one.
        locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER,
                minimumTime,
                5.0F,
                locationListener,
                handlerThread.getLooper());
    }

    /**
     * Checks run in order: a missing subscriber, then freshness, then the throttle. For example,
     * if a fix is delivered at 1000 ms, a fix at 4000 ms is dropped (3000 < 5000) and a fix at
     * 6000 ms is delivered. This runs on the handler thread, or on the worker thread in the
     * permission fallback.
     */
    private void notifySubscriber2(final Location location) {
        EDebug.l("====================================================");
        EDebug.l("PassiveLocationHelper::notifySubscriber(): " + LocationUtils.convertLocation2String(location));
        EDebug.l("====================================================");
        if (subscriber == null) {
            EDebug.l("@ subscriber == null");
            return;
        }

        if (!LocationUtils.isLocationFresh(location, minAccuracy, maxAge)) {
            EDebug.l("! PassiveLocationHelper::notifySubscriber:: Location is NOT valid");
            return;
        }

        if ((System.currentTimeMillis() - lastNotifyTime) < (5 * 1000)) {
            EDebug.l("! PassiveLocationHelper::notifySubscriber:: PREVENT SPAM LOCATION");
            return;
        }

        // The timestamp is updated before delivery, so a fix arriving while the subscriber runs is
        // still throttled.
        lastNotifyTime = System.currentTimeMillis();

        // Storing runs on its own thread, so the subscriber call below does not wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                LocationUtils.storeWifiLocation2(context, location);
            }
        }).start();

        // Copying keeps lastLocation independent of later changes to the object passed to the
        // subscriber.
        lastLocation = new Location(location);
        subscriber.onNewLocation(location);
    }

    /**
     * Accuracy and age limits for isLocationFresh, set in the constructor.
     */
    private int minAccuracy;
    private long maxAge;

    /**
     * Builds a request in which the interval and the fastest interval both equal minimumTime.
     * PRIORITY_NO_POWER means only fixes already computed for other clients are delivered; this
     * request triggers none of its own.
     */
    private void requestFusedUpdates(long minimumTime) {
        handlerThread = new HandlerThread("SDK_passive_location_helper_request");
        handlerThread.start();


        fusedClient = LocationServices.getFusedLocationProviderClient(context);
        LocationRequest lr = new LocationRequest();
        lr.setInterval(minimumTime);
        lr.setFastestInterval(minimumTime);
        lr.setPriority(LocationRequest.PRIORITY_NO_POWER);

        // Wait until the handler thread is running
        while (!handlerThread.isAlive());

        // Results are delivered on the handler thread's looper, which is what later calls to
        // locationCallback run on.
        fusedClient.requestLocationUpdates(lr, locationCallback, handlerThread.getLooper());
    }

    /**
     * Only one of the two sources was registered, so each one is checked for null. This also makes
     * the call harmless when nothing was ever started.
     */
    @Override
    public void stopLocationUpdates2() {
        EDebug.l("PassiveLocationHelper:stopLocationUpdates()");
        stopped = true;
        if (fusedClient != null) {
            fusedClient.removeLocationUpdates(locationCallback);
        }
        if (locationManager != null && locationListener != null) {
            locationManager.removeUpdates(locationListener);
        }

        if (handlerThread != null) {
            // quit stops the looper and discards messages not yet handled, so queued fixes are
            // dropped.
            handlerThread.quit();
        }
    }

    @Override
    public void requestPeriodicLocation2(final long minimumTime, final LocationListener2 callback) {
        // Reset before the worker starts, so a stop issued between this call and the check below
        // prevents registration.
        stopped = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                EDebug.l("PassiveLocationHelper::startLocationUpdates()");

                subscriber = callback;
                if (!LocationUtils.hasLocationPermission(context) || !LocationUtils.isLocationProviderEnabled(context)) {
                    EDebug.l("PassiveLocationHelper::startLocationUpdates: Permission not granted or disabled location service!");

                    // Without permission or an enabled provider, a location from getMLSLocation is
                    // tried instead. The subscriber gets onFailed only when that location is not
                    // fresh.
                    Location location = LocationUtils.getMLSLocation(context, false);
                    if (LocationUtils.isLocationFresh(location, minAccuracy, maxAge)) {
                        notifySubscriber2(location);
                    } else {
                        subscriber.onFailed("Permission not granted or disabled location service");
                    }
                    return;
                }

                // A stop that came before this point leaves nothing to register.
                if (stopped) {
                    return;
                }
                // Chooses the fused client if Play services is available, otherwise the platform
                // passive provider.
                if (LocationUtils.isGooglePlayServicesAvailable2(context)) {
                    requestFusedUpdates(minimumTime);
                } else {
                    requestPassiveUpdates(minimumTime);
                }
            }
        }).start();
    }

    // Listeners
    private LocationCallback locationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            EDebug.l("PassiveLocationHelper::fusedLocationCallback::onLocationResult()");
            // A result can hold a batch of fixes. Because the whole loop normally runs within 5
            // seconds, the throttle lets at most the first fresh fix of a batch reach the
            // subscriber.
            List<Location> locations = locationResult.getLocations();
            if (!locations.isEmpty()) {
                for (Location l : locations) {
                    if (LocationUtils.isLocationFresh(l, minAccuracy, maxAge))
                        notifySubscriber2(l);
                }
            }
        }
    };

    // Define a listener that responds to location updates
    private LocationListener locationListener = new LocationListener() {
        public void onLocationChanged(Location location) {

            // Null fixes are logged and ignored.
            if (location == null) {
                EDebug.l("! PassiveLocationHelper::useLocationManager: Location == NULL");
                return;
            }

            if (LocationUtils.isLocationFresh(location, minAccuracy, maxAge))
                notifySubscriber2(location);
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onProviderDisabled(String s) {
        }
    };

    @Override
    public void requestOneTimeLocation2(final LocationListener2 callback) {
        // Periodic updates at 1000 ms, wrapped so that the first delivered fix or failure is
        // forwarded and then stops the updates.
        requestPeriodicLocation2(1000, new LocationListener2() {
            @Override
            public void onNewLocation(Location location) {
                callback.onNewLocation(location);
                stopLocationUpdates2();
            }

            @Override
            public void onFailed(String e) {
                callback.onFailed(e);
                stopLocationUpdates2();
            }
        });
    }

    @Override
    public String getType() {
        // Fixed identifier for this helper type.
        return "SC_PASSIVE";
    }
}
