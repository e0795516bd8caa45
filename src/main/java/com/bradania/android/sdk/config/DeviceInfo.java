package com.bradania.android.sdk.config;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/** The device's make and build, for the logs the SDK sends. */
public class DeviceInfo {

    public static void putDeviceInfo(Context context, JSONObject json) throws JSONException {
        json.put("Manufacturer", Build.MANUFACTURER);
        json.put("Model", Build.MODEL);
        json.put("Product", Build.PRODUCT);
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            json.put("Abi", Build.SUPPORTED_ABIS[0]);
        }
    }
}
