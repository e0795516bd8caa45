package com.bradania.android.sdk.Public.Model;

import android.content.Context;

import com.bradania.android.sdk.config.LocationUtils;

/**
 * A place in the server-list protocol: the client's position sent with the list request
 * (built from the device's best last known fix, when location may be read) and a server's
 * city and country in the list.
 */
public class Location {
    public Double Latitude;
    public Double Longitude;
    public Float Accuracy;
    public String City;
    public String Country;
    public String CountryCode;

    public Location() {
    }

    public Location(Context context) {
        android.location.Location last = LocationUtils.getLastKnownBestLocation(context);
        if (last != null) {
            Latitude = last.getLatitude();
            Longitude = last.getLongitude();
            Accuracy = last.getAccuracy();
        }
    }
}
