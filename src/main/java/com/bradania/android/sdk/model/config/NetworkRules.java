package com.bradania.android.sdk.model.config;

import com.google.gson.annotations.SerializedName;

/** Which networks the SDK may use for its data tasks. */
public class NetworkRules {
    /** Data tasks only over Wi-Fi. */
    @SerializedName("wifiOnly")
    public boolean wifiOnly;

    @Override
    public String toString() {
        return "NetworkRules{wifiOnly=" + wifiOnly + '}';
    }
}
