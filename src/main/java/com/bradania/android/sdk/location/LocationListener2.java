package com.bradania.android.sdk.location;

import android.location.Location;

/** Answer of a location request: a fix (possibly null when none is known) or the reason it failed. */
public interface LocationListener2 {
    void onNewLocation(Location location);

    void onFailed(String errorText);
}
