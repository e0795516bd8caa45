package com.bradania.android.sdk.measurement.callblock;

/** The per-subscription state of a measurement module. */
public interface ResultState {
    /** Whether the module collected anything for this subscription. */
    boolean hasData();
}
