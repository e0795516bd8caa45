// Stand-in for Firebase Performance Monitoring's URLConnection wrapper (firebase-perf is not
// served here): no traces are recorded, the connection is handed back as it came.
package com.google.firebase.perf.network;

import java.io.IOException;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {
    }

    /** Returns the given connection itself. */
    public static Object instrument(Object connection) throws IOException {
        return connection;
    }
}
