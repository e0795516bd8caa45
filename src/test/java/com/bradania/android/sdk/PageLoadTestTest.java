package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradania.android.sdk.Public.Model.YouTubeTestResult;
import com.bradania.android.sdk.Public.YouTubeTestListener;
import com.bradania.android.sdk.probe.ProbeWebView;
import com.bradania.android.sdk.speedtest.AppFlavor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import standin.web.LocalWebServer;

/**
 * The YouTube (page-load) test. Robolectric's WebView loads no page and runs no JavaScript, so no
 * page reports its timings here: what runs is tested. The public call (licensed) starts the
 * page-load runner on the page the SDK names, which the endpoint setting puts on the stand-in web
 * server, and reports an error when no timings come; the page-load WebView, driven as its runner
 * drives it, loads the page with JavaScript and the SDK's bridge, injects its timing script when
 * the page has loaded and hands on what the page's script reports (the test plays the browser
 * engine's part: its load callbacks and the page script's report).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageLoadTestTest {
    private LocalWebServer web;
    private Context context;
    private Thread.UncaughtExceptionHandler previousHandler;
    private Set<Thread> threadsBefore;
    private Runnable restoreSettings;
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() throws Exception {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        threadsBefore = SdkTestSupport.liveThreads();
        web = LocalWebServer.start();
        restoreSettings = SdkTestSupport.setProperties(AppFlavor.ENDPOINT_PROPERTY, web.url());
        context = RuntimeEnvironment.getApplication();
        SdkTestSupport.freshSdk(context);
    }

    @After
    public void tearDown() {
        SdkTestSupport.awaitThreadsSince(threadsBefore, 20_000, previousHandler);
        Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        AppFlavor.apiKey = null;
        restoreSettings.run();
        web.stop();
    }

    @Test
    public void theTestRunsThePageLoadAndReportsAnErrorWhenNoTimingsCome() {
        BradaniaSDK.init(context, "local-licence");

        BradaniaSDK.startYoutubeTest(context, listener);
        // the test's page gets 15 s to report
        assertTrue(SdkTestSupport.idleUntil(() -> listener.result != null || listener.error != null, 30_000, previousHandler));

        assertNull(listener.result);
        assertEquals("Error during the test", listener.error);
    }

    @Test
    public void theFreeVersionRunsNoPageLoad() {
        BradaniaSDK.init(context);

        BradaniaSDK.startYoutubeTest(context, listener);
        SdkTestSupport.idleUntil(() -> listener.result != null || listener.error != null, 1_000, previousHandler);

        assertNull(listener.result);
        assertNull(listener.error);
    }

    @Test
    public void thePageLoadWebViewLoadsThePageAndHandsOnItsTimings() {
        AtomicReference<Bundle> reported = new AtomicReference<>();
        ProbeWebView probe = new ProbeWebView(reported::set);
        String page = web.url() + "/YoutubeVideoTestAndroid.html?v=local";

        probe.start11(context, new Intent().putExtra("url", page).putExtra("getDomains", true));
        SdkTestSupport.idleUntil(() -> probe.getWebView() != null, 5_000, previousHandler);

        WebView webView = probe.getWebView();
        assertNotNull(webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // the browser engine (which Robolectric lacks) reports the page, its style sheet and the
        // end of the load: the SDK asks the page for its navigation timings
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, page, null);
        client.onLoadResource(webView, web.url() + "/style.css");
        client.onPageFinished(webView, page);
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:(function() {"));
        assertTrue(shadowOf(webView).getLastLoadedUrl().contains("window.SPEEDCHECKEROBJECT.SetResult(result)"));
        // which the page's script reports through the SDK's bridge
        ((ProbeWebView.JsBridge) shadowOf(webView).getJavascriptInterface("SPEEDCHECKEROBJECT"))
                .SetResult("|TTFB=12|loadEventEnd=40");

        Bundle bundle = reported.get();
        assertNotNull(bundle);
        assertTrue(bundle.getString("result").startsWith("|TTFB=12|loadEventEnd=40|fullyLoaded="));
        assertEquals("|domains=127.0.0.1:127.0.0.1", bundle.getString("domains"));
        assertEquals(webView.getSettings().getUserAgentString(), bundle.getString("userAgent"));
        probe.stop();
        probe.destroy2();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static final class Recorder implements YouTubeTestListener {
        volatile YouTubeTestResult result;
        volatile String error;

        @Override public void onResult(YouTubeTestResult result) { this.result = result; }
        @Override public void onError(String message) { error = message; }
    }
}
