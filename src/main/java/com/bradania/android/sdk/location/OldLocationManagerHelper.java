/*
 * Supplies locations from the platform LocationManager, listening to the GPS and network providers
 * together, with fixed limits of 200 m accuracy and 30 s age. A request sets the listener and
 * clears the stopped flag on the calling thread. A worker thread then delivers the last fix held
 * by this object if it is still fresh and, unless that stopped the request, registers updates
 * delivered on the main thread. Fresh updates pass through onNewLocation to the periodic listener.
 * One-time requests wrap the caller's listener, so the first fix or failure stops everything.
 */
package com.bradania.android.sdk.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bradania.android.sdk.Public.EDebug;

import java.util.concurrent.TimeUnit;

public class OldLocationManagerHelper implements LocationHelper {

    private LocationManager locationManager;
    private Context context = null;
    private Location lastLocation = null;
    private LocationListener2 oneTimeListener = null;
    private LocationListener2 periodicListener = null;
    private long maxAgeMs;
    private int minAccuracy;
    /**
     * Volatile because it is written on the caller and worker threads and read on the thread that
     * delivers updates.
     */
    private volatile boolean stopped = false;

    /**
     * The limits are fixed here rather than read from preferences, and no stored fix is loaded, so
     * lastLocation starts empty.
     */
    public OldLocationManagerHelper(Context context) {
        this.context = context.getApplicationContext();
        this.minAccuracy = 200;
        this.maxAgeMs = 30 * 1000;
    }

    private LocationListener locationListener = new LocationListener() {

        @Override
        public void onLocationChanged(@NonNull Location location) {
            // An update after a stop only repeats the stop and is not delivered.
            if (stopped) {
                EDebug.l("SCOldLocationManagerHelper::onLocationChanged::onLocationResult(): STOP!");
                stopLocationUpdates2();
            } else {
                // Updates that fail the static isLocationFresh check below are dropped without
                // notice.
                if (isLocationFresh(location, minAccuracy, maxAgeMs)) {

                    onNewLocation(location);
                    EDebug.l("SCOldLocationManagerHelper::locationCallback::onLocationResult(): %f %f acc = %f", lastLocation.getLatitude(), lastLocation.getLongitude(), lastLocation.getAccuracy());
                }
            }
        }
    };

