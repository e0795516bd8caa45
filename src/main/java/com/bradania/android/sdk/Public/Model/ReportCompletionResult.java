package com.bradania.android.sdk.Public.Model;

/** How a connection-issue report ended: sent to the server, stored to be sent later, or failed. */
public enum ReportCompletionResult {
    REPORT_SENT,
    REPORT_QUEUED,
    REPORT_FAILED
}
