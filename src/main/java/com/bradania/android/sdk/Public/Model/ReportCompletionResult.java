package com.bradania.android.sdk.Public.Model;

/** How a connection-issue report ended: sent to the server, or stored to be sent later. */
public enum ReportCompletionResult {
    REPORT_SENT,
    REPORT_QUEUED
}
