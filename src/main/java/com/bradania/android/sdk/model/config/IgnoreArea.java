/*
 * Holds one circular area of a job, given by latitude, longitude and radius as read by Gson;
 * absent keys leave the values at zero.
 */
package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

public class IgnoreArea {

    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("radius")
    private long radius;

    public IgnoreArea() {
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

}
