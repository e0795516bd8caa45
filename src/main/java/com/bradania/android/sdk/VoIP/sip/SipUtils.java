package com.bradania.android.sdk.VoIP.sip;

import java.security.SecureRandom;

/** Shared bits of the VoIP test's SIP messages. */
public final class SipUtils {
    /** The codec of a call when the command names none: G.723.1 (RTP payload type 4). */
    public static final int DEFAULT_PAYLOAD_TYPE = 4;

    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SipUtils() {
    }

    /** Lower-case letters and digits, between {@code minLength} and {@code maxLength} of them. */
    public static String randomString(int minLength, int maxLength) {
        int length = minLength + RANDOM.nextInt(maxLength - minLength + 1);
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }
}
