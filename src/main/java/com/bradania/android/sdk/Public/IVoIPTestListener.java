package com.bradania.android.sdk.Public;

/**
 * Receives a VoIP test's progress (percent) and then either its result or why it could not run,
 * on the test's own thread.
 */
public interface IVoIPTestListener {

    void onProgress(int progress);

    void onResult(VoIPCallTaskResult result);

    void onFatalError(String message);
}
