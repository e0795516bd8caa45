package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bradania.android.sdk.Public.IVoIPTestListener;
import com.bradania.android.sdk.Public.PayloadType;
import com.bradania.android.sdk.Public.RtpResult;
import com.bradania.android.sdk.Public.VoIPCallResult;
import com.bradania.android.sdk.Public.VoIPCallTaskResult;
import com.bradania.android.sdk.speedtest.AppFlavor;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;

import standin.voip.LocalVoipServer;

/**
 * The VoIP call test as a caller runs it (BradaniaSDK.VoIPTest.startTest with a listener), against
 * the stand-in SIP/RTP server on 127.0.0.1, which the SDK's VoIP setting puts in place of the
 * server address the SDK names. A licensed version only: the test's key is given to init.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VoipTestTest {
    private LocalVoipServer server;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Set<Thread> threadsBefore;
    private Runnable restoreSettings;
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        threadsBefore = SdkTestSupport.liveThreads();
        server = LocalVoipServer.start();
        restoreSettings = SdkTestSupport.setProperties(AppFlavor.VOIP_PROPERTY, "127.0.0.1");
        context = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(context);
    }

    @After
    public void tearDown() {
        SdkTestSupport.awaitThreadsSince(threadsBefore, 20_000, previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        AppFlavor.apiKey = null;
        restoreSettings.run();
        server.stop();
    }

    @Test
    public void aCallRingsAndCarriesVoiceBothWays() throws Exception {
        BradaniaSDK.init(context, "local-licence");

        // one call of a second, at most 5 s for each step
        BradaniaSDK.VoIPTest.startTest(context, 1000, 1, 5000, listener);
        assertTrue(SdkTestSupport.idleUntil(() -> listener.result != null || listener.failure != null, 30_000, previousHandler));

        assertNull(listener.failure);
        assertEquals(100, listener.progress);
        VoIPCallTaskResult result = listener.result;
        assertEquals(PayloadType.G723_2, result.getTaskPayloadType());
        assertEquals(1, result.getCallSetupSuccessCount());
        assertEquals(1, result.getCallCompletionSuccessCount());
        VoIPCallResult call = result.getCallResultList().get(0);
        assertEquals(VoIPCallResult.VoIPCallResultState.OK, call.getResultState());
        assertTrue(call.getCallSetupTime() >= 0);
        assertEquals(1, server.invites());
        assertEquals(1, server.acks());
        // 1000 ms of G.723.1 is 33 packets of 30 ms: the server echoed them all back
        RtpResult download = call.getDownloadRtpResult();
        assertEquals(33, download.getNumPackets());
        assertEquals(server.echoedPackets(), download.getReceivedPackets());
        // and reported what it received of the upload stream
        JSONObject upload = new JSONObject(server.results().get(0));
        assertNotNull(call.getUploadRtpResult());
        assertEquals(upload.getInt("receivedPackets"), call.getUploadRtpResult().getReceivedPackets());
        assertEquals(33, call.getUploadRtpResult().getNumPackets());
        assertEquals((float) upload.getDouble("MOS"), call.getUploadRtpResult().getMos(), 0.001f);
    }

    @Test
    public void theFreeVersionRunsNoCall() {
        BradaniaSDK.init(context);

        BradaniaSDK.VoIPTest.startTest(context, 1000, 1, 5000, listener);
        SdkTestSupport.idleUntil(() -> listener.result != null || listener.failure != null, 2_000, previousHandler);

        assertNull(listener.result);
        assertNull(listener.failure);
        assertEquals(0, server.invites());
    }

    private static final class Recorder implements IVoIPTestListener {
        volatile int progress = -1;
        volatile VoIPCallTaskResult result;
        volatile String failure;

        @Override public void onProgress(int progress) { this.progress = progress; }
        @Override public void onResult(VoIPCallTaskResult result) { this.result = result; }
        @Override public void onFatalError(String message) { failure = message; }
    }
}
