package com.bradania.android.sdk.Public;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How an internet speed test runs: stage lengths, sampling, threads, the upload method and
 * whether the result is sent to the SDK's logs server. The free version always runs with the
 * defaults below.
 */
public class SpeedTestOptions {
    private int downloadTimeMs = 7000;
    private int uploadTimeMs = 7000;
    private int downloadSampleTimeMs = 200;
    private int uploadSampleTimeMs = 200;
    private int downloadThreadsCount = 2;
    private int uploadThreadsCount = 2;
    /** Threads that may join a stage when the speed per thread passes the limit below. */
    private int additionalThreadsCount = 2;
    private int speedLimitForAdditionalThreadsMbps = 10;
    /** How long a stage may wait for its first transferred byte. */
    private int connectionTimeoutMs = 10000;
    /** When set, the live speed is the mean of the samples of the last window only. */
    private boolean validSlidingWindow = false;
    private int downloadValidSlidingWindowTimeMs = 3000;
    private int uploadValidSlidingWindowTimeMs = 3000;
    /** Upload method: 0 HTTP POST to the server's upload script, 1 WebSocket, 2 server-sent events. */
    private int speedTestType = 0;
    private boolean sendResultsToBradaNia = true;

    public SpeedTestOptions() {
    }

    public int getDownloadTimeMs() {
        return downloadTimeMs;
    }

    public void setDownloadTimeMs(int downloadTimeMs) {
        this.downloadTimeMs = downloadTimeMs;
    }

    public int getUploadTimeMs() {
        return uploadTimeMs;
    }

    public void setUploadTimeMs(int uploadTimeMs) {
        this.uploadTimeMs = uploadTimeMs;
    }

    public int getDownloadSampleTimeMs() {
        return downloadSampleTimeMs;
    }

    public void setDownloadSampleTimeMs(int downloadSampleTimeMs) {
        this.downloadSampleTimeMs = downloadSampleTimeMs;
    }

    public int getUploadSampleTimeMs() {
        return uploadSampleTimeMs;
    }

    public void setUploadSampleTimeMs(int uploadSampleTimeMs) {
        this.uploadSampleTimeMs = uploadSampleTimeMs;
    }

    public int getDownloadThreadsCount() {
        return downloadThreadsCount;
    }

    public void setDownloadThreadsCount(int downloadThreadsCount) {
        this.downloadThreadsCount = downloadThreadsCount;
    }

    public int getUploadThreadsCount() {
        return uploadThreadsCount;
    }

    public void setUploadThreadsCount(int uploadThreadsCount) {
        this.uploadThreadsCount = uploadThreadsCount;
    }

    public int getAdditionalThreadsCount() {
        return additionalThreadsCount;
    }

    public void setAdditionalThreadsCount(int additionalThreadsCount) {
        this.additionalThreadsCount = additionalThreadsCount;
    }

    public int getSpeedLimitForAdditionalThreadsMbps() {
        return speedLimitForAdditionalThreadsMbps;
    }

    public void setSpeedLimitForAdditionalThreadsMbps(int speedLimitForAdditionalThreadsMbps) {
        this.speedLimitForAdditionalThreadsMbps = speedLimitForAdditionalThreadsMbps;
    }

    public int getConnectionTimeoutMs() {
        return connectionTimeoutMs;
    }

    public void setConnectionTimeoutMs(int connectionTimeoutMs) {
        this.connectionTimeoutMs = connectionTimeoutMs;
    }

    public boolean isValidSlidingWindow() {
        return validSlidingWindow;
    }

    public void setValidSlidingWindow(boolean validSlidingWindow) {
        this.validSlidingWindow = validSlidingWindow;
    }

    public int getDownloadValidSlidingWindowTimeMs() {
        return downloadValidSlidingWindowTimeMs;
    }

    public void setDownloadValidSlidingWindowTimeMs(int downloadValidSlidingWindowTimeMs) {
        this.downloadValidSlidingWindowTimeMs = downloadValidSlidingWindowTimeMs;
    }

    public int getUploadValidSlidingWindowTimeMs() {
        return uploadValidSlidingWindowTimeMs;
    }

