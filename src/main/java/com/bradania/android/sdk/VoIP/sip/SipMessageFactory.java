package com.bradania.android.sdk.VoIP.sip;

import com.bradania.android.sdk.config.CommonUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Makes the SIP requests of a VoIP test call (INVITE, then ACK) and reads the server's responses.
 * Both requests of one call carry the same Call-ID, made from the call's From, To and Via and a value drawn anew for each INVITE.
 */
public final class SipMessageFactory {

    private static final Map<String, String> CALL_SALTS = new ConcurrentHashMap<>();

    private SipMessageFactory() {
    }

    public static SipRequest createInvite(String from, String to, String via) {
        return create("INVITE", from, to, via);
    }

    public static SipRequest createAck(String from, String to, String via) {
        return create("ACK", from, to, via);
    }

    private static SipRequest create(String method, String from, String to, String via) {
        String key = from + "|" + to + "|" + via;
        if ("INVITE".equals(method)) {
            CALL_SALTS.put(key, SipUtils.randomString(8, 12));
        }
        String salt = CALL_SALTS.get(key);
        if (salt == null) {
            salt = "";
        }
        return new SipRequest(method, uriOf(to))
                .header("Via", via + ";branch=z9hG4bK" + SipUtils.randomString(8, 12))
                .header("Max-Forwards", "70")
                .header("From", from + ";tag=" + CommonUtils.md5Hex(from + salt).substring(0, 8))
                .header("To", to)
                .header("Call-ID", CommonUtils.md5Hex(key + salt))
                .header("CSeq", "1 " + method)
                .header("Contact", "<" + uriOf(from) + ">");
    }

    /** The address between "&lt;" and "&gt;" of a header value, or the whole value. */
    private static String uriOf(String nameAddr) {
        int start = nameAddr.indexOf('<');
        int end = nameAddr.indexOf('>', start + 1);
        return start >= 0 && end > start ? nameAddr.substring(start + 1, end) : nameAddr;
    }

    /** The response in {@code message} ("SIP/2.0 180 Ringing ..."), or null when it is none. */
    public static SipResponse parseResponse(String message) {
        if (message == null || !message.startsWith("SIP/2.0 ")) {
            return null;
        }
        int lineEnd = message.indexOf("\r\n");
        String statusLine = lineEnd >= 0 ? message.substring(0, lineEnd) : message;
        String[] parts = statusLine.split(" ", 3);
        try {
            return new SipResponse(Integer.parseInt(parts[1]), parts.length > 2 ? parts[2] : "");
        } catch (Exception e) {
            return null;
        }
    }
}
