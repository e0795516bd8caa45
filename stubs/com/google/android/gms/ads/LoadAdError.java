// Stand-in for the Google Mobile Ads SDK (not served here): the error handed to a load callback.
// Here every load ends with one of these (code 3, no fill).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
