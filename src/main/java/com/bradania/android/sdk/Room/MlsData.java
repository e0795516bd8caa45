package com.bradania.android.sdk.Room;

import androidx.annotation.NonNull;

public class MlsData {

    /**
     * Primary key for the MLSData table, so insert replaces any row with the same key.
     */
    @NonNull
    public String key;
    public String loc;
}
