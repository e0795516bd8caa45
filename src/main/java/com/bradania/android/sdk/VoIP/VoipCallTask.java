/*
 * Runs a series of VoIP test calls against one server and gathers their results. Settings come
 * from a Bundle of strings with defaults; runCalls then calls performCall once per attempt and
 * reports progress. Each performCall starts a worker thread that sends INVITE over UDP and expects
 * Trying, Ringing and OK, runs an RTP test, sends ACK and expects a final OK, while the caller
 * waits at most sipTimeoutMs. The worker and the caller share the call result, guarded by its
 * monitor, and the two success counters, guarded by the task's monitor.
 */
package com.bradania.android.sdk.VoIP;

import android.os.Bundle;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.PayloadType;
import com.bradania.android.sdk.Public.RtpResult;
import com.bradania.android.sdk.Public.VoIPCallResult;
import com.bradania.android.sdk.Public.VoIPCallTaskResult;
import com.bradania.android.sdk.VoIP.Rtp.RtpSession;
import com.bradania.android.sdk.VoIP.sip.SipMessageFactory;
import com.bradania.android.sdk.VoIP.sip.SipRequest;
import com.bradania.android.sdk.VoIP.sip.SipResponse;
import com.bradania.android.sdk.VoIP.sip.SipUtils;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class VoipCallTask {

    private final String server;
    private final int sipPort;
    private final int rtpPort;
    /**
     * Used twice: as the read timeout for each single SIP response and as the wait limit for an
     * entire call, RTP phase included.
     */
    private final long sipTimeoutMs;
    private final long rtpTimeoutMs;
    /**
     * Number of calls runCalls makes; zero or a negative value means the loop makes no calls.
     */
    private final int callCount;
    private final long callDurationMs;
    private final String toHeader;
    private final String fromHeader;
    private final String viaHeader;
    private PayloadType payloadType;
    /**
     * Both counters are instance fields and are reset at the start of each runCalls, so each result
     * reports only its own run's successes.
     */
    private int callSetupSuccessCount = 0;
    private int callCompletionSuccessCount = 0;

    /**
     * onProgress receives values from 0 to 100; onComplete is invoked at most once per runCalls,
     * on the thread that called runCalls.
     */
    public interface ProgressListener {
        void onProgress(int progress);

        void onComplete(VoIPCallTaskResult result);
    }

    /**
     * Each value is read as a string and parsed, so a value that is not a number makes the
     * constructor throw NumberFormatException. Missing values fall back to the defaults written
     * inline.
     */
    public VoipCallTask(Bundle parameters) {
        String serverValue = parameters.getString("server_address", null);
        // the VoIP server as the SDK's setting has it (AppFlavor.VOIP_PROPERTY)
        server = AppFlavor.host(AppFlavor.VOIP_PROPERTY, (serverValue == null) ? "203.0.113.10" : serverValue);

        String sipPortValue = parameters.getString("port_sip", null);
        sipPort = (sipPortValue != null) ? Integer.parseInt(sipPortValue) : 50002;

        String rtpPortValue = parameters.getString("port_rtp", null);
        rtpPort = (rtpPortValue != null) ? Integer.parseInt(rtpPortValue) : 50001;

        String sipTimeoutMsValue = parameters.getString("sip_timeout_ms", null);
        sipTimeoutMs = (sipTimeoutMsValue != null) ? Long.parseLong(sipTimeoutMsValue) : 10000L;

        String rtpTimeoutMsValue = parameters.getString("rtp_timeout_ms", null);
        rtpTimeoutMs = (rtpTimeoutMsValue != null) ? Long.parseLong(rtpTimeoutMsValue) : 10000L;

        String callCountValue = parameters.getString("count");
        callCount = (callCountValue != null) ? Integer.parseInt(callCountValue) : 3;

        String callDurationMsValue = parameters.getString("call_duration_ms");
        callDurationMs = (callDurationMsValue != null) ? Long.parseLong(callDurationMsValue) : 2000L;

        String payloadTypeValue = parameters.getString("param_payload_type_value");
        int payloadInt = payloadTypeValue != null ? Integer.parseInt(payloadTypeValue) : SipUtils.DEFAULT_PAYLOAD_TYPE;
        payloadType = PayloadType.getByCodecValue(payloadInt);

        String toValue = parameters.getString("to");
        // A missing To or From header becomes a random name used as both display name and user
        // part, in the form X <sip:X@home>.
        if (toValue == null) {
            String randStr = SipUtils.randomString(5, 8);
            toValue = randStr + " <sip:" + randStr + "@home>";
        }
        toHeader = toValue;

        String fromValue = parameters.getString("from");
        if (fromValue == null) {
            String randStr = SipUtils.randomString(5, 8);
            fromValue = randStr + " <sip:" + randStr + "@home>";
        }
        fromHeader = fromValue;

        String viaValue = parameters.getString("via");
        if (viaValue == null) {
            // The default Via names UDP transport, a random host label and the SIP port.
            viaValue = "SIP/2.0/UDP random." + SipUtils.randomString(5, 8) + ".domain:" + sipPort;
        }
        viaHeader = viaValue;
    }

    /**
     * Always returns a result object; if anything throws, the result holds only what was set
     * before the failure and onComplete is still called with it.
     */
    public VoIPCallTaskResult runCalls(ProgressListener progressListener) {
        VoIPCallTaskResult result = new VoIPCallTaskResult();
        boolean completed = false;
        try {
            // Reset under the task's monitor, the same lock the increment helpers take from worker
            // threads.
            synchronized (this) {
                callSetupSuccessCount = 0;
                callCompletionSuccessCount = 0;
            }
            result.setTaskCallAttemptCount(callCount);
            result.setTaskCallDuration(callDurationMs);
            result.setTaskRtpTimeout(rtpTimeoutMs);
            result.setTaskSipTimeout(sipTimeoutMs);
            result.setTaskPayloadType(payloadType);

            int progress = 0;
            ArrayList<VoIPCallResult> voIPCallResultList = new ArrayList<>();

            if (progressListener != null) progressListener.onProgress(progress);

            // performCall returns once its worker finishes or the timeout passes; a timed-out
            // worker may still be running when the next call starts.
            for (int i = 0; i < callCount; i++) {
                VoIPCallResult voIPCallResult = new VoIPCallResult();
                voIPCallResult.setId(i);
                performCall(voIPCallResult);

                voIPCallResultList.add(voIPCallResult);
                // Example with callCount 3: 33, 66 and 100. The check below holds back the 100, so
                // 100 is reported once, after the counters are copied.
                progress = (int) ((((float) i + 1) / ((float) callCount)) * 100);

                if (progressListener != null && progress < 100) progressListener.onProgress(progress);
            }

            synchronized (this) {
                result.setCallCompletionSuccessCount(callCompletionSuccessCount);
                result.setCallSetupSuccessCount(callSetupSuccessCount);
            }
            result.setCallResultList(new ArrayList<>(voIPCallResultList));

            if (progressListener != null) progressListener.onProgress(100);
            // Set before onComplete, so that if the listener itself throws, the catch block does
            // not call onComplete a second time.
            completed = true;
            if (progressListener != null) progressListener.onComplete(result);
        } catch (Exception e) {
            EDebug.l(e);
            if (progressListener != null && !completed) progressListener.onComplete(result);
        }

        return result;
    }

    /**
     * Returns null when the receive fails, including a read timeout; callers then treat this as a
     * missing response.
     */
    public String receiveMessage(DatagramSocket socket) {
        String output = null;
        try {
            byte[] buffer = new byte[1024];
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            socket.receive(packet);
            // The whole 1024-byte buffer is decoded with the platform charset, and trim drops the
            // unused zero bytes at the end. A datagram longer than the buffer is cut to 1024
            // bytes.
            output = new String(packet.getData()).trim();
        } catch (Exception e) {
            EDebug.l(e);
        }

        return output;
    }

    /**
     * Fills callResult with the setup time, RTP results, error messages and a final state of OK,
     * ERROR or TIMEOUT. It throws InterruptedException only if the waiting thread is interrupted.
     */
    public void performCall(VoIPCallResult callResult) throws InterruptedException {
        final CountDownLatch latch = new CountDownLatch(1);
        // One-element array, so the anonymous worker can read a flag that the waiting thread sets;
        // reads and writes happen only under callResult's monitor.
        final boolean[] timedOut = {false};

        // The worker keeps running after a timeout but no longer writes to callResult or the
        // shared counters.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DatagramSocket socket = null;
                try {
                    InetAddress address = InetAddress.getByName(getServer(VoipCallTask.this));
                    socket = new DatagramSocket();
                    // Each receive below waits at most this long, cast to int milliseconds.
                    socket.setSoTimeout((int) getSipTimeoutMs(VoipCallTask.this));

                    // Setup time runs from just before INVITE is sent until Ringing arrives, so it
                    // spans both replies.
                    long requestTime = System.currentTimeMillis();
                    SipRequest requestInvite = SipMessageFactory.createInvite(getFromHeader(VoipCallTask.this),
                            getToHeader(VoipCallTask.this), getViaHeader(VoipCallTask.this));
                    sendMessage(socket, address, getSipPort(VoipCallTask.this), requestInvite.toMessage());
                    SipResponse responseTrying = SipMessageFactory.parseResponse(receiveMessage(socket));

                    EDebug.l("VoIPCallTask::SIP response #1: " + responseTrying);

                    // Any missing or unexpected reply throws; the catch below turns this into an
                    // ERROR state and appends the message.
                    if (responseTrying == null || !SipResponse.ResponseStatus.TRYING.equals(responseTrying.getStatus())) {
                        throw new Exception("responseTrying == null OR not Trying");
                    }

                    SipResponse responseRinging = SipMessageFactory.parseResponse(receiveMessage(socket));

                    EDebug.l("VoIPCallTask::SIP response #2: " + responseRinging);

                    if (responseRinging == null || !SipResponse.ResponseStatus.RINGING.equals(responseRinging.getStatus())) {
                        throw new Exception("responseRinging == null OR not Ringing");
                    }

                    long requestDuration = System.currentTimeMillis() - requestTime;

                    // Every write to callResult checks timedOut under the same lock the waiting
                    // thread uses to set it, so nothing is written once TIMEOUT is recorded.
                    synchronized (callResult) {
                        if (!timedOut[0]) callResult.setCallSetupTime(requestDuration);
                    }

                    SipResponse responseOkBeforeCall = SipMessageFactory.parseResponse(receiveMessage(socket));

                    EDebug.l("VoIPCallTask::SIP response #3: " + responseOkBeforeCall);

                    if (responseOkBeforeCall == null || !SipResponse.ResponseStatus.OK.equals(responseOkBeforeCall.getStatus())) {
                        throw new Exception("responseOkBeforeCall == null OR not OkBeforeCall");
                    }

                    // A call counts as set up only after the OK that follows Ringing.
                    synchronized (callResult) {
                        if (!timedOut[0]) incrementCallSetupSuccessCount(VoipCallTask.this);
                    }

                    // The RTP test runs before ACK is sent, within the same time budget as the SIP
                    // exchange.
                    HashMap testResults = runRtpTest(getCallDurationMs(VoipCallTask.this),
                            getPayloadType(VoipCallTask.this),
                            getServer(VoipCallTask.this));

                    synchronized (callResult) {
                        if (!timedOut[0]) {
                            // DL, UL and ERROR entries are copied only when present; runRtpTest
                            // adds ERROR itself only when the session throws.
                            if (testResults.containsKey("DL")) {
                                callResult.setDownloadRtpResult((RtpResult) testResults.get("DL"));
                            }

                            if (testResults.containsKey("UL")) {
                                callResult.setUploadRtpResult((RtpResult) testResults.get("UL"));
                            }

                            if (testResults.containsKey("ERROR")) {
                                // Error messages are joined, each followed by a '|' separator.
                                callResult.appendErrorMessages(testResults.get("ERROR") + "|");
                            }
                        }
                    }

                    SipRequest requestAck = SipMessageFactory.createAck(getFromHeader(VoipCallTask.this),
                            getToHeader(VoipCallTask.this), getViaHeader(VoipCallTask.this));
                    sendMessage(socket, address, getSipPort(VoipCallTask.this), requestAck.toMessage());

                    SipResponse responseOk = SipMessageFactory.parseResponse(receiveMessage(socket));

                    EDebug.l("VoIPCallTask::SIP response #4: " + responseOk);

                    // A call counts as completed only when this final OK arrives after the ACK.
                    if (responseOk == null || !SipResponse.ResponseStatus.OK.equals(responseOk.getStatus())) {
                        throw new Exception("responseOk == null OR not Ok");
                    }

                    synchronized (callResult) {
                        if (!timedOut[0]) {
                            incrementCallCompletionSuccessCount(VoipCallTask.this);

                            callResult.setResultState(VoIPCallResult.VoIPCallResultState.OK);
                        }
                    }
                } catch (Exception e) {
                    EDebug.l(e);
                    synchronized (callResult) {
                        if (!timedOut[0]) {
                            callResult.appendErrorMessages(e.getMessage() + "|");
                            callResult.setResultState(VoIPCallResult.VoIPCallResultState.ERROR);
                        }
                    }
                } finally {
                    // Counting down in finally wakes the waiting thread on every path, whether the
                    // call succeeded or failed.
                    if (socket != null) socket.close();
                    latch.countDown();
                }
            }
        }).start();

        //WAIT FOR IT
        if (!latch.await(sipTimeoutMs, TimeUnit.MILLISECONDS)) {
            // Reached only when the worker did not finish within sipTimeoutMs; marking TIMEOUT
            // under the lock stops the worker's later writes to this result.
            synchronized (callResult) {
                timedOut[0] = true;
                callResult.setResultState(VoIPCallResult.VoIPCallResultState.TIMEOUT);
            }
        }
    }

    /**
     * Returns the session's own result map when the test finishes; any exception leaves a map
     * whose only key is ERROR.
     */
    private HashMap<String, Object> runRtpTest(long durationMS, PayloadType payloadType, String server) {

        HashMap<String, Object> rtpResults = new HashMap<>();
        try {
            RtpSession rtpSession = new RtpSession();
            // rtpPort is passed for both port arguments, and the random value lies between 0 and
            // Integer.MAX_VALUE - 1.
            rtpSession.runVoipTest(InetAddress.getByName(server), rtpPort, rtpPort, payloadType, 1L, new Random().nextInt(Integer.MAX_VALUE), durationMS, rtpTimeoutMs);

            return rtpSession.getResults();
        } catch (Exception e) {
            rtpResults.put("ERROR", e.getMessage());
            EDebug.l(e);
        }

        return rtpResults;
    }

    /**
     * Send failures are logged and swallowed, so the caller notices them only when no response
     * arrives.
     */
    public void sendMessage(DatagramSocket socket, InetAddress address, int port, String msg) {
        EDebug.l("VoIPCallTask::sendMessage -> " + msg);

        try {
            // Encoded with the platform default charset.
            byte[] buffer = msg.getBytes();
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length, address, port);
            socket.send(packet);
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    /**
     * These static accessors give the anonymous worker in performCall access to the task's fields.
     */
    public static String getServer(VoipCallTask voipCallTask) {
        return voipCallTask.server;
    }

    public static int getSipPort(VoipCallTask voipCallTask) {
        return voipCallTask.sipPort;
    }

    public static long getSipTimeoutMs(VoipCallTask voipCallTask) {
        return voipCallTask.sipTimeoutMs;
    }

    public static String getToHeader(VoipCallTask voipCallTask) {
        return voipCallTask.toHeader;
    }

    public static String getFromHeader(VoipCallTask voipCallTask) {
        return voipCallTask.fromHeader;
    }

    public static String getViaHeader(VoipCallTask voipCallTask) {
        return voipCallTask.viaHeader;
    }

    /**
     * Returns the count as it was before the increment; the lock matches the one runCalls takes
     * when resetting and reading the counters.
     */
    public static int incrementCallSetupSuccessCount(VoipCallTask voipCallTask) {
        synchronized (voipCallTask) {
            return voipCallTask.callSetupSuccessCount++;
        }
    }

    public static int incrementCallCompletionSuccessCount(VoipCallTask voipCallTask) {
        synchronized (voipCallTask) {
            return voipCallTask.callCompletionSuccessCount++;
        }
    }

    /**
     * Static wrapper that delegates to the private instance method.
     */
    public static HashMap runRtpTest(VoipCallTask voipCallTask, long durationMS, PayloadType payloadType, String server) {
        return voipCallTask.runRtpTest(durationMS, payloadType, server);
    }

    public static long getCallDurationMs(VoipCallTask voipCallTask) {
        return voipCallTask.callDurationMs;
    }

    public static PayloadType getPayloadType(VoipCallTask voipCallTask) {
        return voipCallTask.payloadType;
    }

}
