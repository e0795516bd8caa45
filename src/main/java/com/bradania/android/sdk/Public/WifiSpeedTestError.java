package com.bradania.android.sdk.Public;

/**
 * Why a Wi-Fi speed test stopped, or what it warns of: 1 nothing measured, 2 no Wi-Fi
 * connection, 3 an error (with its message), 4 interrupted, 5 unstable Wi-Fi, 6 slow Wi-Fi
 * (slower than the internet connection), 7 congested Wi-Fi.
 */
public class WifiSpeedTestError {
    private final int code;
    private final String detail;

    public WifiSpeedTestError(int code) {
        this(code, null);
    }

    public WifiSpeedTestError(int code, String detail) {
        this.code = code;
        this.detail = detail;
    }

    public String getMessage() {
        String text;
        switch (code) {
            case 1: text = "No measurements"; break;
            case 2: text = "No Wi-Fi connection"; break;
            case 3: text = "Error"; break;
            case 4: text = "Test interrupted"; break;
            case 5: text = "Unstable Wi-Fi"; break;
            case 6: text = "Slow Wi-Fi"; break;
            case 7: text = "Congested Wi-Fi"; break;
            default: text = "Error " + code; break;
        }
        return detail != null ? text + ": " + detail : text;
    }

    @Override
    public String toString() {
        return "WifiSpeedTestError{" + code + ", " + getMessage() + "}";
    }
}
