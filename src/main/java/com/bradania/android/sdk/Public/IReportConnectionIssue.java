package com.bradania.android.sdk.Public;

import com.bradania.android.sdk.Public.Model.ReportCompletionResult;

/**
 * Receives the progress (percent, 0 to 100) of a connection-issue report and how it ended, on
 * the report's own thread.
 */
public interface IReportConnectionIssue {

    void onProgress(int progress);

    void onComplete(ReportCompletionResult result);
}
