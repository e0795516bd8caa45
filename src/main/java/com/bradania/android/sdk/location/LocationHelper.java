/*
 * Common contract for location sources: one-time or periodic requests with a listener, stopping,
 * and a type name.
 */
package com.bradania.android.sdk.location;

public interface LocationHelper {

    String getType();

    void requestOneTimeLocation2(LocationListener2 locationListener);

    void requestPeriodicLocation2(long intervalMsec, LocationListener2 locationListener);

    void stopLocationUpdates2();
}
