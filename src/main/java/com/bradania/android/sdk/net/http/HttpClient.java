/*
 * Contract for sending a request with optional headers and body.
 */
package com.bradania.android.sdk.net.http;

import java.util.HashMap;

public interface HttpClient {
    NetResponse request(String url, HashMap<String, String> headers, String data);
}
