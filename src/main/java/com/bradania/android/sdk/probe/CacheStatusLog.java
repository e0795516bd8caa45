package com.bradania.android.sdk.probe;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestOptions;
import com.bradania.android.sdk.Public.SpeedTestResult;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.ping.PingTestResult;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Small network facts shared by the tests: the CDN cache statuses seen during a speed test, the
 * identity of the current network, the access point and Wi-Fi link speed, a ping to a host, the
 * page-load test, a short speed test and a plain text fetch.
 */
public class CacheStatusLog {

    /** The CF-Cache-Status values of the current speed test's downloads, each followed by ";". */
    public static String cacheStatus = "";

    /** The telephony listener that the signal monitor's thread registered. */
    private static PhoneStateListener phoneStateListener;

    public static PhoneStateListener getPhoneStateListener() {
        return phoneStateListener;
    }

    public static void setPhoneStateListener(PhoneStateListener listener) {
        phoneStateListener = listener;
    }

    /**
     * A key of the network in use: "WIFI|" and the access point's BSSID on Wi-Fi, else "MOBILE|"
     * and the operator code; "ERROR|" and the reason when it cannot be read.
     */
    public static String getNetworkKey(Context context) {
        try {
            if (CommonUtils.isWifiConnected(context)) {
                WifiInfo info = CommonUtils.getWifiInfo(context);
                return "WIFI|" + (info != null ? info.getBSSID() : null);
            }
            TelephonyManager tm = SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);
            return "MOBILE|" + (tm != null ? tm.getNetworkOperator() : null);
        } catch (Exception e) {
            EDebug.l(e);
            return "ERROR|" + e.getMessage();
        }
    }

    /** The Wi-Fi link speed in Mbit/s, or null when not on Wi-Fi or unknown. */
    public static Integer getWifiLinkSpeed(Context context) {
        try {
            if (!CommonUtils.isWifiConnected(context)) {
                return null;
            }
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            int speed = wifi.getConnectionInfo().getLinkSpeed();
            return speed > 0 ? speed : null;
        } catch (Exception e) {
            EDebug.l(e);
            return null;
        }
    }

    /** The BSSID of the access point in use, or null when not on Wi-Fi or unknown. */
    public static String getBssid(Context context) {
        try {
            if (!CommonUtils.isWifiConnected(context)) {
                return null;
            }
            WifiInfo info = CommonUtils.getWifiInfo(context);
            return info != null ? info.getBSSID() : null;
        } catch (Exception e) {
            EDebug.l(e);
            return null;
        }
    }

    /**
     * Pings {@code host} ({@code address} resolved) {@code count} times, {@code intervalMs} apart,
     * each reply awaited at most {@code timeoutMs} and the whole run at most {@code deadlineMs},
     * with the given TTL and payload size: with the system's ping command ({@code numeric}: no
     * name lookups, {@code verbose}: its -v), or, where there is none, with ICMP echo requests of
     * {@link InetAddress#isReachable(java.net.NetworkInterface, int, int)}.
     */
    public static PingTestResult pingHost(String host, InetAddress address, int count, int timeoutMs, int deadlineMs,
                                          double intervalMs, int ttl, int packetSize, boolean numeric, boolean verbose) {
        PingTestResult result = new PingTestResult();
        Process process = null;
        try {
            List<String> command = new ArrayList<>(Arrays.asList("ping", "-c", String.valueOf(count),
                    "-i", String.valueOf(intervalMs / 1000.0), "-W", String.valueOf(Math.max(1, timeoutMs / 1000)),
                    "-w", String.valueOf(Math.max(1, deadlineMs / 1000)), "-t", String.valueOf(ttl), "-s", String.valueOf(packetSize)));
            if (numeric) command.add("-n");
            if (verbose) command.add("-v");
            command.add(address.getHostAddress());
            process = new ProcessBuilder(command).redirectErrorStream(true).start();
            try (BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                Pattern time = Pattern.compile("time[=<]([0-9.]+) ?ms");
                String line;
                while ((line = out.readLine()) != null) {
                    Matcher m = time.matcher(line);
                    if (m.find()) {
                        result.pingTimes.add(Double.valueOf(m.group(1)));
                    }
                }
            }
            process.waitFor();
            result.packetsSent = count;
            result.packetsReceived = result.pingTimes.size();
            return result;
        } catch (InterruptedException e) {
            process.destroy();
            Thread.currentThread().interrupt();
            result.packetsSent = count;
            result.packetsReceived = result.pingTimes.size();
            return result;
        } catch (Exception noPingCommand) {
            if (process != null) process.destroy();
            result.pingTimes.clear();
            EDebug.l("CacheStatusLog::pingHost: no ping command, ICMP echo instead -> " + noPingCommand.getMessage());
        }
        long deadline = System.currentTimeMillis() + deadlineMs;
        for (int i = 0; i < count && System.currentTimeMillis() < deadline; i++) {
            if (i > 0) CommonUtils.sleepQuietly((long) intervalMs);
            result.packetsSent++;
            try {
                long start = System.nanoTime();
                if (address.isReachable(null, ttl, timeoutMs)) {
                    result.packetsReceived++;
                    result.pingTimes.add(CommonUtils.roundDouble((System.nanoTime() - start) / 1e6, 3));
                }
            } catch (Exception e) {
                EDebug.l(e);
            }
        }
        return result;
    }

    /**
     * Runs a page-load test ("PAGELOADWPTCEF|url=...|getDomains=1|afterFrameLoadTimeout=15000|...")
     * in an offscreen WebView ({@link ProbeWebView}) and waits for the page to report its timings:
     * at most afterFrameLoadTimeout ms (60 s when not given). The address is taken as the SDK's
     * endpoint setting has it. The conf's packed "script" is not run: unpacking it is left out of
     * this build.
     *
     * @return the page's "|key=value|..." result with its errors, hosts and URLs when asked for,
     * the browser's user agent and the best sampled speed ("avgSpeed", Mbit/s); or "ERROR|" and
     * why there is none
     */
    public static String runPageLoadTest(Context context, String conf) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String field : conf.split("\\|")) {
            int eq = field.indexOf('=');
            if (eq > 0) params.put(field.substring(0, eq), field.substring(eq + 1));
        }
        String url = params.get("url");
        if (url == null || url.isEmpty()) {
            return "ERROR|no url";
        }
        Intent intent = new Intent();
        intent.putExtra("url", AppFlavor.endpoint(url));
        if (params.containsKey("userAgent")) intent.putExtra("userAgent", params.get("userAgent"));
        intent.putExtra("cache", "1".equals(params.get("cache")));
        intent.putExtra("ignoreCertificateErrors", !"0".equals(params.get("ignoreCertificateErrors")));
        intent.putExtra("browserErrors", !"0".equals(params.get("browserErrors")));
        intent.putExtra("getDomains", "1".equals(params.get("getDomains")));
        intent.putExtra("getURLs", "1".equals(params.get("getURLs")));
        int timeoutMs = 60000;
        try {
            if (params.containsKey("width")) intent.putExtra("width", Integer.parseInt(params.get("width")));
            if (params.containsKey("height")) intent.putExtra("height", Integer.parseInt(params.get("height")));
            if (params.containsKey("afterFrameLoadTimeout")) {
                timeoutMs = Integer.parseInt(params.get("afterFrameLoadTimeout"));
                intent.putExtra("afterFrameLoadTimeout", timeoutMs);
            }
        } catch (NumberFormatException e) {
            return "ERROR|" + e.getMessage();
        }

        final Bundle[] page = {null};
        final CountDownLatch reported = new CountDownLatch(1);
        ProbeWebView probe = new ProbeWebView(bundle -> {
            page[0] = bundle;
            reported.countDown();
        });
        probe.startSampling(1000);
        probe.start11(context.getApplicationContext(), intent);
        try {
            reported.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        probe.stop();
        if (probe.getWebView() != null) {
            probe.destroy2();
        }
        if (page[0] == null) {
            return "ERROR|page not loaded within " + timeoutMs + " ms";
        }
        StringBuilder result = new StringBuilder(page[0].getString("result", ""));
        result.append(page[0].getString("errors", ""))
                .append(page[0].getString("domains", ""))
                .append(page[0].getString("urls", ""))
                .append("|userAgent=").append(page[0].getString("userAgent", ""));
        Float speed = probe.getAverageSpeed(3);
        if (speed != null) {
            result.append("|avgSpeed=").append(speed);
        }
        return result.toString();
    }

    /**
     * Runs a short internet speed test ({@code params} "upTime=4000|downTime=4000": the upload
     * and download times in ms) against the best server of the list, on behalf of
     * {@code request} (a probe command, or null), and waits for it: at most both times and a
     * minute. Its result is returned rather than sent to the results server.
     *
     * @return "Ping=..|Jitter=..|Download=..|Upload=..|Server=.." (ms, Mbit/s), or null when the
     * test did not finish
     */
    public static String runSpeedTest(Context context, String params, NetworkTestCallback request) {
        SpeedTestOptions options = new SpeedTestOptions();
        for (String field : params.split("\\|")) {
            if (field.startsWith("upTime=")) options.setUploadTimeMs(Integer.parseInt(field.substring(7)));
            if (field.startsWith("downTime=")) options.setDownloadTimeMs(Integer.parseInt(field.substring(9)));
        }
        options.setSendResultsToBradaNia(false);
        final SpeedTestResult[] result = {null};
        final CountDownLatch done = new CountDownLatch(1);
        com.bradania.android.sdk.speedtest.runner.SpeedTestRunner runner = new com.bradania.android.sdk.speedtest.runner.SpeedTestRunner(null);
        runner.setOptions(options);
        runner.setListener(new SpeedTestListener() {
            @Override public void onTestStarted() { }
            @Override public void onFindingBestServerStarted() { }
            @Override public void onFetchServerFailed(Integer errorCode) { done.countDown(); }
            @Override public void onPingStarted() { }
            @Override public void onPingFinished(int ping, int jitter) { }
            @Override public void onDownloadTestStarted() { }
            @Override public void onDownloadTestProgress(int progress, double speed, double transferredMb) { }
            @Override public void onDownloadTestFinished(double speed) { }
            @Override public void onUploadTestStarted() { }
            @Override public void onUploadTestProgress(int progress, double speed, double transferredMb) { }
            @Override public void onUploadTestFinished(double speed) { }
            @Override public void onTestFinished(SpeedTestResult r) { result[0] = r; done.countDown(); }
            @Override public void onTestInterrupted(String reason) { done.countDown(); }
            @Override public void onTestFatalError(String message) { done.countDown(); }
            @Override public void onTestWarning(String message) { }
        });
        runner.start2(context);
        try {
            if (!done.await(options.getDownloadTimeMs() + options.getUploadTimeMs() + 60000L, TimeUnit.MILLISECONDS)) {
                runner.stopTest2();
            }
        } catch (InterruptedException e) {
            runner.stopTest2();
            Thread.currentThread().interrupt();
        }
        SpeedTestResult r = result[0];
        if (r == null) {
            EDebug.l("CacheStatusLog::runSpeedTest: no result (" + request + ")");
            return null;
        }
        return "Ping=" + r.getPing() + "|Jitter=" + r.getJitter() + "|Download=" + r.getDownloadSpeed()
                + "|Upload=" + r.getUploadSpeed() + "|Server=" + r.getServerInfo();
    }

    /** GETs {@code url} and returns at most {@code maxChars} of its body; "" on any failure. */
    public static String fetchString(String url, int maxChars) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            StringBuilder sb = new StringBuilder();
            try (Reader in = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                char[] buf = new char[1024];
                int n;
                while (sb.length() < maxChars && (n = in.read(buf, 0, Math.min(buf.length, maxChars - sb.length()))) != -1) {
                    sb.append(buf, 0, n);
                }
            }
            return sb.toString();
        } catch (Exception e) {
            EDebug.l(e);
            return "";
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
