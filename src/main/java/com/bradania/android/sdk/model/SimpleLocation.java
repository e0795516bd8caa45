/*
 * Holds the latitude, longitude, accuracy, provider and time of a location, and converts to and
 * from android.location.Location. Other Location fields are not carried over. Both conversions
 * return null rather than throwing.
 */
package com.bradania.android.sdk.model;

import android.location.Location;

import com.bradania.android.sdk.Public.EDebug;

public class SimpleLocation {
    private Double latitude;
    private Double longitude;
    private Float accuracy;
    private String provider;
    private Long time;

    public SimpleLocation(double latitude, double longitude, float accuracy, String provider, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
        this.provider = provider;
        this.time = time;
    }

    public static SimpleLocation fromLocation(Location location) {
        // Null input yields null.
        if (location == null) return null;
        try {
            return new SimpleLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    location.getAccuracy(),
                    location.getProvider(),
                    location.getTime()
            );
        } catch (Exception e) {
            EDebug.l("@ SimpleLocation::create() -> " + e.getMessage());
            return null;
        }
    }

    public Location toLocation() {
        try {
            // All five fields must be non-null. A source Location whose getProvider() returned
            // null therefore gives null here.
            if (latitude != null && longitude != null && accuracy != null && provider != null && time != null) {
                Location l = new Location(this.provider);
                l.setLatitude(this.latitude);
                l.setLongitude(this.longitude);
                l.setAccuracy(this.accuracy);
                l.setTime(this.time);
                return l;
            } else return null;
        } catch (Exception e) {
            EDebug.l("@ SimpleLocation::generateLocation() -> " + e.getMessage());
            return null;
        }
    }
}
