/*
 * Lazily created singleton that posts string payloads through an HttpClient, NetHelper by default,
 * with no headers. Each endpoint passes through AppFlavor.endpoint before the request.
 */
package com.bradania.android.sdk.net.http;

import com.bradania.android.sdk.speedtest.AppFlavor;

public class ApiService {
    private static volatile ApiService instance;
    private HttpClient client = new NetHelper();

    public static ApiService getInstance() {
        // Double-checked locking; the field is volatile, so other threads never see a half-built
        // instance.
        if (instance == null) {
            synchronized (ApiService.class) {
                if (instance == null) {
                    instance = new ApiService();
                }
            }
        }
        return instance;
    }

    private ApiService() {
    }

    public NetResponse geolocate(String data) {
        return client.request(AppFlavor.endpoint("https://location.services.mozilla.com/v1/geolocate?key=test"), null, data);
    }

    public NetResponse logDebug(String json) {
        return client.request(AppFlavor.endpoint("https://debug-log.example/logDbg"), null, json);
    }
}
