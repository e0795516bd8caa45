package com.bradania.android.sdk.Public;

import com.bradania.android.sdk.Public.Model.YouTubeTestResult;

/**
 * Receives the outcome of a YouTube (page-load) test, on the test's own thread: its result, or
 * why there is none.
 */
public interface YouTubeTestListener {

    void onResult(YouTubeTestResult result);

    void onError(String message);
}
