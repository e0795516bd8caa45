package com.bradania.android.sdk.Public.Model;

/**
 * The kind of connection issue a user reports, as the report names it. The kinds are the host
 * app's numbers (5, 6, 7, 10, 11 and 13 also carry a short speed test, 9 one on 5G only, 10 and
 * 12 no passive measurements); the report carries the number as text.
 */
public final class ConnectionIssue {

    private ConnectionIssue() {
    }

    public static String getString(int connectionIssue) {
        return String.valueOf(connectionIssue);
    }
}
