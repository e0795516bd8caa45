/*
 * Plain value for a circular area given by centre coordinates and a radius, with an id. It has no
 * Gson annotations and is subclassed by ExGeofenceWithTag.
 */
package com.bradania.android.sdk.model.config;

public class ExGeofence {

    private String id;
    private double latitude;
    private double longitude;
    private long radius;

    /**
     * Leaves id null and all numbers at zero.
     */
    public ExGeofence() {

    }

    public ExGeofence(String id, double latitude, double longitude, long radius) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public String getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getRadius() {
        return radius;
    }

    /**
     * Prints the coordinates under the short names lat and lon.
     */
    @Override
    public String toString() {
        return "ExGeofence{" +
                "id='" + id + '\'' +
                ", lat=" + latitude + ", lon=" + longitude +
                ", radius=" + radius +
                '}';
    }
}
