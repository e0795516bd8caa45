/*
 * Adds a string tag to ExGeofence, set once in the constructor with no setter.
 */
package com.bradania.android.sdk.model.config;

public class ExGeofenceWithTag extends ExGeofence {
    private String tag;

    public ExGeofenceWithTag(String id, double latitude, double longitude, long radius, String tag) {
        super(id, latitude, longitude, radius);

        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
