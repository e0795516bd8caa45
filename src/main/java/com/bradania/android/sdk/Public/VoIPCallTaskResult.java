package com.bradania.android.sdk.Public;

import java.util.ArrayList;

/**
 * A whole VoIP test: its settings (calls attempted, call length and timeouts in ms, codec), how
 * many calls were set up and completed, and each call's result.
 */
public class VoIPCallTaskResult {
    private int taskCallAttemptCount;
    private long taskCallDuration;
    private long taskRtpTimeout;
    private long taskSipTimeout;
    private PayloadType taskPayloadType;
    private int callSetupSuccessCount;
    private int callCompletionSuccessCount;
    private ArrayList<VoIPCallResult> callResultList = new ArrayList<>();

    public int getTaskCallAttemptCount() { return taskCallAttemptCount; }
    public void setTaskCallAttemptCount(int value) { taskCallAttemptCount = value; }
    public long getTaskCallDuration() { return taskCallDuration; }
    public void setTaskCallDuration(long value) { taskCallDuration = value; }
    public long getTaskRtpTimeout() { return taskRtpTimeout; }
    public void setTaskRtpTimeout(long value) { taskRtpTimeout = value; }
    public long getTaskSipTimeout() { return taskSipTimeout; }
    public void setTaskSipTimeout(long value) { taskSipTimeout = value; }
    public PayloadType getTaskPayloadType() { return taskPayloadType; }
    public void setTaskPayloadType(PayloadType value) { taskPayloadType = value; }
    public int getCallSetupSuccessCount() { return callSetupSuccessCount; }
    public void setCallSetupSuccessCount(int value) { callSetupSuccessCount = value; }
    public int getCallCompletionSuccessCount() { return callCompletionSuccessCount; }
    public void setCallCompletionSuccessCount(int value) { callCompletionSuccessCount = value; }
    public ArrayList<VoIPCallResult> getCallResultList() { return callResultList; }
    public void setCallResultList(ArrayList<VoIPCallResult> value) { callResultList = value; }

    @Override
    public String toString() {
        return "VoIPCallTaskResult{attempts=" + taskCallAttemptCount + ", setUp=" + callSetupSuccessCount
                + ", completed=" + callCompletionSuccessCount + ", calls=" + callResultList + "}";
    }
}