    private void startLocationManagerUpdates(Context context, long intervalMsec) {
        EDebug.l("SCOldLocationManagerHelper::requestLocationManagerLocation()");

        // The manager is kept in a field so that stopLocationUpdates2 can remove the listener
        // later.
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        EDebug.l("SCOldLocationManagerHelper:: isGPSEnabled -> " + isGPSEnabled + " | isNetworkEnabled -> " + isNetworkEnabled);
        try {
            // Throws only when both providers are off. With at least one on, both are still
            // registered.
            if (!isGPSEnabled && !isNetworkEnabled) {
                throw new Exception("Disabled GPS and/or Network provides");
            } else {

                // From API 30 (R) the Executor overload delivers on the main executor; older
                // versions pass the main Looper. Both use a minimum distance of 0, so only the
                // interval paces updates.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMsec, 0, context.getMainExecutor(), locationListener);
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalMsec, 0, context.getMainExecutor(), locationListener);
                } else {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, intervalMsec, 0, locationListener, Looper.getMainLooper());
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, intervalMsec, 0, locationListener, Looper.getMainLooper());
                }
            }
        } catch (Exception e) {
            EDebug.l(e);
            // In a one-time request periodicListener is the wrapper, which forwards to
            // oneTimeListener and then stops, nulling it. The second check therefore skips, and
            // the caller hears the failure once.
            if (periodicListener != null) {
                periodicListener.onFailed("FATAL ERROR: " + e.getMessage());
            }
            if (oneTimeListener != null) {
                oneTimeListener.onFailed("FATAL ERROR: " + e.getMessage());
            }
            stopLocationUpdates2();
        }
    }

    /**
     * Synchronized so that fixes from the worker thread and the main thread update lastLocation
     * and reach the listener one at a time.
     */
    private synchronized void onNewLocation(Location location) {
        EDebug.l("==== NEW LOCATION! ====");
        EDebug.l("Location -> " + location);

        lastLocation = location;
        if (periodicListener != null) {
            periodicListener.onNewLocation(location);
        }
    }

    @Override
    public void stopLocationUpdates2() {
        EDebug.l("SCOldLocationManagerHelper:stopLocationUpdates()");
        oneTimeListener = null;
        periodicListener = null;
        stopped = true;

        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    @Override
    public void requestPeriodicLocation2(long intervalMsec, LocationListener2 locationListener) {
        // The listener and the flag are set on the calling thread, before the worker starts.
        periodicListener = locationListener;
        stopped = false;
        Thread requestPeriodicThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EDebug.l("SCOldLocationManagerHelper::requestPeriodicLocation()");

                    // lastLocation comes only from earlier updates of this object. A fresh one is
                    // delivered at once, and a stale one is dropped.
                    if (!isLocationFresh(lastLocation, minAccuracy, maxAgeMs)) {
                        lastLocation = null;
                    } else {
                        onNewLocation(lastLocation);
                    }

                    // A one-time request satisfied by the held fix has already stopped here, so no
                    // updates are registered.
                    if (stopped) {
                        return;
                    }
                    startLocationManagerUpdates(context, intervalMsec);

                } catch (Throwable t) {
                    EDebug.l(t);
                }
            }
        });
        requestPeriodicThread.start();
    }

    @Override
    public void requestOneTimeLocation2(LocationListener2 locationListener) {
        EDebug.l("SCOldLocationManagerHelper:requestOneTimeLocation()");
        oneTimeListener = locationListener;

        // The first fix or failure goes to the caller once, then all updates stop; 2000 ms is only
        // the update interval.
        requestPeriodicLocation2(2000, new LocationListener2() {
            @Override
            public void onNewLocation(Location location) {
                EDebug.l("SCOldLocationManagerHelper:requestOneTimeLocation():onNewLocation");
                if (oneTimeListener != null) {
                    oneTimeListener.onNewLocation(location);
                }
                stopLocationUpdates2();
            }

            @Override
            public void onFailed(String msg) {
                EDebug.l("SCOldLocationManagerHelper:requestOneTimeLocation():onFailed: " + msg);
                if (oneTimeListener != null) {
                    oneTimeListener.onFailed(msg);
                }
                stopLocationUpdates2();
            }
        });
    }

    /**
     * Uses the elapsed-realtime clock when the fix carries it, because that clock is monotonic;
     * otherwise it compares the fix time with System.currentTimeMillis.
     */
    public static boolean isLocationFresh(Location location,
                                          int minAccuracy,
                                          long maxAgeMs) {
        if (location == null) {
            return false;
        }

        long currentTimeMs = System.currentTimeMillis();
        long gpsTimeMs = location.getTime();
        long timeAgoMs = currentTimeMs - gpsTimeMs;

        long elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
        // Example: a fix taken 12 s ago by elapsed realtime, with accuracy 150 m, gives timeAgoMs
        // 12000. Both strict comparisons against 200 and 30000 pass, so it is fresh; an accuracy
        // of exactly 200 would fail.
        if (elapsedRealtimeNanos != 0) {
            long elapsedRealtimeNowNanos = SystemClock.elapsedRealtimeNanos();
            timeAgoMs =
                    TimeUnit.MILLISECONDS.convert(
                            elapsedRealtimeNowNanos - elapsedRealtimeNanos,
                            TimeUnit.NANOSECONDS);
        }

        return location.getAccuracy() < minAccuracy && timeAgoMs < maxAgeMs;
    }

    @Override
    public String getType() {
        // The string that LocationHelperFactory.createByType maps to this class.
        return "SC_OLD_LOCATION_MANAGER";
    }

}
