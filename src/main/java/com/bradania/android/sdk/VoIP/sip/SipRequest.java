package com.bradania.android.sdk.VoIP.sip;

import java.util.LinkedHashMap;
import java.util.Map;

/** A SIP request (method, request URI, headers) as it goes on the wire. */
public class SipRequest {
    private final String method;
    private final String requestUri;
    private final Map<String, String> headers = new LinkedHashMap<>();

    SipRequest(String method, String requestUri) {
        this.method = method;
        this.requestUri = requestUri;
    }

    SipRequest header(String name, String value) {
        headers.put(name, value);
        return this;
    }

    /** The request line, the headers and the empty line that ends them (no body). */
    public String toMessage() {
        StringBuilder sb = new StringBuilder();
        sb.append(method).append(' ').append(requestUri).append(" SIP/2.0\r\n");
        for (Map.Entry<String, String> h : headers.entrySet()) {
            sb.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
        }
        sb.append("Content-Length: 0\r\n\r\n");
        return sb.toString();
    }

    @Override
    public String toString() {
        return method + " " + requestUri;
    }
}
