/*
 * Loads a page in an off-screen WebView and reports how it loaded, with an optional sampler that
 * estimates download speed from the app's traffic counters. start11 builds the WebView on the main
 * thread; ProbeWebViewClient collects redirects, resources, hosts and errors, and once the page
 * finishes injects a Navigation Timing script. That script calls JsBridge.SetResult, which adds
 * total load time, errors, resolved domains and URLs and hands everything to the ResultListener in
 * a Bundle. startSampling records byte and millisecond deltas until stop(), and getAverageSpeed
 * turns the fastest samples into megabits per second.
 */
package com.bradania.android.sdk.probe;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bradania.android.sdk.Public.EDebug;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ProbeWebView {
    /**
     * Static, so stop() on any instance ends the sampling loop of every instance.
     */
    private static volatile boolean isRunning = false;
    /**
     * Holds the WebView's default user agent, not the one requested through the intent.
     */
    private String userAgent = "";
    private WebView webView;
    /**
     * Set from the intent, then grown by appendUrl with "<URL>" plus every started or visited URL,
     * so it ends up listing the redirect chain.
     */
    private String url = null;
    /**
     * Filled on the WebView's thread and read by JsBridge on another, hence the synchronized
     * blocks around domains, urls and errors.
     */
    private HashSet<String> domains = new HashSet<String>();
    private List<String> urls = new ArrayList<String>();
    private List<String> errors = new ArrayList<String>();
    /**
     * Parallel lists: entry i of byteCounts is the traffic measured over entry i of durations.
     */
    private List<Long> byteCounts = new ArrayList<Long>();
    private List<Long> durations = new ArrayList<Long>();
    private long startTime = 0;
    private Context context;
    private Intent intent;
    private boolean browserErrors = false;
    private boolean getDomains = false;
    private boolean getUrls = false;
    /**
     * Stamped by every client callback with the time of the latest WebView event.
     */
    private long lastEventTime = 0;
    private ResultListener listener;
    private int afterLoadTimeout;

    public ProbeWebView(ResultListener listener) {

        this.listener = listener;
    }

    public void stop() {
        isRunning = false;
    }

    /**
     * Sampling is independent of page loading; only stop() ends the loop, and interval is the
     * sleep in milliseconds between readings.
     */
    public void startSampling(final int interval) {
        byteCounts.clear();
        durations.clear();
        isRunning = true;
        final Thread sampleThread = new Thread(new Runnable() {
            @Override
            public void run() {
                EDebug.log("WebView SpeedTest thread started!");
                try {
                    long lastByteCount = 0;
                    long currentByteCount = 0;
                    long duration = 0;
                    long start = 0;

                    int uid = android.os.Process.myUid();

                    while (isRunning()) {
                        lastByteCount = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
                        start = System.currentTimeMillis();

                        try {
                            // An interrupt is only logged, so the loop goes on until isRunning
                            // turns false.
                            Thread.sleep(interval);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        // Received plus sent bytes for this app's uid, so traffic of other threads
                        // of the app is counted too.
                        currentByteCount = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);

                        // Measured rather than assumed equal to interval, since sleep can overrun.
                        duration = System.currentTimeMillis() - start;
                        getDurations().add(duration);
                        getByteCounts().add(currentByteCount - lastByteCount);
                    }
                } catch (Throwable e) {
                    EDebug.logThrowable(e);
                }
                EDebug.log("WebView SpeedTest thread finished! Array size -> " + getByteCounts().size());

            }
        });
        sampleThread.start();
    }

    /**
     * Each override stamps lastEventTime and defers to the base behaviour; several also record
     * what they saw for the final report.
     */
    public final class ProbeWebViewClient extends WebViewClient {

        private boolean ignoreCertErrors = true;

        public ProbeWebViewClient(boolean ignoreCertErrors) {
            this.ignoreCertErrors = ignoreCertErrors;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            lastEventTime = System.currentTimeMillis();
            super.onPageFinished(view, url);
            EDebug.log("ProbeWebView::onPageFinished:" + url);
            // Matches against the accumulated URL string, so a redirected final page still gets
            // the timing script.
            if (getUrl().contains(url)) {
                // All timings are milliseconds, mostly from navigationStart; DNS time is reported
                // only above 5 ms. SetResult is called only once DOMContentLoaded or load has
                // ended, and the trailing void(0) keeps the javascript: URL from replacing the
                // page with the returned string.
                view.loadUrl("javascript:" + "(function() {" +
                   "if (!('performance' in window) || !('timing' in window.performance) || !('navigation' in window.performance)) return '|ERROR:Performance API is not supported';" +
                   "var result = '';" +
                   "var timing = window.performance.timing;" +
                   "try{ var PNT = performance.getEntriesByType('navigation')[0].toJSON(); result += '|PNT=[PNT_START]' + JSON.stringify(PNT) + '[PNT_END]'; }catch{}" +
                   "if ((timing.domainLookupEnd-timing.domainLookupStart>5)) " + "result += '|dnsLookup='+(timing.domainLookupEnd-timing.domainLookupStart);" +
                   "if ((timing.connectStart != 0) && (timing.connectEnd != 0)) " + "result += '|initialConnection='+(timing.connectEnd-timing.connectStart);" +
                   "if ((timing.secureConnectionStart != 0) && (timing.connectEnd != 0)) " + "result += '|sslNegotiation='+(timing.connectEnd-timing.secureConnectionStart);" +
                   "if (timing.responseStart != 0) " + "result += '|TTFB='+(timing.responseStart-timing.navigationStart);" +
                   "if ((timing.responseStart != 0) && (timing.responseEnd != 0)) " + "result += '|contentDownload='+(timing.responseEnd-timing.responseStart);" +
                   "if (timing.domContentLoadedEventStart != 0) " + "result += '|domContentLoadedStart='+(timing.domContentLoadedEventStart-timing.navigationStart);" +
                   "if (timing.domContentLoadedEventEnd != 0) " + "result += '|domContentLoadedEnd='+(timing.domContentLoadedEventEnd-timing.navigationStart);" +
                   "if (timing.loadEventStart != 0) " + "result += '|loadEventStart='+(timing.loadEventStart-timing.navigationStart);" +
                   "if (timing.loadEventEnd != 0) " + "result += '|loadEventEnd='+(timing.loadEventEnd-timing.navigationStart);" +
                   "if (timing.domComplete != 0) " + "result += '|documentComplete='+(timing.domComplete-timing.navigationStart);" +
                   "if ((timing.domContentLoadedEventEnd != 0) || (timing.loadEventEnd != 0)) " + "window.SPEEDCHECKEROBJECT.SetResult(result);" +
                   "return result;" +
                   "})();void(0);");
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            // Together with onPageStarted this may add the same URL twice; the string is only
            // searched, never counted.
            lastEventTime = System.currentTimeMillis();
            EDebug.log("ProbeWebView::doUpdateVisitedHistory:" + url);
            appendUrl("<URL>" + url);
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            lastEventTime = System.currentTimeMillis();
            super.onLoadResource(view, url);
            EDebug.log("ProbeWebView::onLoadResource:" + url);
            // Every resource URL is kept, and its host goes into the set so each domain appears
            // once.
            synchronized (getUrls()) {
                getUrls().add(url);
            }
            Uri uriUrl = Uri.parse(url);
            synchronized (getDomains()) {
                getDomains().add(uriUrl.getHost());
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, android.graphics.Bitmap favicon) {
            lastEventTime = System.currentTimeMillis();
            super.onPageStarted(view, url, favicon);
            appendUrl("<URL>" + url);
            EDebug.log("ProbeWebView::onPageStarted:" + url);
        }



        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Older error callback: only the event time is recorded, no error text.
            lastEventTime = System.currentTimeMillis();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            lastEventTime = System.currentTimeMillis();
            super.onReceivedError(view, req, rerr);
            synchronized (getErrors()) {
                // Stored as "url#description"; SetResult joins the entries with "^".
                getErrors().add(req.getUrl().toString() + "#" + rerr.getDescription());
            }
        }

        @TargetApi(android.os.Build.VERSION_CODES.M)
        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            lastEventTime = System.currentTimeMillis();
            super.onReceivedHttpError(view, request, errorResponse);
            synchronized (getErrors()) {
                // Stored as "url#statusCode", e.g. a missing image adds "...#404".
                getErrors().add(request.getUrl().toString() + "#" + errorResponse.getStatusCode());
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // Called off the main thread for every request; the default response lets the WebView
            // fetch normally.
            lastEventTime = System.currentTimeMillis();
            return super.shouldInterceptRequest(view, request);
        }

        @Override
        @SuppressWarnings("deprecation")
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            lastEventTime = System.currentTimeMillis();
            return super.shouldInterceptRequest(view, url);
        }
    }

    /**
     * Exposed to page scripts as SPEEDCHECKEROBJECT by start11; the injected timing script reaches
     * SetResult through that name.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void SetResult(String sResult) {
            String domains = "";
            String errors = "";
            String urls = "";
            EDebug.logFormat("SetResult:begin: %s", sResult);
            // Total time from just before loadUrl in start11 to this call.
            sResult = sResult + "|fullyLoaded=" + (System.currentTimeMillis() - getStartTime());
            synchronized (getErrors()) {
                if (isBrowserErrors() && getErrors().size() > 0)
                    errors = "|errors=" + TextUtils.join("^", getErrors());
            }
            if (isGetDomains()) {
                // Copies the hosts under the lock and resolves them after it, so slow DNS lookups
                // do not block onLoadResource.
                HashSet<String> domainsCopy;
                synchronized (getDomains()) {
                    domainsCopy = new HashSet<String>(getDomains());
                }
                domains = "|domains=" + getDomainsIps(domainsCopy);
            }
            if (isGetUrls()) {
                synchronized (getUrls()) {
                    // Joined with "§"; every optional part is either empty or starts with its own
                    // "|key=" so the parts can be concatenated.
                    urls = "|urls=" + TextUtils.join("§", getUrls());
                }
            }
            EDebug.logFormat("SetResult:end: %s", sResult);
            sendResult(sResult, errors, domains, urls);
        }

        /**
         * Builds "host:addr1,addr2" entries joined by "#". A host that fails to resolve is added
         * as "#host" without a colon, even when it comes first.
         */
        public String getDomainsIps(HashSet<String> domains) {
            String res = "";
            try {
                for (String host : domains)
                    try {
                        InetAddress[] addresses = InetAddress.getAllByName(host);
                        String ipAddress = "";
                        for (int i = 0; i < addresses.length; i++) {
                            ipAddress += addresses[i].getHostAddress();
                            if (i < addresses.length - 1) ipAddress += ",";
                        }
                        if (!res.isEmpty()) res += "#";
                        res += host + ":" + ipAddress;
                    } catch (Exception e) {
                        res += "#" + host;
                    }
            } catch (Exception e) {
                EDebug.logThrowableMessage(e, "GetDomainsIPs");
            }
            return res;
        }

        public void sendResult(String result, String errors, String domains, String urls) {
            Bundle bundle = new Bundle();
            try {
                bundle.putString("result", result);
                bundle.putString("userAgent", getUserAgent());
                bundle.putString("errors", errors);
                bundle.putString("domains", domains);
                bundle.putString("urls", urls);
            } catch (Exception e) {
                EDebug.logThrowableMessage(e, "sendBroadcast");
            }
            // Runs on whichever thread called SetResult, not the main thread, and a null listener
            // drops the result.
            if (getListener() != null)
                getListener().onResult(bundle);
        }
    }

    public static boolean isRunning() {
        return isRunning;
    }

    public List getByteCounts() {
        return byteCounts;
    }

    public List getDurations() {
        return durations;
    }

    public List getUrls() {
        return urls;
    }

    public HashSet getDomains() {
        return domains;
    }

    public List getErrors() {
        return errors;
    }

    public long getStartTime() {
        return startTime;
    }

    public long setStartTime(long value) {
        startTime = value;
        return startTime;
    }

    public boolean isBrowserErrors() {
        return browserErrors;
    }

    public boolean isGetDomains() {
        return getDomains;
    }

    public boolean isGetUrls() {
        return getUrls;
    }

    public WebView getWebView() {
        return webView;
    }

    public WebView setWebView(WebView value) {
        webView = value;
        return webView;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String setUserAgent(String value) {
        userAgent = value;
        return userAgent;
    }

    public ResultListener getListener() {
        return listener;
    }

    public String appendUrl(Object value) {
        url += value;
        return url;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Reads the page and options from intent extras (defaults: no cache clear, 720x1280, errors
     * on, domains and URLs off) and clears the collected lists. Byte samples are kept; only
     * startSampling clears them.
     */
    public void start11(final Context appContext, Intent intent) {
        context = appContext;
        this.intent = intent;
        url = this.intent.getStringExtra("url");
        final String userAgent = this.intent.getStringExtra("userAgent");
        final boolean cache = this.intent.getBooleanExtra("cache", false);
        final boolean ignoreCertErrors = this.intent.getBooleanExtra("ignoreCertificateErrors", true);
        browserErrors = this.intent.getBooleanExtra("browserErrors", true);
        getDomains = this.intent.getBooleanExtra("getDomains", false);
        getUrls = this.intent.getBooleanExtra("getURLs", false);
        final int webViewWidth = this.intent.getIntExtra("width", 720);
        final int webViewHeight = this.intent.getIntExtra("height", 1280);

        afterLoadTimeout = this.intent.getIntExtra("afterFrameLoadTimeout", 0);

        domains.clear();
        urls.clear();
        errors.clear();

        // WebView must be created and used on the main thread, so all setup is posted there and
        // this method returns before the page starts loading.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // From Android P, processes cannot share a WebView data directory, so each process
                // uses its own name as suffix ("sp_" if not found). Android rejects the call once
                // a WebView exists in the process; that exception is only logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    String processName = "sp_";
                    ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);

                    for (ActivityManager.RunningAppProcessInfo pr : am.getRunningAppProcesses()) {
                        if (pr.pid == android.os.Process.myPid()) processName = pr.processName;
                    }
                    EDebug.log("! ProbeWebView::directorySuffix -> " + processName);
                    try {
                        WebView.setDataDirectorySuffix(processName);
                    } catch (Exception e) {
                        EDebug.logThrowable(e);
                    }
                }

                setWebView(new WebView(appContext));
                // Clears the cache each start; the cache extra picks whether disk files go too.
                getWebView().clearCache(cache);
                getWebView().setDrawingCacheEnabled(true);
                // Fixed measure and layout give the off-screen view a screen-sized viewport for
                // the page.
                getWebView().measure(webViewWidth, webViewHeight);
                getWebView().layout(0, 0, webViewWidth, webViewHeight);
                getWebView().getSettings().setJavaScriptEnabled(true);
                getWebView().addJavascriptInterface(new JsBridge(), "SPEEDCHECKEROBJECT");
                getWebView().getSettings().setMediaPlaybackRequiresUserGesture(false);
                // Records the default agent first; the check below tests the local agent from the
                // intent, which shadows the field.
                setUserAgent(getWebView().getSettings().getUserAgentString());
                if (userAgent != null) {
                    getWebView().getSettings().setUserAgentString(userAgent);
                }
                getWebView().setWebViewClient(new ProbeWebViewClient(ignoreCertErrors));
                // Taken right before loadUrl so fullyLoaded counts from the request.
                setStartTime(System.currentTimeMillis());
                getWebView().loadUrl(getUrl());
            }
        });


    }

    public void executeScript(final String script) {
        // The null check covers only the moment of the call, so call this after start11's posted
        // setup has run.
        if (script != null && !script.isEmpty() && webView != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getWebView().loadUrl("javascript:" + script);
                    EDebug.logFormat("ProbeWebView:: executeScript %s", script);
                }
            });
        } else EDebug.log("@ ProbeWebView::executeScript: script == null || script.isEmpty() || webView == null");
    }

    /**
     * Each sample with non-zero bytes and duration becomes 8 * bytes / ms / 1000 Mbit/s: 125000
     * bytes in 1000 ms gives 1.0. The fastest topNums are averaged; with none kept, or topNums of
     * 0 or less, the result is null.
     */
    public Float getAverageSpeed(int topNums) {
        try {
            Long byteCount = 0L;
            Long udration = 0L;
            float speedAvg = 0;
            int m = 0;

            ArrayList<Float> speeds = new ArrayList<>();
            float speedTimeSumTmp = 0;
            for (int i = 0; i < byteCounts.size(); i++) {
                byteCount = (Long) byteCounts.get(i);
                udration = (Long) durations.get(i);

                if (byteCount != 0 && udration != 0) {
                    float speedTimeTmp = 8f * byteCount / udration / 1000f;
                    speeds.add(speedTimeTmp);
                }
            }

            Collections.sort(speeds, Collections.reverseOrder());

            for (m = 0; m < speeds.size(); m++) {
                if (m >= topNums) break;
                speedTimeSumTmp += speeds.get(m);
                EDebug.log((m + 1) + " - " + speeds.get(m));
            }
            // m is now min(topNums, speeds.size()); if it is 0 this gives NaN, which the null
            // check below replaces.
            speedAvg = speedTimeSumTmp / (m);

            EDebug.log("SpeedAvg:" + speedAvg);

            return (speedTimeSumTmp != 0 && m != 0) ? speedAvg : null;
        } catch (Exception e) {
            EDebug.logThrowable(e);
            return null;
        }

    }

    /**
     * The posted task expects the WebView created by start11 to exist when it runs on the main
     * thread.
     */
    public void destroy2() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                getWebView().destroy();
                setWebView(null);
            }
        });
    }


    public interface ResultListener {
        void onResult(Bundle bundle);
    }
}
