/*
 * Registers two Google Play services geofences around a device location and persists their centres
 * through PreferenceStore as Gson-serialized SimpleLocation JSON. A small "MainArea" circle is
 * snapped onto a 100 m grid anchored at the first main location ever saved, and a 100 km "BigArea"
 * circle is registered only while no big-area centre is stored. start, addGeofence or
 * addBigGeofence must run before any registration, since they create the GeofencingClient it uses;
 * start obtains a one-time location while addGeofence takes a given one. Both fences fire the same
 * cached PendingIntent to GeofenceBroadcastReceiver, and each centre is stored only in the success
 * callback of its registration.
 */
package com.bradania.android.sdk.network;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.bradania.android.sdk.BroadcastReceivers.GeofenceBroadcastReceiver;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.model.SimpleLocation;
import com.bradania.android.sdk.location.LocationListener2;

import com.google.gson.Gson;

public class GeofenceHelper {

    /**
     * Gson instance used to serialize and parse every stored SimpleLocation JSON string.
     */
    Gson serviceRegistry;
    /**
     * Built lazily by getGeofencePendingIntent and then reused for every registration.
     */
    PendingIntent pendingIntent = null;
    Context context;
    /**
     * Null until start, addGeofence or addBigGeofence assigns it; both register methods
     * dereference it.
     */
    GeofencingClient geofencingClient;

    public GeofenceHelper(Context context) {
        // Keeps the application context rather than the passed one, so the helper can outlive the
        // caller's component.
        this.context = context.getApplicationContext();
        this.serviceRegistry = new Gson();
    }

    // Radius in meters
    public static final float mainAreaRadius = (float) (50 * Math.sqrt(2));

    // Build a Geofence object for a circular region
    private Geofence buildCircularGeofence(Location location, float radius, String requestId) {
        // Notification responsiveness is 5000 ms and the loitering delay 180000 ms, so a DWELL
        // transition is reported after three minutes inside the circle; the fence never expires
        // and reports enter, dwell and exit.
        return new Geofence.Builder()
                .setRequestId(requestId)
                .setCircularRegion(
                        location.getLatitude(),
                        location.getLongitude(),
                        radius
                )
                .setNotificationResponsiveness(5000)
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(
                        Geofence.GEOFENCE_TRANSITION_ENTER |
                                Geofence.GEOFENCE_TRANSITION_DWELL |
                                Geofence.GEOFENCE_TRANSITION_EXIT
                )
                .setLoiteringDelay(180000)
                .build();
    }

    // Build geofencing request from geofence
    private GeofencingRequest buildGeofencingRequest(Geofence geofence) {
        // Each request carries exactly one geofence; adding a fence whose request id is already
        // registered replaces the old one, so re-registering "MainArea" moves it.
        GeofencingRequest.Builder builder = new GeofencingRequest.Builder();
        builder.addGeofence(geofence);
        return builder.build();
    }

    /**
     * Static entry points forward to the private methods; the two register wrappers still need
     * geofencingClient to be set beforehand.
     */
    public static void registerMainArea(GeofenceHelper helper, Location location) {
        helper.registerMainGeofence(location);
    }

    public static void registerBigArea(GeofenceHelper helper, Location location) {
        helper.registerBigGeofence(location);
    }

    /**
     * The save wrappers only write PreferenceStore entries and register no geofence: saveBigArea
     * stores the big-area centre, saveMainArea the main and last location.
     */
    public static void saveBigArea(GeofenceHelper helper, Location location) {
        helper.saveRegionData(location);
    }

    public static void saveMainArea(GeofenceHelper helper, Location location) {
        helper.saveLocationAndUpdate(location);
    }

    private void requestLocationAndRegister() {
        // The listener fires asynchronously; for each non-null location the main fence is
        // registered, and the big one only if no big-area centre has been stored yet.
        LocationUtils.requestAsyncOneTimeLocation2(context, new LocationListener2(){
            @Override
            public void onNewLocation(Location location) {
                if(location != null) {
                    registerMainGeofence(location);
                    if(getBigAreaLocation() == null) {
                        EDebug.log("GeofenceHelper::requestLocationAndRegisterGeofence: register BIG geofence");
                        registerBigGeofence(location);
                    }
                } else EDebug.log("@ GeofenceHelper::onLocationUpdateListener: location == null");
            }

            @Override
            public void onFailed(String message) {
                EDebug.log("@ GeofenceHelper::requestOneTimeLocation:onFailed: "+message);
            }
        });
        return;
    }

    /**
     * Returns true when current lies less than 100000 m from the stored big-area centre, the big
     * fence's radius; e.g. 80 km away gives true. A missing stored centre or a null location gives
     * false.
     */
    public boolean isInBigArea(Context context, Location current){
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        String json = preferenceStore.getBigAreaJson();
        if(json == null || current == null || context == null) return false;
        Location setLocation = new Gson().fromJson(json, SimpleLocation.class).toLocation();
        // distanceBetween writes the distance in meters into results[0]; the extra slots hold the
        // bearings it may also write.
        float[] results = new float[3];
        Location.distanceBetween(current.getLatitude(), current.getLongitude(),
                setLocation.getLatitude(), setLocation.getLongitude(), results);
        return results[0] < 100000f;
    }

    /**
     * A null result means no big fence has been recorded as registered, which is what gates big
     * registration in addGeofence and requestLocationAndRegister.
     */
    public Location getBigAreaLocation(){
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        String json = preferenceStore.getBigAreaJson();
        if(json == null) {
            EDebug.log("GeofenceHelper::setBigTestAreaLocationsJson == NULL");
            return null;
        }
        return serviceRegistry.fromJson(json, SimpleLocation.class).toLocation();
    }

