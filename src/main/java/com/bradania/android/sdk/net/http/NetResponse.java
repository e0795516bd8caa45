/*
 * Result of a request: either a body with a status code, or an error message alone.
 */
package com.bradania.android.sdk.net.http;

public class NetResponse {
    private String body;
    private int code;
    private String errorMessage;

    /**
     * Error form: body stays null and code stays 0.
     */
    public NetResponse(String error) {
        errorMessage = error;
    }

    public NetResponse(String body, int code) {
        this.body = body;
        this.code = code;
    }

    public String getBody() {
        return body;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Includes all three fields; the unset ones print as null or 0.
        return "NetResponse{" +
                "code=" + code +
                "," +
                "error='" + errorMessage + '\'' +
                ",body='" + body + '\'' +
                '}';
    }
}
