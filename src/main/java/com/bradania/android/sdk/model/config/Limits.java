package com.bradania.android.sdk.model.config;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/** Mobile-data limits in MB: what the SDK may use beyond plan (overage) and for tests. */
public class Limits {
    @SerializedName("overageLimit")
    private long overageLimit;
    @SerializedName("testingLimit")
    private long testingLimit;

    public long getOverageLimit(Context ctx) {
        return overageLimit;
    }

    public long getTestingLimit(Context ctx) {
        return testingLimit;
    }

    @Override
    public String toString() {
        return "Limits{overageLimit=" + overageLimit + ", testingLimit=" + testingLimit + '}';
    }
}
