package com.bradania.android.sdk.Public;

/**
 * One call of a VoIP test: how it ended, how long the call took to ring (ms), the quality of the
 * voice stream in both directions (download: server to phone, upload: phone to server) and what
 * went wrong, each message followed by "|".
 */
public class VoIPCallResult {

    public enum VoIPCallResultState {
        OK,
        ERROR,
        TIMEOUT
    }

    private int id;
    private VoIPCallResultState resultState;
    private long callSetupTime = -1;
    private RtpResult downloadRtpResult;
    private RtpResult uploadRtpResult;
    private String errorMessages = "";

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public VoIPCallResultState getResultState() { return resultState; }
    public void setResultState(VoIPCallResultState resultState) { this.resultState = resultState; }
    public long getCallSetupTime() { return callSetupTime; }
    public void setCallSetupTime(long callSetupTime) { this.callSetupTime = callSetupTime; }
    public RtpResult getDownloadRtpResult() { return downloadRtpResult; }
    public void setDownloadRtpResult(RtpResult downloadRtpResult) { this.downloadRtpResult = downloadRtpResult; }
    public RtpResult getUploadRtpResult() { return uploadRtpResult; }
    public void setUploadRtpResult(RtpResult uploadRtpResult) { this.uploadRtpResult = uploadRtpResult; }
    public String getErrorMessages() { return errorMessages; }
    public void appendErrorMessages(String message) { errorMessages += message; }

    @Override
    public String toString() {
        return "VoIPCallResult{id=" + id + ", state=" + resultState + ", setupTime=" + callSetupTime
                + ", DL=" + downloadRtpResult + ", UL=" + uploadRtpResult + ", errors='" + errorMessages + "'}";
    }
}
