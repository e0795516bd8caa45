package com.bradania.android.sdk.probe;

/**
 * One probe command to run (ProbeCommandsManager.runCommand): the message
 * "PROBE|id=ID&lt;CMD&gt;NAME|key=value|...", where its result goes ("logc": the logger's /logc),
 * and how the run is bounded.
 */
public class NetworkTestCallback {
    /** The SDK version that made the request. */
    public String sdkVersion;
    /** When the request was made (epoch ms, as text). */
    public String timestamp;
    public String message;
    /** The logger endpoint that takes the result, without the slash. */
    public String target;
    /** Which attempt this is (0 for the first). */
    public int attempt;
    public int timeoutSeconds;
    /** A disabled request from the config (or a launch job) is not run. */
    public boolean enabled;

    @Override
    public String toString() {
        return "NetworkTestCallback{message='" + message + "', target='" + target + "', attempt=" + attempt
                + ", timeoutSeconds=" + timeoutSeconds + ", enabled=" + enabled + '}';
    }
}
