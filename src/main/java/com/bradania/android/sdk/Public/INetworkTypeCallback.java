package com.bradania.android.sdk.Public;

/** Answer of BradaniaSDK.getCurrentNetwork: the connection type ("WIFI", "LTE", ...). */
public interface INetworkTypeCallback {
    void onComplete(String networkType);
}