    public void setUploadValidSlidingWindowTimeMs(int uploadValidSlidingWindowTimeMs) {
        this.uploadValidSlidingWindowTimeMs = uploadValidSlidingWindowTimeMs;
    }

    public int getSpeedTestType() {
        return speedTestType;
    }

    public void setSpeedTestType(int speedTestType) {
        this.speedTestType = speedTestType;
    }

    public boolean isSendResultsToBradaNia() {
        return sendResultsToBradaNia;
    }

    public void setSendResultsToBradaNia(boolean sendResultsToBradaNia) {
        this.sendResultsToBradaNia = sendResultsToBradaNia;
    }

    /**
     * The options that differ from the defaults, under their field names; empty for a default
     * run, which is then logged without a TestOptions entry.
     */
    public JSONObject getJsonObject() {
        JSONObject json = new JSONObject();
        SpeedTestOptions d = new SpeedTestOptions();
        try {
            if (downloadTimeMs != d.downloadTimeMs) json.put("downloadTimeMs", downloadTimeMs);
            if (uploadTimeMs != d.uploadTimeMs) json.put("uploadTimeMs", uploadTimeMs);
            if (downloadSampleTimeMs != d.downloadSampleTimeMs) json.put("downloadSampleTimeMs", downloadSampleTimeMs);
            if (uploadSampleTimeMs != d.uploadSampleTimeMs) json.put("uploadSampleTimeMs", uploadSampleTimeMs);
            if (downloadThreadsCount != d.downloadThreadsCount) json.put("downloadThreadsCount", downloadThreadsCount);
            if (uploadThreadsCount != d.uploadThreadsCount) json.put("uploadThreadsCount", uploadThreadsCount);
            if (additionalThreadsCount != d.additionalThreadsCount) json.put("additionalThreadsCount", additionalThreadsCount);
            if (speedLimitForAdditionalThreadsMbps != d.speedLimitForAdditionalThreadsMbps) json.put("speedLimitForAdditionalThreadsMbps", speedLimitForAdditionalThreadsMbps);
            if (connectionTimeoutMs != d.connectionTimeoutMs) json.put("connectionTimeoutMs", connectionTimeoutMs);
            if (validSlidingWindow != d.validSlidingWindow) json.put("validSlidingWindow", validSlidingWindow);
            if (downloadValidSlidingWindowTimeMs != d.downloadValidSlidingWindowTimeMs) json.put("downloadValidSlidingWindowTimeMs", downloadValidSlidingWindowTimeMs);
            if (uploadValidSlidingWindowTimeMs != d.uploadValidSlidingWindowTimeMs) json.put("uploadValidSlidingWindowTimeMs", uploadValidSlidingWindowTimeMs);
            if (speedTestType != d.speedTestType) json.put("speedTestType", speedTestType);
            if (sendResultsToBradaNia != d.sendResultsToBradaNia) json.put("sendResultsToBradaNia", sendResultsToBradaNia);
        } catch (JSONException e) {
            EDebug.l(e);
        }
        return json;
    }

    @Override
    public String toString() {
        return "SpeedTestOptions{downloadTimeMs=" + downloadTimeMs
                + ", uploadTimeMs=" + uploadTimeMs
                + ", downloadSampleTimeMs=" + downloadSampleTimeMs
                + ", uploadSampleTimeMs=" + uploadSampleTimeMs
                + ", downloadThreadsCount=" + downloadThreadsCount
                + ", uploadThreadsCount=" + uploadThreadsCount
                + ", additionalThreadsCount=" + additionalThreadsCount
                + ", speedLimitForAdditionalThreadsMbps=" + speedLimitForAdditionalThreadsMbps
                + ", connectionTimeoutMs=" + connectionTimeoutMs
                + ", validSlidingWindow=" + validSlidingWindow
                + ", downloadValidSlidingWindowTimeMs=" + downloadValidSlidingWindowTimeMs
                + ", uploadValidSlidingWindowTimeMs=" + uploadValidSlidingWindowTimeMs
                + ", speedTestType=" + speedTestType
                + ", sendResultsToBradaNia=" + sendResultsToBradaNia + "}";
    }
}