    /**
     * Registers a 100 km circle named "BigArea" and stores its centre only after Play services
     * reports success; a failure is just logged and stores nothing, so callers checking
     * getBigAreaLocation will register it again.
     */
    private void registerBigGeofence(Location location) {
        geofencingClient.addGeofences(
                buildGeofencingRequest(buildCircularGeofence(location, 100000f, "BigArea")),
                getGeofencePendingIntent())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        EDebug.log("GeofenceHelper::registerBigGeofence::onSuccess");
                        saveRegionData(location);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        EDebug.log("@ GeofenceHelper::registerBigGeofence::onFailure");
                        EDebug.logThrowable(e);
                    }
                });
    }

    private PendingIntent getGeofencePendingIntent() {
        if (pendingIntent != null)
            return pendingIntent;

        Intent intent = new Intent(context, GeofenceBroadcastReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT yields one shared broadcast PendingIntent;
        // FLAG_MUTABLE lets Play services attach the geofencing event to the intent before
        // delivery.
        pendingIntent = PendingIntent.getBroadcast(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE
        );
        return pendingIntent;
    }

    /**
     * Snaps location onto the grid of the first saved main location, then registers the "MainArea"
     * circle of 50·√2 ≈ 70.7 m, half the diagonal of a 100 m grid square. The passed Location is
     * modified in place, and any exception while building or submitting is caught and logged.
     */
    private void registerMainGeofence(Location location) {
        try {
            PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
            String json = preferenceStore.getMainAreaJson();
            if (json != null) {  //If not first time, use main location to create offset.
                Location savedLoc = serviceRegistry.fromJson(json, SimpleLocation.class).toLocation();
                // GeoMath.metersOffset gives the offset from the saved centre to the new point,
                // with the latitude component first, as the sign checks below treat it.
                long[] metersOffset = GeoMath.metersOffset(savedLoc.getLatitude(), savedLoc.getLongitude(),
                        location.getLatitude(), location.getLongitude());
                // Rounding works on the magnitude and restores the sign so truncating division by
                // 100 rounds symmetrically: 149 becomes 199 and 1 step (100 m), 151 becomes 201
                // and 2 steps, -149 becomes -199 and -1 step.
                boolean isNegativeLat = metersOffset[0] < 0, isNegativeLon = metersOffset[1] < 0;
                // Snap the offset to the nearest 100 m grid step
                metersOffset[0] = (Math.abs(metersOffset[0]) + 50L);
                metersOffset[1] = (Math.abs(metersOffset[1]) + 50L);
                if(isNegativeLat) metersOffset[0] = metersOffset[0] * -1L;
                if(isNegativeLon) metersOffset[1] = metersOffset[1] * -1L;
                int latStep = (int) (metersOffset[0] / 100L);
                int lonStep = (int) (metersOffset[1] / 100L);
                // The snapped point is the saved centre moved by whole 100 m steps, so main fence
                // centres share one grid.
                double[] result = GeoMath.offsetPoint(savedLoc.getLatitude(), savedLoc.getLongitude(),
                        latStep * 100, lonStep * 100);
                location.setLatitude(result[0]);
                location.setLongitude(result[1]);
            }

            geofencingClient.addGeofences(
                    buildGeofencingRequest(buildCircularGeofence(location, mainAreaRadius, "MainArea")),
                    getGeofencePendingIntent())
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            EDebug.log("GeofenceHelper::registerGeofence::onSuccess");
                            // On success the snapped location is saved: the main-area anchor only
                            // if none exists yet, the last location every time.
                            saveLocationAndUpdate(location);
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            EDebug.log("@ GeofenceHelper::registerGeofence::onFailure");
                            EDebug.logThrowable(e);
                        }
                    });
        } catch (Exception e){ EDebug.logThrowable(e);}
    }

    private void saveLocationAndUpdate(Location location) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        SimpleLocation simpleLocation = SimpleLocation.fromLocation(location);
        // Writing the anchor only when absent keeps the grid origin fixed: the first registered
        // main location stays the origin for all later snaps.
        if(preferenceStore.getMainAreaJson() == null) preferenceStore.setMainAreaJson(serviceRegistry.toJson(simpleLocation));
        preferenceStore.setLastLocationJson(serviceRegistry.toJson(simpleLocation));
        updateLocationState(preferenceStore, simpleLocation);
    }

    private void saveRegionData(Location location) {
        PreferenceStore preferenceStore = PreferenceStore.getInstance(context);
        SimpleLocation simpleLocation = SimpleLocation.fromLocation(location);
        preferenceStore.setBigAreaJson(serviceRegistry.toJson(simpleLocation));
    }

    private void updateLocationState(PreferenceStore preferenceStore, SimpleLocation lastLocation) {
    }

    public void start() {
        // The client must exist before the asynchronous location request, because its callback
        // registers fences with it.
        geofencingClient = LocationServices.getGeofencingClient(context);
        requestLocationAndRegister();
    }

    public void addGeofence(Location location) {
        // A null location falls back to start, which fetches a fresh one-time location instead.
        if(location == null) { start(); return; }
        geofencingClient = LocationServices.getGeofencingClient(context);
        // The big fence is submitted before the main one, and only while no big-area centre is
        // stored.
        if(getBigAreaLocation() == null) {
            EDebug.log("GeofenceHelper::addGeofence: register BIG geofence");
            registerBigGeofence(location);
        }
        registerMainGeofence(location);
    }

    /**
     * Registers the big fence without checking for a stored centre, replacing any existing
     * "BigArea" fence.
     */
    public void addBigGeofence(Location location) {
        geofencingClient = LocationServices.getGeofencingClient(context);
        registerBigGeofence(location);
    }
}
