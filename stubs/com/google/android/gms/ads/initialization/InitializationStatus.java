// Stand-in for the Google Mobile Ads SDK (not served here): the status handed to the
// initialization listener; here it holds nothing.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
