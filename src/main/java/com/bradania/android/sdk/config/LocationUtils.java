/*
 * Obtains device positions by several routes and stores and converts them. The routes are
 * LocationHelper instances from LocationHelperFactory (primary, then fallback), a Wi-Fi scan sent
 * to ApiService.geolocate, LocationManager last-known fixes and a Room table keyed by the gateway
 * MAC address. Positions are stored as JSON whose keys ("Time", "Latitude", "Provider" and so on)
 * are shared by locationToJson and convertJson2Location, so the two must change together.
 * storeWifiLocation2 writes the MAC table and getCachedLocation reads it, and both treat a row
 * whose provider is IGNORE as having no usable position. The blocking methods return null when
 * called on the main thread, so they must run on a worker thread.
 */
package com.bradania.android.sdk.config;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.MlsData;
import com.bradania.android.sdk.location.LocationHelper;
import com.bradania.android.sdk.location.LocationHelperFactory;
import com.bradania.android.sdk.location.LocationListener2;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.net.http.ApiService;
import com.bradania.android.sdk.net.http.NetResponse;

import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationUtils {

    /**
     * Receives a percentage from 0 to 100 while requestSyncOneTimeLocation2 waits; it is called on
     * the waiting worker thread, not the UI thread.
     */
    public interface ProgressCallback {
        void onProgress(int percent);
    }

    /**
     * Looks up the position stored for the current network's gateway MAC address. It returns null
     * when the MAC is unknown, no row exists or the row's provider is IGNORE (compared
     * case-insensitively), and any exception is logged and also yields null.
     */
    public static Location getCachedLocation(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            String gatewayMacAddress = CommonUtils.getGatewayMacAddress(applicationContext);
            if (gatewayMacAddress == null) {
                return null;
            }
            MlsData byKey = AppDatabase.getInstance(applicationContext).mlsDataDao().getByKey(gatewayMacAddress);
            if (byKey != null) {
                // convertJson2Location returns null only for a null or empty string; malformed
                // JSON still gives a Location with provider "NONE", which is returned as is.
                Location convertedLocation = convertJson2Location(byKey.loc);
                if (convertedLocation != null) {
                    if (convertedLocation.getProvider().toUpperCase().contentEquals("IGNORE")) {
                        return null;
                    }
                }
                return convertedLocation;
            }
            return null;
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
        return null;
    }

    /**
     * Blocking request with no progress reporting; same threading rule and return values as
     * requestSyncOneTimeLocation2.
     */
    public static Location requestSyncOneTimeLocation3(Context context, long timeoutMs) {
        EDebug.log("LocationUtils::requestSyncOneTimeLocation(): caller -> " + CommonUtils.getCallerStackInfo(4));
        return LocationUtils.requestSyncOneTimeLocation2(context, timeoutMs, null);
    }

    /**
     * Blocks the caller while it asks the primary helper and then, if that yields nothing, the
     * fallback helper, each for up to timeoutMs. It returns the first location delivered, or null
     * on the UI thread, when both helpers fail or when both time out.
     */
    public static Location requestSyncOneTimeLocation2(Context context, long timeoutMs, ProgressCallback callback) {
        EDebug.log("LocationUtils::requestSyncOneTimeLocation(): caller -> " + CommonUtils.getCallerStackInfo(4));
        // Sleeping on the main thread would freeze the UI, so the call is refused here instead.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            EDebug.log("@ LocationUtils::requestSyncOneTimeLocation(): UI THREAD call! Prevent ANRs.");
            return null;
        }
        // Either slot may be null; null helpers are skipped in the loop below.
        LocationHelper[] helperArray = {
                LocationHelperFactory.create(context),
                LocationHelperFactory.createFallback(context)
        };
        // Progress is measured against both helpers' timeouts together
        long timeout = timeoutMs * 2;
        // startTime is taken once, so reported progress keeps rising across both helpers instead
        // of restarting at 0 for the fallback.
        long startTime = System.currentTimeMillis();
        // Shared by both helpers, so a location the first helper delivers after its own wait ended
        // is still picked up by the second helper's loop condition and returned.
        AtomicReference<Location> result = new AtomicReference<>();

        for (LocationHelper helper : helperArray) {
            if (helper == null) {
                continue;
            }

            // These are atomic holders so the anonymous listener can write to them from another
            // thread; a captured local variable would have to be final.
            AtomicBoolean onFailedCalled = new AtomicBoolean(false);

            // The callbacks may arrive on another thread; they only set the atomic holders that
            // the loop below polls.
            helper.requestOneTimeLocation2(new LocationListener2() {
                @Override
                public void onNewLocation(Location location2) {
                    EDebug.log("LocationUtils:requestSyncOneTimeLocation:onNewLocation: " + helper.getType() + " | " + location2);
                    result.set(location2);
                }

                @Override
                public void onFailed(String errorText) {
                    EDebug.log("@ LocationUtils:requestSyncOneTimeLocation:onFailed: " + helper.getType() + " | " + errorText);
                    onFailedCalled.set(true);
                }
            });

            // Number of 100 ms polling steps, e.g. timeoutMs 5000 gives 50 steps; a timeoutMs
            // under 100 gives 0 steps, so the helper gets no wait at all.
            long lim = timeoutMs / 100L;
            // The loop also stops on onFailed, so a failing primary helper hands over to the
            // fallback without waiting out its timeout.
            for (long j = 0L; j < lim && result.get() == null && !onFailedCalled.get(); ++j) {
                CommonUtils.sleepQuietly(100L);
                if (callback != null) {
                    // Example: timeoutMs 5000 makes timeout 10000; after 3000 ms have elapsed
                    // progress is 30, and if the primary helper used its full wait the fallback
                    // starts near 50.
                    int progress = (int)((double)(System.currentTimeMillis() - startTime) * 1.0D / (double)timeout * 100.0D);
                    // Sleep overshoot can push elapsed time past both timeouts combined, so the
                    // value is clamped.
                    if (progress > 100) {
                        progress = 100;
                    }

                    callback.onProgress(progress);
                }
            }

            Location found = result.get();
            if (found != null) {
                if (callback != null) {
                    // Jumps to 100 when a location arrives early so the caller sees completion.
                    callback.onProgress(100);
                }

                return found;
            }
        }

        // Reached only when no helper produced a location; no final progress callback is made on
        // this path.
        return null;
    }

    /**
     * Gets a Wi-Fi based position from the geolocate service, sending at most one request per 30
     * minutes unless forceUpdate is true, and keeps the result as JSON in PreferenceStore. It
     * returns null on the main thread, on an empty scan list, on a missing or non-200 response, or
     * on any exception.
     */
    public static Location getMLSLocation(Context context, boolean forceUpdate) {
        try {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                EDebug.log("@ LocationUtils::getMLSLocation: MAIN THREAD");
                return null;
            }

            Context appContext = context.getApplicationContext();
            String mlsData = PreferenceStore.getInstance(appContext).getMlsData();
            EDebug.log("==== MLS PREF =====");
            EDebug.log(mlsData);
            Location cachedLocation = LocationUtils.convertJson2Location(mlsData);
            // 1800000 ms is 30 minutes; e.g. a cached entry timed 10 minutes ago is returned
            // without scanning, one timed 40 minutes ago triggers a new request.
            if (forceUpdate || cachedLocation == null || cachedLocation.getTime() <= System.currentTimeMillis() - 1800000L) {
                WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
                // startScan only starts an asynchronous scan and no completion broadcast is
                // awaited, so the code waits a fixed time instead.
                wifiManager.startScan();
                long timeout = System.currentTimeMillis() + 5000L;

                // Waits about 5 s in 1 s steps whatever the scan does; getScanResults then returns
                // the list current at that moment, which may come from an earlier scan.
                while (System.currentTimeMillis() < timeout) {
                    CommonUtils.sleepQuietly(1000L);
                    EDebug.log("LocationUtils::getMLSLocation::Scanning Wifi networks...");
                }

                JSONArray wifiArray = new JSONArray();
                try {
                    if (wifiManager.getScanResults().isEmpty()) {
                        EDebug.log("@ LocationUtils::getMLSLocation:: empty ScanResults list");
                        return null;
                    }

                    // Each access point contributes its BSSID as macAddress and its received level
                    // in dBm as signalStrength.
                    for (ScanResult scanResult : wifiManager.getScanResults()) {
                        JSONObject wifiJson = new JSONObject();
                        wifiJson.put("macAddress", scanResult.BSSID);
                        wifiJson.put("signalStrength", scanResult.level);
                        wifiArray.put(wifiJson);
                    }
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                    return null;
                }
                JSONObject geoJson = new JSONObject();
                // The request body is {"wifiAccessPoints": [...]} with one object per access
                // point.
                geoJson.put("wifiAccessPoints", wifiArray);
                EDebug.log("LocationUtils::getMLSLocation JSON -> " + geoJson);
                NetResponse response = ApiService.getInstance().geolocate(geoJson.toString());
                EDebug.log("LocationUtils::getMLSLocation:: response => " + response);
                if (response == null) {
                    EDebug.log("@ LocationUtils::getMLSLocation:: response == null");
                    return null;
                }

                if (response.getCode() != 200) {
                    EDebug.log("@ LocationUtils::getMLSLocation:: response.code = " + response.getCode());
                    return null;
                }
                String responseBodyStr = response.getBody();
                // Expects location.lat, location.lng and accuracy; a missing key throws
                // JSONException, which the outer catch turns into null, leaving the cached value
                // unchanged.
                JSONObject responseJson = new JSONObject(responseBodyStr);
                double lat = responseJson.getJSONObject("location").getDouble("lat");
                double lng = responseJson.getJSONObject("location").getDouble("lng");
                float accuracy = (float) responseJson.getDouble("accuracy");

                // A current Time is stamped on the new location so the 30-minute check on later
                // calls measures from this request.
                Location location = new Location("MLS");
                location.setAccuracy(accuracy);
                location.setLatitude(lat);
                location.setLongitude(lng);
                location.setTime(System.currentTimeMillis());
                // Elapsed realtime is set too, so isLocationFresh can measure this location's age
                // with the monotonic clock.
                location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                // The preference is only overwritten after a successful response.
                PreferenceStore.getInstance(appContext).saveMlsData(LocationUtils.locationToJson(location).toString());
                return location;
            }
            // Reached only when forceUpdate is false and the cached location is younger than 30
            // minutes.
            EDebug.log("! LocationUtils::getMLSLocation: 1 request per 30 minutes");
            return cachedLocation;
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
        return null;
    }

    /**
     * Reverses locationToJson: each known key is copied when present, and absent ones keep
     * Location defaults such as 0 coordinates and provider "NONE". Parse errors are logged and the
     * partly filled location is returned, so null comes back only for null or empty input. The
     * "Altitude" key that locationToJson may write is not read back.
     */
    public static Location convertJson2Location(String jsonStr) {
        if (jsonStr == null || jsonStr.isEmpty()) {
            EDebug.log("LocationUtils::convertJson2Location:: jsonStr == null");
            return null;
        } else {
            Location location = new Location("NONE");
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                if (jsonObject.has("Provider")) {
                    location.setProvider(jsonObject.getString("Provider"));
                }
                if (jsonObject.has("Time")) {
                    location.setTime(jsonObject.getLong("Time"));
                }
                if (jsonObject.has("Latitude")) {
                    location.setLatitude(jsonObject.getDouble("Latitude"));
                }
                if (jsonObject.has("Longitude")) {
                    location.setLongitude(jsonObject.getDouble("Longitude"));
                }
                if (jsonObject.has("Accuracy")) {
                    location.setAccuracy((float)jsonObject.getDouble("Accuracy"));
                }
                if (jsonObject.has("Speed")) {
                    location.setSpeed((float)jsonObject.getDouble("Speed"));
                }
                // setSpeedAccuracyMetersPerSecond exists only from API 26, so on older devices the
                // stored value is skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && jsonObject.has("SpeedAccMps")) {
                    location.setSpeedAccuracyMetersPerSecond((float)jsonObject.getDouble("SpeedAccMps"));
                }
                if (jsonObject.has("ElapsedRealtimeNanos")) {
                    location.setElapsedRealtimeNanos(jsonObject.getLong("ElapsedRealtimeNanos"));
                }
            } catch (Exception e) {
                EDebug.logThrowable(e);
            }

            return location;
        }
    }

    /**
     * Returns a country code by reverse geocoding the location, falling back to the network
     * country from TelephonyManager, and may return null. Geocoder.getFromLocation blocks, so
     * callers should avoid the main thread.
     */
    public static String getCountryCode2(Context context, Location location) {
        String countryCode = null;

        try {
            if (location != null) {
                try {
                    EDebug.log("LocationUtils::getCountryCode(): Location -> " + location);
                    Geocoder geocoder = new Geocoder(context, Locale.US);
                    List<Address> geocoderResponse = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (geocoderResponse != null && !geocoderResponse.isEmpty()) {
                        String geocoderCountryCode = geocoderResponse.get(0).getCountryCode();
                        // Accepts only a non-empty code of at most two characters that is not all
                        // digits: "DE" passes, while "DEU" or "49" is rejected and the telephony
                        // fallback is used; a null code throws NullPointerException, caught below.
                        if (!geocoderCountryCode.isEmpty() && geocoderCountryCode.length() <= 2
                                && !TextUtils.isDigitsOnly(geocoderCountryCode)) {
                            countryCode = geocoderCountryCode;
                        }

                        EDebug.log("LocationUtils::getCountryCode(): Geocoder countryCode -> " + countryCode);
                    }
                } catch (NullPointerException e) {
                    EDebug.log("@ LocationUtils::getCountryCode(): Can't get countryCode (Geocoder): " + e.getMessage());
                } catch (IOException e) {
                    EDebug.log("@ LocationUtils::getCountryCode(): Can't get countryCode (Geocoder): " + e.getMessage());
                }
            }

            // The telephony fallback also runs when location is null or geocoding threw.
            if (countryCode == null) {
                TelephonyManager telephonyManager = SubscriptionHelper.getInstance().getTelephonyManager(context);
                if (telephonyManager != null) {
                    // The network ISO code is uppercased to match the Geocoder's form; an empty
                    // value stays empty and is returned as is.
                    countryCode = telephonyManager.getNetworkCountryIso().toUpperCase();
                }

                EDebug.log("LocationUtils::getCountryCode(): TelephonyManager countryCode -> " + countryCode);
            }
        } catch (Throwable e) {
            EDebug.logThrowable(e);
        }

        return countryCode;
    }

    /**
     * Reverse-geocodes the locality name. It returns null when location is null, no address is
     * found, the address has no locality or the Geocoder throws; with escapeUnicode a non-empty
     * name is passed through CommonUtils.escapeUnicode.
     */
    public static String getCityName(Context context, Location location, boolean escapeUnicode) {
        String cityName = null;
        if (location != null) {
            try {
                Geocoder geocoder = new Geocoder(context, Locale.US);
                List<Address> geocoderResponse = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (geocoderResponse != null && !geocoderResponse.isEmpty()) {
                    cityName = geocoderResponse.get(0).getLocality();
                    if (cityName != null && !cityName.isEmpty() && escapeUnicode) {
                        cityName = CommonUtils.escapeUnicode(cityName);
                    }
                }
            } catch (NullPointerException e) {
                EDebug.log("@ LocationUtils:getCityName: Can't get cityName (Geocoder): " + e.getMessage());
            } catch (IOException e) {
                EDebug.log("@ LocationUtils:getCityName: Can't get cityName (Geocoder): " + e.getMessage());
            }
        }

        return cityName;
    }

    /**
     * Builds a one-line summary of the location for logs, or null for a null location; speed
     * accuracy is appended only on API 26 and later.
     */
    public static String convertLocation2String(Location location) {
        String resp = null;
        if (location == null) {
            EDebug.log("LocationUtils::convertLocation2String:: location == null");
        } else {
            resp = "Time: " + location.getTime() + " | Latitude: " + location.getLatitude() + " | Longitude: " + location.getLongitude() + " | Accuracy: " + location.getAccuracy() + " | Provider: " + location.getProvider() + " | Speed: " + location.getSpeed() + " | ";
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resp = new StringBuilder(resp).append("SpeedAccuracyMetersPerSecond: ").append(location.getSpeedAccuracyMetersPerSecond()).toString();
            }
        }

        return resp;
    }

    /**
     * Asynchronous request. With Google Play Services it asks the primary helper and, on failure,
     * a fallback helper, reporting through listener. Without them it reports at once, on the
     * calling thread, the most accurate last-known fix across all providers, which may be null.
     * Exceptions thrown while setting up go to onFailed with a "FATAL ERROR:" prefix.
     */
    public static void requestAsyncOneTimeLocation2(final Context context, final LocationListener2 listener) {
        EDebug.log("LocationUtils::requestAsyncOneTimeLocation(): caller -> " + CommonUtils.getCallerStackInfo(4));

        try {
            if (isGooglePlayServicesAvailable2(context)) {
                final LocationHelper helper = LocationHelperFactory.create(context);
                helper.requestOneTimeLocation2(new LocationListener2() {
                    @Override
                    public void onNewLocation(Location location) {
                        EDebug.log("LocationUtils:requestAsyncOneTimeLocation:onNewLocation: " + helper.getType() + " | " + location);
                        listener.onNewLocation(location);
                    }

                    @Override
                    public void onFailed(String errorText) {
                        EDebug.log("LocationUtils:requestAsyncOneTimeLocation:onFailed: " + helper.getType() + " | " + errorText);
                        // The fallback helper is created only after the primary one has failed.
                        final LocationHelper fallbackHelper = LocationHelperFactory.createFallback(context);
                        if (fallbackHelper == null) {
                            EDebug.log("LocationUtils:requestAsyncOneTimeLocation:onFailed: fallbackLocationHelper == null");
                            // With no fallback available the listener gets the primary helper's
                            // error text.
                            listener.onFailed(errorText);
                        } else {
                            fallbackHelper.requestOneTimeLocation2(new LocationListener2() {
                                @Override
                                public void onNewLocation(Location location) {
                                    EDebug.log("LocationUtils:requestAsyncOneTimeLocation:onNewLocation:fallbackLocationHelper - " + fallbackHelper.getType() + " | " + location);
                                    listener.onNewLocation(location);
                                }

                                @Override
                                public void onFailed(String errorText) {
                                    EDebug.log("LocationUtils:requestAsyncOneTimeLocation:onFailed:fallbackLocationHelper - " + fallbackHelper.getType() + " | " + errorText);
                                    listener.onFailed(errorText);
                                }
                            });
                        }
                    }
                });
            } else {
                LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null) {
                    Location bestLocation = null;
                    List<String> providers = locationManager.getAllProviders();
                    List<Location> locationList = new ArrayList();

                    for (String provider : providers) {
                        // getLastKnownLocation throws SecurityException without location
                        // permission; the catch below reports it through onFailed.
                        Location lastKnownLocation = locationManager.getLastKnownLocation(provider);
                        locationList.add(lastKnownLocation);
                    }

                    for (Location currentLocation : locationList) {
                        if (currentLocation == null) {
                            continue;
                        }

                        // A smaller getAccuracy value is a smaller uncertainty radius, so it wins;
                        // on a tie the earlier provider is kept.
                        if (bestLocation == null || bestLocation.getAccuracy() > currentLocation.getAccuracy()) {
                            bestLocation = currentLocation;
                        }
                    }

                    // null is passed to onNewLocation when no provider has a last-known fix.
                    listener.onNewLocation(bestLocation);
                }
            }
        } catch (Exception exc) {
            EDebug.logThrowable(exc);
            listener.onFailed("FATAL ERROR: " + exc.getMessage());
        }

    }

    /**
     * True only when the accuracy radius is strictly below accuracyThreshold metres and the age is
     * strictly below ageThreshold milliseconds. Example: accuracy 25 with threshold 30 and age
     * 60000 with threshold 120000 gives true; accuracy 30 gives false.
     */
    public static boolean isLocationFresh(Location location, int accuracyThreshold, long ageThreshold) {
        if (location == null) {
            return false;
        } else {
            long locationAge;
            // Elapsed realtime is preferred because it is monotonic; a value of 0 means it was
            // never set, so the wall-clock Time is used.
            if (location.getElapsedRealtimeNanos() != 0L) {
                // The nanosecond difference is converted to milliseconds, truncating any
                // remainder.
                locationAge = TimeUnit.MILLISECONDS.convert(SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos(), TimeUnit.NANOSECONDS);
            } else {
                locationAge = System.currentTimeMillis() - location.getTime();
            }

            return location.getAccuracy() < (float)accuracyThreshold && locationAge < ageThreshold;
        }
    }

    /**
     * Serializes into the JSON form that convertJson2Location reads, or returns null for null.
     * Values pass through CommonUtils.roundDouble with 5 for coordinates, 2 for accuracy and
     * altitude and 4 for speed values.
     */
    public static JSONObject locationToJson(Location location) {
        if (location == null) {
            return null;
        } else {
            JSONObject jsonObject = new JSONObject();

            try {
                jsonObject.put("Time", location.getTime());
                jsonObject.put("Latitude", CommonUtils.roundDouble(location.getLatitude(), 5));
                jsonObject.put("Longitude", CommonUtils.roundDouble(location.getLongitude(), 5));
                jsonObject.put("Accuracy", CommonUtils.roundDouble((double)location.getAccuracy(), 2));
                jsonObject.put("Provider", location.getProvider());
                jsonObject.put("Speed", CommonUtils.roundDouble((double)location.getSpeed(), 4));
                // Altitude is written only when present and non-zero.
                if (location.hasAltitude() && location.getAltitude() != 0.0D) {
                    jsonObject.put("Altitude", CommonUtils.roundDouble(location.getAltitude(), 2));
                }

                jsonObject.put("ElapsedRealtimeNanos", location.getElapsedRealtimeNanos());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    jsonObject.put("SpeedAccMps", CommonUtils.roundDouble((double)location.getSpeedAccuracyMetersPerSecond(), 4));
                }
            } catch (Exception exc) {
                EDebug.logThrowable(exc);
            }

            return jsonObject;
        }
    }

    /**
     * Records a position for the current gateway MAC in the table getCachedLocation reads,
     * rejecting positions less accurate than the Wi-Fi threshold. The first accepted position is
     * stored with a "_DB" provider suffix. A later one that differs after rounding to two places
     * is stored with provider IGNORE, and from then on this method returns early for that MAC
     * without writing again.
     */
    public static void storeWifiLocation2(Context context, Location location) {
        try {
            if (location != null && context != null) {
                Context appContext = context.getApplicationContext();
                int wifiAccuracyThreshold = PreferenceStore.getInstance(appContext).getWifiAccuracyThreshold();
                // The negated comparison accepts equal accuracy; with threshold 50, accuracy 50
                // passes and 50.5 is rejected.
                if (!(location.getAccuracy() > (float)wifiAccuracyThreshold)) {
                    String gatewayMacAddr = CommonUtils.getGatewayMacAddress(context);
                    if (gatewayMacAddr != null) {
                        AppDatabase dbInstance = AppDatabase.getInstance(context);
                        MlsData mlsdata = dbInstance.mlsDataDao().getByKey(gatewayMacAddr);
                        // A BSSID whose stored position differs from the new one gets marked IGNORE
                        boolean isDifferentLocation = false;
                        if (mlsdata != null) {
                            Location found = LocationUtils.convertJson2Location(mlsdata.loc);
                            if (found == null) {
                                return;
                            }

                            if (found.getProvider().toUpperCase().contentEquals("IGNORE")) {
                                EDebug.log("LocationUtils::storeWifiLocation(): BSSID marked IGNORE");
                                return;
                            }

                            if (location.getAccuracy() <= (float)wifiAccuracyThreshold) {
                                // Positions agreeing at two decimal places count as the same
                                // place, e.g. latitudes 52.521 and 52.523 match, while 52.521 and
                                // 52.541 mark the MAC IGNORE.
                                double latitude1 = CommonUtils.roundDouble(found.getLatitude(), 2);
                                double longitude1 = CommonUtils.roundDouble(found.getLongitude(), 2);
                                double latitude2 = CommonUtils.roundDouble(location.getLatitude(), 2);
                                double longitude2 = CommonUtils.roundDouble(location.getLongitude(), 2);
                                if (!(latitude1 == latitude2 && longitude1 == longitude2)) {
                                    isDifferentLocation = true;
                                }

                                EDebug.log("lat1 -> " + latitude1 + " | lng1 -> " + longitude1 + " | lat2 -> " + latitude2 + " | lng2 -> " + longitude2);
                            } else {
                                EDebug.log("! LocationUtils::storeWifiLocation(): accurate location already stored in DB");
                                return;
                            }
                        }

                        // A copy is changed so that the caller's location keeps its own provider.
                        Location locationForDb = new Location(location);
                        if (isDifferentLocation) {
                            locationForDb.setProvider("IGNORE");
                            EDebug.log("! LocationUtils::storeWifiLocation(): MARKED IGNORE");
                        } else {
                            String locationProvider = locationForDb.getProvider();
                            // Prevents a repeated suffix: "MLS" becomes "MLS_DB", while "MLS_DB"
                            // or any provider already containing "DB" is left as is.
                            if (!locationProvider.contains("DB")) {
                                locationForDb.setProvider(locationProvider + "_DB");
                            }
                        }

                        MlsData mlsdata2 = new MlsData();
                        mlsdata2.key = gatewayMacAddr;
                        mlsdata2.loc = LocationUtils.locationToJson(locationForDb).toString();
                        dbInstance.mlsDataDao().insert(new MlsData[]{mlsdata2});
                        EDebug.log("LocationUtils::storeWifiLocation(): inserted new Location for current BSSID -> " + mlsdata2.key + " | Location -> " + mlsdata2.loc);
                    }
                } else {
                    EDebug.log("! LocationUtils::storeWifiLocation(): location accurate not valid");
                }
            } else {
                EDebug.log("@ LocationUtils::storeWifiLocation(): location || context == null");
            }
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
    }

    /**
     * Only ConnectionResult.SUCCESS counts; any other status, such as missing or outdated
     * services, is treated as unavailable.
     */
    public static boolean isGooglePlayServicesAvailable2(Context context) {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        return  availability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * True when GPS or network location is enabled; an exception from either check, including one
     * from a null LocationManager, counts as disabled.
     */
    public static boolean isLocationProviderEnabled(Context context) {
        LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsIsOn = false;
        boolean networkIsOn = false;

        try {
            gpsIsOn = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ignored) {
        }

        try {
            networkIsOn = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ignored) {
        }

        return gpsIsOn || networkIsOn;
    }

    /**
     * Requires both fine and coarse location to be granted; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0;
    }

    /**
     * Unlike hasLocationPermission, this proceeds when either permission is granted. It returns
     * the last-known fix with the smallest accuracy radius across all providers without requesting
     * a new one, or null without permission or when no provider has a fix.
     */
    public static Location getLastKnownBestLocation(Context context) {
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return null;
        } else {
            LocationManager locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return null;
            } else {
                Location bestLocation = null;
                List<String> providers = locationManager.getAllProviders();
                List<Location> locationList = new ArrayList();
                providers.forEach((provider) -> {
                    Location loc = locationManager.getLastKnownLocation(provider);
                    locationList.add(loc);
                });

                for (Location location : locationList) {
                    if (location == null) {
                        continue;
                    }

                    // On equal accuracy the earlier provider's fix is kept.
                    bestLocation = bestLocation == null ? location : (bestLocation.getAccuracy() > location.getAccuracy() ? location : bestLocation);
                }

                return bestLocation;
            }
        }
    }
}
