/*
 * Measures Wi-Fi throughput to the default gateway. A worker thread first pings the router, then
 * three UDP upload threads send to it while three helper threads sample link speed and RSSI, ping
 * times, and interface byte counters. Every 100 ms the main loop turns these into a speed, using
 * whichever byte source passed a check in the first 2 seconds, and posts progress through a
 * main-looper Handler that forwards it to the listener. At the end it sets unstable, congested and
 * slow flags, reports the result, and posts a second raw-speed result with device, location, scan
 * and router data to a logw endpoint, retrying and then backing it up in Room. Callers set the
 * listener and any limits, call start3, and may call stopTest3, which sets a flag the loop polls.
 */
package com.bradania.android.sdk.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.SpeedTestResult;
import com.bradania.android.sdk.Public.WifiSpeedTestError;
import com.bradania.android.sdk.Public.WifiSpeedTestListener;
import com.bradania.android.sdk.Public.WifiSpeedTestResult;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.speedtest.runner.SpeedTestRunner;
import com.bradania.android.sdk.network.GdprChecker;
import com.bradania.android.sdk.network.SsdpDiscovery;
import com.bradania.android.sdk.network.WifiUtils;
import com.bradania.android.sdk.model.UpnpDevice;
import com.bradania.android.sdk.model.ping.PingTestResult;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.probe.CacheStatusLog;
import com.bradania.android.sdk.probe.ProbeCommandsManager;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PingUtils;
import com.bradania.android.sdk.config.PreferenceStore;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as the body of testThread, which start3 creates. testThread is only ever assigned there, so
 * one instance runs at most one test and later start3 calls return early.
 */
public class WifiSpeedTest implements Runnable {

    /**
     * Percent threshold for the link-speed and signal-level deviations computed at the end of
     * run(); either one above 15 marks the Wi-Fi as unstable.
     */
    private final double UNSTABLE_DEVIATION_PERCENT_LIMIT = 15;
    private Context context;
    /**
     * Volatile because stopTest3 writes it from the caller's thread while the test thread reads it
     * at several checkpoints.
     */
    private volatile boolean stopped = false;
    private WifiSpeedTestListener listener;
    private Handler handler;
    private Thread testThread;
    private SpeedTestResult lastResult;
    /**
     * -1 means no data cap. A positive value in MB lets progress reach 100% by bytes sent before
     * the time runs out.
     */
    private double maxDataLimit = -1; // MB
    /**
     * Default is 10 s; setTestDuration replaces it and never sets less than 4000 ms.
     */
    private int testDurationMs = 10000; // duration in milliseconds

    private Thread pingThread;
    /**
     * Set true by the ping thread and cleared by stopPingThread or by the thread's own finally
     * block. The thread checks it only after it reads each output line.
     */
    private boolean pingRunning;
    /**
     * Round-trip times in ms, parsed from the "time=" field of each reply line of the system ping.
     */
    private ArrayList<Double> pingToRouterSamples;

    private Thread trafficThread;
    private boolean trafficRunning;

    private Thread signalThread;
    private boolean signalRunning;
    /**
     * Appended about once per second by the signal thread. The main loop reads the last element as
     * the current link speed.
     */
    private ArrayList<Double> linkSpeedSamples;
    /**
     * Raw RSSI values from WifiInfo, one per signal-thread tick; they are later converted to 0–10
     * levels for the result.
     */
    private ArrayList<Integer> rssiSamples;

    /**
     * Ceiling of the faster of the download and upload speeds from an internet test that finished
     * less than 5 s before start3; -1 turns off the hint-based checks.
     */
    private float maxSpeedHint = -1; // Mbps

    /**
     * UI speed per 100 ms tick, stored as kbit/s (Mbit/s × 1000) so it fits a long.
     */
    private ArrayList<Long> wifiSamples;
    /**
     * Each entry is {bytes in interval, kbit/s}, taken from the wlan0 transmit counter in
     * /proc/net/dev every 500 ms by the traffic thread.
     */
    private ArrayList<Double[]> dumpSamples;
    /**
     * Same {bytes, kbit/s} layout, but from TrafficStats rx+tx totals across all interfaces.
     */
    private ArrayList<Double[]> trafficStatSamples;

    /**
     * These three flags are set during run() and added to the logW payload only when true.
     */
    private boolean unstableWifi = false;
    private boolean congestedWifi = false;
    private boolean slowWifi = false;

    /**
     * Prevent abnormal "leaps" — cap speed value to range last_value * 0.9 ... last_value * 1.1
     */
    private double smoothSpeed(double lastSpeed, double newSpeed) {
        // Clamping applies only once a previous speed exists, so the first measured tick passes
        // through unchanged. Example: last 50 and new 70 give 55; last 50 and new 40 give 45.
        if (lastSpeed > 0) {
            if (newSpeed > lastSpeed * 1.1) return lastSpeed * 1.1;
            if (newSpeed < lastSpeed * 0.9) return lastSpeed * 0.9;
        }
        return newSpeed;
    }

    private void sendMessage(int index, Object obj) {
        // The what code is one of the cases in notifyListener (1 started, 2 progress, 3 finished,
        // 4 interrupted, 5 fatal, 6/7 ping, 8 warning). With no handler the message is dropped;
        // start3 creates the handler before the thread starts.
        Message msg = new Message();
        msg.what = index;
        msg.obj = obj;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Collect test, device and network data and send it to the logW endpoint
     */
    private void prepareDataForLogW(Context context, WifiSpeedTestResult r, int retry) {
        EDebug.log("WifiSpeedTest:prepareDataForLogW - START");
        JSONObject so = new JSONObject();
        try {
            String os;
            String connnectionType;
            String userNetworkAuth;
            int userNetworkSignalLevel;
            String userNetworkFreqAndChannelWidth;
            String neighbourWifis;
            String bssid;
            String ssid;
            String countryCode;
            String cityName;
            String packageName;
            String router;
            String packets;
            String pings;

            // Blocks for up to 8000 ms waiting for one location fix. loc may be null, and then the
            // Lat, Lon, Acc and Provider fields are skipped.
            Location loc = LocationUtils.requestSyncOneTimeLocation3(context, 8000);
            os = CommonUtils.getOsVersion();
            countryCode = LocationUtils.getCountryCode2(context, loc);
            cityName = LocationUtils.getCityName(context, loc, true);

            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // Remapped the same way as in run() and startPingThread, so the logged pings target
            // the same host the test used.
            dhcpInfo.gateway = AppFlavor.gateway(dhcpInfo.gateway); // the router as the SDK's setting has it

            String host = Formatter.formatIpAddress(dhcpInfo.gateway);
            // Its pingTimes list becomes the Pings field and its sent/received counts become the
            // Packets field.
            PingTestResult tmpPingTestResult = CacheStatusLog.pingHost(
                    host,
                    InetAddress.getByName(host),
                    3,
                    5000,
                    5000,
                    300.0,
                    128,
                    56,
                    true,
                    false
            );
            // Turns the list's toString form, e.g. "[1.2, 3.4]", into "1.2,3.4".
            pings = tmpPingTestResult.pingTimes.toString().replace("[", "").replace("]", "").replace(", ", ",");

            ssid = CommonUtils.escapeUnicode(WifiUtils.stripQuotes(wifiInfo.getSSID()));
            bssid = CacheStatusLog.getBssid(context);

            // A one-element array so the anonymous receiver can set the flag that the polling loop
            // below reads.
            final boolean[] isScanResultsAvailable = {false};
            BroadcastReceiver wifiScanReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    isScanResultsAvailable[0] = true;
                }
            };

            // From API 26 the receiver is registered through ContextCompat with an explicit
            // exported flag; older versions use the plain two-argument registration.
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.registerReceiver(context, wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), ContextCompat.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(wifiScanReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            }
            wifiManager.startScan();
            // Polls once per second for up to 10 s. If no broadcast arrives, getScanResults still
            // supplies whatever results the system already holds.
            final long todt = System.currentTimeMillis() + 10000;
            while (!isScanResultsAvailable[0] && System.currentTimeMillis() < todt) {
                CommonUtils.sleepQuietly(1000); // wait 1 sec
                EDebug.log("WifiSpeedTest::Scanning Wifi networks...");
            }
            // Unregistering an unknown receiver throws IllegalArgumentException, which is only
            // logged so the payload is still built.
            try {
                context.unregisterReceiver(wifiScanReceiver);
            } catch (IllegalArgumentException e) {
                EDebug.logThrowable(e);
            }

            // Keyed by BSSID, so repeated entries for the same access point collapse and the last
            // one wins.
            HashMap<String, ScanResult> wifiNetworkList = new HashMap<>();
            for (ScanResult sr : wifiManager.getScanResults()) {
                wifiNetworkList.put(sr.BSSID, sr);
            }
            String userNetworkBSSID = WifiUtils.stripQuotes(wifiManager.getConnectionInfo().getBSSID());

            // If the connected BSSID is not in the scan, the method returns here and sendToLogW is
            // never reached, so nothing is logged for this run.
            if (!wifiNetworkList.containsKey(userNetworkBSSID)) {
                EDebug.log("@ wifiNetworkList does not contain our BSSID");
                return;
            }

            final ScanResult userScanResult = wifiNetworkList.get(userNetworkBSSID);
            // Removed so the neighbour count below covers only other access points.
            wifiNetworkList.remove(userNetworkBSSID);

            int userChannelWidth = WifiUtils.getChannelWidth(userScanResult);
            int userFrequency = WifiUtils.getFrequency(userScanResult);
            userNetworkSignalLevel = wifiManager.getConnectionInfo().getRssi();
            userNetworkFreqAndChannelWidth = userFrequency + ":" + userChannelWidth;
            userNetworkAuth = userScanResult.capabilities;

            // Counts neighbours per "frequency:width" key. Example: two APs at 2412:20 and one at
            // 5180:80 give "2412:20:2;5180:80:1", though HashMap order is not fixed.
            HashMap<String, Integer> neighbourWifiNetworks = new HashMap<>();
            for (ScanResult sr : wifiNetworkList.values()) {
                int channelWidth = WifiUtils.getChannelWidth(sr);
                int freq = WifiUtils.getFrequency(sr);
                String key = freq + ":" + channelWidth;
                if (neighbourWifiNetworks.containsKey(key)) {
                    neighbourWifiNetworks.put(key, neighbourWifiNetworks.get(key) + 1);
                } else {
                    neighbourWifiNetworks.put(key, 1);
                }
            }
            neighbourWifis = "";
            for (String key : neighbourWifiNetworks.keySet()) {
                neighbourWifis += key + ":" + neighbourWifiNetworks.get(key) + ";";
            }
            // Drops the trailing ';' added by the loop; an empty string means no neighbours, and
            // the field is then omitted.
            if (!neighbourWifis.isEmpty())
                neighbourWifis = neighbourWifis.substring(0, neighbourWifis.length() - 1);
            packets = tmpPingTestResult.packetsSent + ":" + tmpPingTestResult.packetsReceived;

            // Get router name via UPnP
            String friendlyName = null;
            String modelName = null;
            String modelNumber = null;
            String manufacturer = null;
            String routerExtraErrors = "";
            // start() followed by join() blocks this thread until discovery ends. Any throwable,
            // or an empty device list, is recorded as "|ERROR=..." text instead of stopping the
            // payload.
            try {
                SsdpDiscovery ssdpDiscovery = new SsdpDiscovery(context);
                ssdpDiscovery.start();
                ssdpDiscovery.join();
                if (!ssdpDiscovery.getErrorLog().isEmpty()) {
                    routerExtraErrors = "|ERROR=" + ssdpDiscovery.getErrorLog();
                }
                if (ssdpDiscovery.getDevices().isEmpty()) {
                    routerExtraErrors = routerExtraErrors + "|ERROR=Devices not found";
                } else {
                    UpnpDevice device = ssdpDiscovery.findGatewayDevice(context);
                    if (device != null) {
                        friendlyName = device.getFriendlyName();
                        modelName = device.getModelName();
                        modelNumber = device.getModelNumber();
                        manufacturer = device.getManufacturer();
                    }
                }
            } catch (Throwable throwable) {
                routerExtraErrors = routerExtraErrors + "|ERROR=" + throwable.getMessage();
                EDebug.logThrowable(throwable);
            }

            TelephonyManager telephonyManager = SubscriptionHelper.getInstance().getTelephonyManager(context);
            packageName = context.getPackageName();
            connnectionType = CommonUtils.getConnectionType(context, telephonyManager);
            // A null from isCharging means unknown, so the Charging field is left out rather than
            // written as 0.
            Boolean charge = CommonUtils.isCharging(context);
            if (charge != null)
                so.put("Charging", charge ? 1 : 0);
            if (loc != null) {
                so.put("Lat", loc.getLatitude());
                so.put("Lon", loc.getLongitude());
                so.put("Acc", loc.getAccuracy());
                so.put("Provider", loc.getProvider());
            }
            if (countryCode != null && !countryCode.isEmpty())
                so.put("CountryCode", countryCode);
            if (cityName != null && !cityName.isEmpty())
                so.put("CityName", cityName);
            if (os != null && !os.isEmpty())
                so.put("OS", os);
            if (bssid != null && !bssid.isEmpty())
                so.put("BSSID", bssid);
            if (ssid != null && !ssid.isEmpty())
                so.put("SSID", ssid);
            if (packets != null && !packets.isEmpty())
                so.put("Packets", packets);
            if (pings != null && !pings.isEmpty())
                so.put("Pings", pings);

            // Built from "|Key=value" segments with any discovery errors appended, e.g.
            // "|Manufacturer=X|ERROR=Devices not found"; the field is added only if something was
            // collected.
            router = "";
            if (friendlyName != null && !friendlyName.isEmpty()) {
                router += "|FriendlyName=" + friendlyName;
            }
            if (manufacturer != null && !manufacturer.isEmpty()) {
                router += "|Manufacturer=" + manufacturer;
            }
            if (modelName != null && !modelName.isEmpty()) {
                router += "|ModelName=" + modelName;
            }
            if (modelNumber != null && !modelNumber.isEmpty()) {
                router += "|ModelNumber=" + modelNumber;
            }

            if (routerExtraErrors != null && !routerExtraErrors.isEmpty()) {
                router += routerExtraErrors;
            }

            if (router != null && !router.isEmpty()) {
                so.put("Router", router);
            }

            if (neighbourWifis != null && !neighbourWifis.isEmpty())
                so.put("NeighbourWifis", neighbourWifis);
            if (userNetworkAuth != null && !userNetworkAuth.isEmpty())
                so.put("UserNetworkAuth", userNetworkAuth);
            if (userNetworkFreqAndChannelWidth != null && !userNetworkFreqAndChannelWidth.isEmpty())
                so.put("UserNetworkStr", userNetworkFreqAndChannelWidth);
            // Taken from getRssi() on a fresh WifiInfo, not from the scan result.
            so.put("WifiSignalLevel", userNetworkSignalLevel);
            so.put("LinkSpeed", r.getLinkSpeed());

            // In countries that GdprChecker reports as GDPR countries, the literal "NONE" is sent
            // instead of the stored unique id.
            String uniqueID = GdprChecker.isGdprCountry(context, countryCode) ? "NONE" : PreferenceStore.getInstance(context).getUniqueId();
            String activeConnection = connnectionType;
            // Pipe-delimited summary of the passed result, with transferred MB and speed rounded
            // to 5 decimals.
            String testResult = "" +
                    "frequency=" + r.getFrequency() +
                    "|signalStrength=" + r.getSignalStrength() +
                    "|routerLatency=" + r.getRouterLatency() +
                    "|transferredMb=" + CommonUtils.roundDouble(r.getTransferredMb(), 5) +
                    "|speed=" + CommonUtils.roundDouble(r.getSpeed(), 5);

            // Each sample list is joined with a trailing "|", e.g. [10, 20] becomes "10|20|"; an
            // empty list yields "" and its key is omitted.
            String WifiSamples2 = "";
            for (Long i : r.getWifiSamples()) {
                WifiSamples2 += i + "|";
            }

            String LinkSpeedSamples = "";
            for (Double i : r.getLinkSpeedSamples()) {
                LinkSpeedSamples += i + "|";
            }

            String PingSamples = "";
            for (Double i : r.getPingToRouterSamples()) {
                PingSamples += i + "|";
            }

            String RSSISamples = "";
            for (Integer i : r.getRSSISamples()) {
                RSSISamples += i + "|";
            }

            String RSSISamplesLevels = "";
            for (Integer i : r.getSignalLevelSamples()) {
                RSSISamplesLevels += i + "|";
            }

            String ProcWifiSamples2 = "";
            for (Long i : r.getProcWifiSamples()) {
                ProcWifiSamples2 += i + "|";
            }

            if (!WifiSamples2.isEmpty())
                so.put("WifiSamples2", WifiSamples2);
            if (!ProcWifiSamples2.isEmpty())
                so.put("ProcWifiSamples2", ProcWifiSamples2);

            if (!LinkSpeedSamples.isEmpty())
                so.put("LinkSpeedSamples", LinkSpeedSamples);
            if (!PingSamples.isEmpty())
                so.put("PingSamples", PingSamples);
            if (!RSSISamples.isEmpty())
                so.put("RSSISamples", RSSISamples);
            if (!RSSISamplesLevels.isEmpty())
                so.put("RSSISamplesLevels", RSSISamplesLevels);

            // extra fields that allow to detect problems with wifi
            if (unstableWifi)
                so.put("isUnstableWifi", true);
            if (slowWifi)
                so.put("isSlowWifi", true);
            if (congestedWifi)
                so.put("isCongestedWifi", true);

            // Get CustomerTag
            String customerTag = PreferenceStore.getInstance(context).getCustomerTag();
            if (customerTag != null && !customerTag.isEmpty()) {
                so.put("CustomerTag", customerTag);
            }

            String customerID = PreferenceStore.getInstance(context).getCustomerId();
            if (customerID != null && !customerID.isEmpty()) {
                so.put("CustomerID", customerID);
            }

            // Subscription details are attached only when collectSubscriptionInfo returns a
            // non-empty object.
            JSONObject subscriptions = SubscriptionHelper.collectSubscriptionInfo(context);
            if (subscriptions != null && subscriptions.length() > 0) {
                so.put("Subscriptions", subscriptions);
            }

            Integer defaultSubId = SubscriptionHelper.getInstance().getDefaultSubscriptionId();
            if (defaultSubId != null) {
                so.put("DefaultSubId", defaultSubId);
            }

            Integer defaultDataSubId = SubscriptionHelper.getInstance().getDefaultDataSubscriptionId();
            if (defaultDataSubId != null) {
                so.put("DefaultDataSubId", defaultDataSubId);
            }

            so.put("Timestamp", System.currentTimeMillis());
            so.put("Brand", Build.BRAND);
            so.put("Device", Build.DEVICE);
            so.put("Hardware", Build.HARDWARE);
            so.put("BuildId", Build.ID);
            so.put("Manufacturer", Build.MANUFACTURER);
            so.put("Model", Build.MODEL);
            so.put("ActiveConnection", activeConnection);
            so.put("PackageName", packageName);
            so.put("TestResult", testResult);
            so.put("UniqueID", uniqueID);
            // Combines a fixed SDK version string with the host app's version.
            so.put("Version", "4.2.242|" + ProbeCommandsManager.getAppVersion(context));
            so.put("OSVersion", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
            // Overwritten by sendToLogW, which stamps its own attempt count before each POST.
            so.put("Retry", String.valueOf(retry));

        } catch (Exception e) {
            try {
                so.put("ERROR", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
            EDebug.logThrowable(e);
        }

        // Sending always starts at attempt 0, whatever value was passed as retry.
        sendToLogW(context, so, 0);
    }

    /**
     * Send data to the logW endpoint, retrying up to 3 times before backing it up
     */
    private void sendToLogW(Context context, JSONObject jsonObject, int retry) {
        // responseCode stays -1 if anything throws before getResponseCode, and -1 counts as a
        // failed attempt below.
        HttpURLConnection urlConnection = null;
        int responseCode = -1;
        try {
            jsonObject.put("Retry", String.valueOf(retry));
            jsonObject = CommonUtils.escapeJsonStrings(jsonObject);

            // Get API url
            String APIUrl = AppFlavor.getInstance(context).getApiUrl();
            // A configured URL, when present, replaces the flavor's default API URL.
            String configUrl = ConfigUtils.getConfigString(context);
            if (configUrl != null) {
                APIUrl = configUrl;
            }
            // Only for the default logger host does the flavor's logW flag decide; any other
            // configured host is always posted to.
            if (APIUrl.contains("probeapilogger.speedcheckerapi.com")) {
                // for default Url use specific flag
                if (!AppFlavor.getInstance(context).isLogWEnabled()) {
                    EDebug.log("WifiSpeedTest::sendToLogW - permission denied");
                    return;
                }
            }

            EDebug.log("WifiSpeedTest:sendToLogW: URL -> " + APIUrl + "/logw");
            URL url = new URL(APIUrl + "/logw");
            // The connection is wrapped by Firebase Performance monitoring before being cast back
            // to HttpURLConnection.
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            // Chunked streaming with the default chunk size, so the body length does not have to
            // be known before writing.
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            // Each attempt waits at most 5 s to connect and 5 s to read.
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.writeBytes(jsonObject.toString().replace("\\\\u", "\\u"));
            wr.flush();
            wr.close();
            responseCode = urlConnection.getResponseCode();
            EDebug.log("WifiSpeedTest:sendToLogW:Response:" + urlConnection.getResponseMessage());
            EDebug.log("WifiSpeedTest:sendToLogW:Retry:" + retry + ":" + responseCode);
        } catch (Exception ex) {
            EDebug.logThrowableFormat(ex, "WifiSpeedTest:sendToLogW: %d", retry);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        if (responseCode == HttpURLConnection.HTTP_OK) {
            // Save debug event
            DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.LOG_W_SENT_RESULT);
        }

        // Recursive retry: attempts run with retry 0, 1, 2 and 3, so up to four POSTs are made.
        // Only a non-200 response on the attempt with retry 3 reaches the backup branch.
        if (responseCode != HttpURLConnection.HTTP_OK && retry < 3) {
            EDebug.log("WifiSpeedTest:sendToLogW:Retry:" + (++retry) + ":" + responseCode);
            sendToLogW(context, jsonObject, retry);
        } else {
            if (responseCode != HttpURLConnection.HTTP_OK && retry == 3) {
                // BACKUP DATA HERE
                try {
                    // Backup data
                    EDebug.log("! WifiSpeedTest::sendToLogW:BACKUP! -> " + jsonObject.toString());
                    // A Backup timestamp is added to the JSON itself, so the stored body records
                    // when it was backed up.
                    jsonObject.put("Backup", System.currentTimeMillis());
                    BackupData data = new BackupData();
                    data.timestamp = System.currentTimeMillis();
                    data.type = "logW";
                    data.data = jsonObject.toString();
                    // Stored as a Room row of type "logW" holding the full JSON text;
                    // sendBackupToLogW takes such a body as its requestBody.
                    AppDatabase.getInstance(context).backupDao().insert(new BackupData[]{data});

                    // Save debug event
                    DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.LOG_W_BACKUP_RESULT);

                } catch (Exception e) {
                    EDebug.logThrowable(e);
                }
            }
        }
    }

    /**
     * Send backed up data to the logW endpoint
     */
    public static boolean sendBackupToLogW(Context context, String requestBody) {
        EDebug.log("WifiSpeedTest:sendBackupToLogW - START");
        boolean isSent = false;
        HttpURLConnection urlConnection = null;
        int responseCode = -1;
        try {
            // Get API url
            String APIUrl = AppFlavor.getInstance(context).getApiUrl();
            String configUrl = ConfigUtils.getConfigString(context);
            if (configUrl != null) {
                APIUrl = configUrl;
            }
            // Same gate as sendToLogW: with the default host and logW disabled it returns false
            // without sending.
            if (APIUrl.contains("probeapilogger.speedcheckerapi.com")) {
                // for default Url use specific flag
                if (!AppFlavor.getInstance(context).isLogWEnabled()) {
                    EDebug.log("WifiSpeedTest::sendBackupToLogW - permission denied");
                    return false;
                }
            }

            EDebug.log("WifiSpeedTest:sendBackupToLogW: URL -> " + APIUrl + "/logw");
            URL url = new URL(APIUrl + "/logw");
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setChunkedStreamingMode(0);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(10000);
            urlConnection.setReadTimeout(10000);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            // The same backslash-u collapse as sendToLogW, applied to the raw stored text.
            wr.writeBytes(requestBody.replace("\\\\u", "\\u"));
            wr.flush();
            wr.close();
            responseCode = urlConnection.getResponseCode();
            EDebug.log("WifiSpeedTest:sendBackupToLogW:Response:" + responseCode);

        } catch (Exception ex) {
            EDebug.logThrowable(ex);
        } finally {
            if (urlConnection != null)
                urlConnection.disconnect();
        }

        if (responseCode == HttpURLConnection.HTTP_OK) {
            isSent = true;
        }
        return isSent;
    }

    /**
     * Average of the per-sample kbit/s values divided by 1000, giving Mbit/s. Example: samples at
     * 800 and 1200 kbit/s give 1.0. It iterates a copy taken at call time while the traffic thread
     * keeps appending.
     */
    private Double getDumpAverageSpeed() {
        if (dumpSamples.isEmpty())
            return 0.;

        double mbytes = 0;
        ArrayList<Double[]> dumps = new ArrayList<>(dumpSamples);
        for (Double[] d : dumps) {
            mbytes += d[1];
        }
        return (mbytes / dumps.size()) / 1000.0;
    }


    /**
     * Send status change
     */
    private void notifyListener(int index, Object obj) {
        try {
            if (listener != null) {
                String data = String.valueOf(obj);
                switch (index) {
                    case 1:
                        EDebug.log("WifiSpeedTestState.TEST_STARTED");
                        listener.onTestStarted();
                        break;
                    case 3:
                        WifiSpeedTestResult result = (WifiSpeedTestResult) obj;
                        EDebug.log("WifiSpeedTestState.TEST_FINISHED -> " + result.toString());
                        listener.onTestFinished(result);
                        break;
                    case 5:
                        EDebug.log("WifiSpeedTestState.TEST_FATAL_ERROR -> " + ((WifiSpeedTestError) obj).getMessage());
                        listener.onTestFatalError(((WifiSpeedTestError) obj));
                        break;
                    case 6:
                        EDebug.log("WifiSpeedTestState.PING_STARTED");
                        listener.onPingStarted();
                        break;
                    case 7:
                        EDebug.log("WifiSpeedTestState.PING_FINISHED -> " + data);
                        // Forwarded only when the payload is an Integer, which is what run() posts
                        // as peerLatency.
                        if (obj instanceof Integer)
                            listener.onPingFinished((Integer) obj);
                        break;
                    case 2:
                        // The payload is {progress percent, Mbit/s, MB transferred}. Progress is
                        // capped at 100 and the speed rounded to 2 decimals before the callback.
                        if (obj instanceof Double[]) {
                            Double[] val = (Double[]) obj;
                            double speed = CommonUtils.roundDouble(val[1], 2);
                            int percent = val[0].intValue() > 100 ? 100 : val[0].intValue();
                            double totalMb = val[2];
                            listener.onTestProgress(percent, speed, totalMb);
                        }
                        break;
                    case 4:
                        EDebug.log("WifiSpeedTestState.TEST_INTERRUPTED -> " + ((WifiSpeedTestError) obj).getMessage());
                        listener.onTestInterrupted(((WifiSpeedTestError) obj));
                        break;
                    case 8:
                        EDebug.log("WifiSpeedTestState.TEST_WARNING -> " + ((WifiSpeedTestError) obj).getMessage());
                        listener.onTestWarning((WifiSpeedTestError) obj);
                        break;
                }
            }
        } catch (Throwable ex) {
            EDebug.logThrowable(ex);
        }
    }

    /**
     * Sum of the per-interval byte deltas, which equals the bytes counted since the traffic
     * thread's first read.
     */
    private long getDumpTotalBytes() {
        if (dumpSamples.isEmpty())
            return 0;

        long bytes = 0;
        ArrayList<Double[]> dumps = new ArrayList<>(dumpSamples);
        for (Double[] d : dumps) {
            bytes += d[0];
        }
        return bytes;
    }

    /**
     * Same averaging as getDumpAverageSpeed, over the TrafficStats samples, in Mbit/s.
     */
    private Double getTrafficStatAverageSpeed() {
        if (trafficStatSamples.isEmpty())
            return 0.;

        double mbytes = 0;
        ArrayList<Double[]> dumps = new ArrayList<>(trafficStatSamples);
        for (Double[] d : dumps) {
            mbytes += d[1];
        }
        return (mbytes / dumps.size()) / 1000.0;
    }

    private long getTrafficStatTotalBytes() {
        if (trafficStatSamples.isEmpty())
            return 0;

        long bytes = 0;
        ArrayList<Double[]> dumps = new ArrayList<>(trafficStatSamples);
        for (Double[] d : dumps) {
            bytes += d[0];
        }
        return bytes;
    }

    /**
     * Returns true only if some line of /proc/net/dev contains "wlan0"; any read error gives
     * false, and the traffic thread then samples TrafficStats alone.
     */
    private boolean isNetFileAvailable() {
        try {
            BufferedReader br = new BufferedReader(new FileReader(new File("/proc/net/dev")));
            String line;
            do {
                if ((line = br.readLine()) == null)
                    break;
            } while (!line.contains("wlan0"));
            return line != null;
        } catch (Exception e) {
            EDebug.logThrowable(e);
            return false;
        }
    }

    /**
     * Samples byte counters every 500 ms until stopTrafficThread clears trafficRunning or
     * interrupts the sleep, which ends the loop through the caught InterruptedException.
     */
    private void startTrafficThread() {
        final boolean netFileAvailable = isNetFileAvailable();
        if (!netFileAvailable) {
            EDebug.log("!!! isNetFileAvailable == false");
        }
        trafficThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    trafficRunning = true;
                    long todt = System.currentTimeMillis() + (testDurationMs * 1000);
                    long start = SystemClock.elapsedRealtime();
                    long bytesOnStartTest = 0;
                    // Reads the starting transmit counter so the first dump sample is a delta, not
                    // the absolute counter.
                    if (netFileAvailable) {
                        BufferedReader br = new BufferedReader(new FileReader(new File("/proc/net/dev")));
                        String line;
                        do {
                            if ((line = br.readLine()) == null)
                                break;
                            line = line.trim();
                        } while (!line.startsWith("wlan0"));
                        if (line != null && line.startsWith("wlan0")) {
                            // Runs of whitespace are collapsed before splitting, and words[9] is
                            // taken as the interface's transmit byte count in the /proc/net/dev
                            // column layout.
                            String[] words = line.replaceAll("\\s{2,}", " ").trim().split(" ");
                            bytesOnStartTest = Long.parseLong(words[9]);
                        }
                    }
                    // rx+tx over all interfaces, so other traffic on the device is counted too.
                    long lastMeasurementTotalBytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                    while (trafficRunning && System.currentTimeMillis() < todt) {
                        Thread.sleep(500);
                        long now = SystemClock.elapsedRealtime();
                        if (netFileAvailable) {
                            BufferedReader br = new BufferedReader(new FileReader(new File("/proc/net/dev")));
                            String line;
                            do {
                                if ((line = br.readLine()) == null)
                                    break;
                                line = line.trim();
                            } while (!line.startsWith("wlan0"));
                            if (line != null && line.startsWith("wlan0")) {
                                String[] words = line.replaceAll("\\s{2,}", " ").trim().split(" ");
                                long txCurrentBytes = Long.parseLong(words[9]);
                                long delta1 = txCurrentBytes - bytesOnStartTest;
                                // bytes × 8 / ms gives bits per ms, which is kbit/s. Example:
                                // 62,500 bytes in 500 ms gives 1000 kbit/s.
                                double speed = (double) (8d * (double) delta1 / (double) (now - start));
                                dumpSamples.add(new Double[]{(double) delta1, speed});
                                EDebug.log("DUMP sample -> time: " + now + " | bytes: " + delta1 + " | speed: " + speed);
                                // The baseline moves forward so each dump entry covers only the
                                // last interval.
                                bytesOnStartTest = txCurrentBytes;
                            }
                        }
                        long bytes = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes();
                        long delta2 = bytes - lastMeasurementTotalBytes;
                        double speed = (double) (8d * (double) delta2 / (double) (now - start));
                        trafficStatSamples.add(new Double[]{(double) delta2, speed});
                        EDebug.log("TrafficStat sample -> time: " + now + " | bytes: " + delta2 + " | speed: " + speed);
                        // Reset after both speeds use it, so the dump and TrafficStats samples
                        // share the same interval length.
                        start = now;
                        lastMeasurementTotalBytes = bytes;
                    }

                } catch (InterruptedException e) {
                    EDebug.logThrowable(e);
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                }
            }
        });
        trafficThread.start();
    }

    /**
     * Runs the system ping binary against the gateway for the test duration plus 2 s and collects
     * each reply time into pingToRouterSamples.
     */
    private void startPingThread() {
        pingThread = new Thread(new Runnable() {
            @Override
            public void run() {
                pingRunning = true;
                // Integer seconds, e.g. 10000 ms gives 12 s; the same value feeds -w and the local
                // deadline.
                int seconds = (testDurationMs + 2000) / 1000;  // test duration plus 2 seconds
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcpInfo = wm.getDhcpInfo();
                // Remapped the same way as in run(), so the pings go to the host the UDP test
                // targets.
                dhcpInfo.gateway = AppFlavor.gateway(dhcpInfo.gateway); // the router as the SDK's setting has it
                String host = Formatter.formatIpAddress(dhcpInfo.gateway); // gateway IP address

                try {
                    // -i <seconds> interval between packets
                    // -n Numeric output only. No attempt will be made to lookup symbolic names for host addresses.
                    // -s <size> ping packet size in bytes
                    // -t <ttl> time to live
                    // -w <deadline> deadline of echo replies before exit
                    // -W <timeout> how long to wait for a reply
                    // -v verbose output

                    String command = "ping -i 1 -n -s 32 -t 128 -w " + seconds + " -W 10 -v " + host;
                    EDebug.logFormat("WifiSpeedTest:startPingThread: %s", command);

                    Process ping = Runtime.getRuntime().exec(command);
                    EDebug.log("Ping process after exec() | " + ping.toString());
                    // Local deadline matching -w. Both it and pingRunning are checked only after a
                    // line has been read.
                    long deadline = System.currentTimeMillis() + (seconds * 1000);
                    BufferedReader out = new BufferedReader(new InputStreamReader(ping.getInputStream()));
                    EDebug.log("Ping process after process.getInputStream()");
                    String aLine;
                    while ((aLine = out.readLine()) != null) {
                        if (System.currentTimeMillis() >= deadline || !pingRunning)
                            break;

                        try {
                            // Blank lines, the header, and the summary lines carry no per-reply
                            // time and are skipped.
                            if (aLine.isEmpty()) continue;

                            if (aLine.contains("statistics")) continue;

                            if (aLine.contains("min/avg/max/mdev")) continue;

                            if (aLine.contains("bytes of data.")) continue;

                            if (aLine.contains(" packets transmitted, ")) continue;

                            int timeOffset = aLine.lastIndexOf("time=");
                            int msOffset = aLine.lastIndexOf("ms");

                            // Lines without both "time=" and "ms", such as timeouts, are skipped.
                            if (timeOffset < 0 || msOffset < 0 || !aLine.contains("time=")) continue;

                            // For "... time=2.35 ms" the substring is "2.35 ", which
                            // Double.valueOf accepts because it trims surrounding whitespace. A
                            // parse failure is caught per line, so one bad line does not end the
                            // loop.
                            String pingTime = aLine.substring(timeOffset + 5, msOffset);
                            pingToRouterSamples.add(Double.valueOf(pingTime));

                        } catch (Exception e) {
                            EDebug.logThrowable(e);
                        }
                    }
                    // The process is destroyed before its stream is closed, including when the
                    // loop ends early on the deadline or on stop.
                    ping.destroy();
                    out.close();
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                } finally {
                    pingRunning = false;
                }
            }
        });
        pingThread.start();
    }

    /**
     * About once per second, records the Wi-Fi link speed when CacheStatusLog returns one and
     * always records the RSSI. It ends when signalRunning is cleared or an interrupt hits the
     * sleep.
     */
    private void startSignalThread() {
        signalThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    signalRunning = true;
                    WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    while (signalRunning) {
                        Integer tmpLinkSpeed = CacheStatusLog.getWifiLinkSpeed(context);
                        if (tmpLinkSpeed != null)
                            linkSpeedSamples.add(Double.valueOf(tmpLinkSpeed.doubleValue()));
                        WifiInfo connectionInfo = wm.getConnectionInfo();
                        rssiSamples.add(connectionInfo.getRssi());

                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    EDebug.logThrowable(e);
                }
            }
        });
        signalThread.start();
    }

    /**
     * All three stop methods clear the run flag and interrupt, so a thread asleep in Thread.sleep
     * wakes at once instead of finishing its interval.
     */
    private void stopPingThread() {
        pingRunning = false;
        if (pingThread != null) {
            pingThread.interrupt();
        }
    }

    private void stopTrafficThread() {
        trafficRunning = false;
        if (trafficThread != null) {
            trafficThread.interrupt();
        }
    }

    private void stopSignalThread() {
        signalRunning = false;
        if (signalThread != null) {
            signalThread.interrupt();
        }
    }

    /**
     * Request the running test to stop
     */
    public void stopTest3() {
        EDebug.log("!!! WifiSpeedTest::stopTest()");
        stopped = true;
    }

    /**
     * Set Max Data Limit
     */
    public void setMaxDataLimit(double maxDataLimit) {
        // Zero or negative turns off the data cap, e.g. 0 is stored as -1.
        if (maxDataLimit <= 0)
            maxDataLimit = -1;
        this.maxDataLimit = maxDataLimit;
    }

    /**
     * Set Test Duration
     */
    public void setTestDuration(int seconds) {
        // 4 seconds minimum
        if (seconds < 4)
            seconds = 4;

        // Example: 2 becomes 4000 ms, and 15 becomes 15000 ms.
        this.testDurationMs = seconds * 1000;
    }

    /**
     * Start WiFi Speed test
     */
    public void start3(Context context) {
        // Only the application context is kept, because the worker threads outlive the caller.
        this.context = context.getApplicationContext();
        // Built on every call, before the already-running check, so messages are always delivered
        // on the main thread.
        handler = new Handler(Looper.getMainLooper()) {
            /*
             * handleMessage() defines the operations to perform when the
             * Handler receives a new Message to process.
             */
            @Override
            public void handleMessage(Message inputMessage) {
                notifyListener(inputMessage.what, inputMessage.obj);
            }
        };

        // A second start on the same instance is ignored.
        if (testThread != null) {
            EDebug.log("startAsync:testThread != null");
            return;
        }

        stopped = false;
        lastResult = SpeedTestRunner.lastResult;
        if (lastResult != null) {
            // Difference in milliseconds. Only an internet test finished under 5000 ms ago
            // supplies maxSpeedHint, e.g. 42.3 down and 10 up give a hint of 43.
            long sec = System.currentTimeMillis() - lastResult.getDate().getTime();
            if (sec < 5000) {
                double d = Math.max(lastResult.getDownloadSpeed(), lastResult.getUploadSpeed());
                maxSpeedHint = (float) Math.ceil(d);
            }
        }
        testThread = new Thread(this);
        testThread.start();
    }

    /**
     * Add callback for receiving results
     */
    public void setListener(WifiSpeedTestListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // Fresh lists for each run; the helper threads started later append to these same
        // instances.
        wifiSamples = new ArrayList<>();
        linkSpeedSamples = new ArrayList<>();
        pingToRouterSamples = new ArrayList<>();
        rssiSamples = new ArrayList<>();
        dumpSamples = new ArrayList<>();
        trafficStatSamples = new ArrayList<>();

        sendMessage(1, true); // test started

        // This early return comes before the try block, so no WST_FINISHED state broadcast is sent
        // for it.
        if (!CommonUtils.isWifiConnected(context)) {
            sendMessage(5, new WifiSpeedTestError(2));
            return;
        }

        try {

            // Paired with the WST_FINISHED broadcast in the finally block.
            Bundle bundle = new Bundle();
            bundle.putString("state", "WST_STARTED");
            CommonUtils.sendStateBroadcast(context, bundle);

            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wm.getConnectionInfo();

            sendMessage(6, true); // ping started

            DhcpInfo dhcpInfo = wm.getDhcpInfo();
            dhcpInfo.gateway = AppFlavor.gateway(dhcpInfo.gateway); // the router as the SDK's setting has it
            String host = Formatter.formatIpAddress(dhcpInfo.gateway); // gateway IP address

            int peerLatency = PingUtils.minPingTime(host, 5, 3, 0.2);
            // A zero result is raised to 1 ms.
            if (peerLatency == 0)
                peerLatency = 1;  // set latency 1ms as minimum
            EDebug.log("WifiSpeedTest:: Latency: " + peerLatency + " Host: " + host);

            if (stopped) {
                sendMessage(4, new WifiSpeedTestError(4));
                return;
            }

            // If the last internet test is under 60 s old and recorded router pings, peerLatency
            // takes the lowest value. The average, summed as an int, replaces it when below that
            // test's ping. Example: samples 4.0 and 6.0, own 5, test ping 20 give min 4, average
            // 5, final 5.
            if (lastResult != null && lastResult.getDate() != null) {
                long sec = System.currentTimeMillis() - lastResult.getDate().getTime();
                if (sec < 60000 && !lastResult.getPingToRouterSamples().isEmpty()) {
                    int pingBeforeSpeedTest = lastResult.getPing();
                    int avgPingInternetTest = 0;
                    ArrayList<Double> arr = lastResult.getPingToRouterSamples();
                    for (Double lat : arr) {
                        avgPingInternetTest += lat;
                        peerLatency = (int) Math.min(lat, peerLatency);
                    }
                    avgPingInternetTest /= arr.size();
                    EDebug.log("PING DURING INTERNET TEST: " + pingBeforeSpeedTest + " | WIFI PING AVG: " + avgPingInternetTest + " | WIFI MIN PING: " + peerLatency);

                    if (avgPingInternetTest < pingBeforeSpeedTest)
                        peerLatency = avgPingInternetTest;

                    if (peerLatency == 0)
                        peerLatency = 1;
                    EDebug.log("FINAL PING: " + peerLatency);
                }
            }

            sendMessage(7, peerLatency); // ping finished

            if (!CommonUtils.isWifiConnected(context)) {
                sendMessage(5, new WifiSpeedTestError(2));
                return;
            }

            // 65507 is the largest UDP payload over IPv4 (65535 minus the 20-byte IP and 8-byte
            // UDP headers).
            int numberOfThreads = 3;
            int bufferSize = 65507; // MAX: 65507

            EDebug.log("Device: " + Build.MANUFACTURER + " | Threads: " + numberOfThreads + " | PacketSize: " + bufferSize + " | IP: " + host);

            // DhcpInfo stores the address with the first octet in the lowest byte, so shifting
            // from the low end yields the octets in network order.
            byte[] quads = new byte[4];
            quads[0] = (byte) (dhcpInfo.gateway & 0xFF);
            quads[1] = (byte) ((dhcpInfo.gateway >> 8) & 0xFF);
            quads[2] = (byte) ((dhcpInfo.gateway >> 16) & 0xFF);
            quads[3] = (byte) ((dhcpInfo.gateway >> 24) & 0xFF);

            int serverPort = 5000;

            InetAddress serverAddress;
            try {
                serverAddress = InetAddress.getByAddress(quads);
            } catch (UnknownHostException ex) {
                sendMessage(5, new WifiSpeedTestError(3, ex.getMessage()));
                return;
            }

            if (stopped) {
                sendMessage(4, new WifiSpeedTestError(4));
                return;
            }

            // From here on, every exit path sends the matching false broadcast: stop, normal end,
            // or catch.
            CommonUtils.sendActiveTestBroadcast(context, true);

            // Helpers start before the uploaders so their first samples cover the start of the
            // transfer.
            startSignalThread();
            startPingThread();
            startTrafficThread();

            ArrayList<UdpUploadThread> threads = new ArrayList<>();
            for (int i = 0; i < numberOfThreads; i++) {
                UdpUploadThread t = new UdpUploadThread(serverAddress, serverPort, bufferSize);
                threads.add(t);
                t.start();
            }

            ArrayList<Long> measuredWifiSpeeds = new ArrayList<>();

            long start = SystemClock.elapsedRealtime();
            long lastMeasurementTime = start;
            // Absolute end time of the loop. speedReportInterval marks start + 2 s, the end of the
            // source-check window.
            long lastReportTime = SystemClock.elapsedRealtime() + testDurationMs;
            long speedReportInterval = SystemClock.elapsedRealtime() + 2000; // end of the initial 2-second check period
            double mainSpeed = 0;
            double mainSpeedForUI = 0;
            int progress = 0; // 0-100 %
            int deltaMs = 100; // every 100 ms

            int linkSpeed = 0;
            int lastLinkSpeed = 0;

            boolean isDumpDevFileOk = false;
            boolean isTrafficStatObjectOk = false;
            long completedTotal = 0;
            long lastMeasurementTotalBytes = 0;

            // Ends on the time limit, or earlier once progress reaches 100 through the data cap.
            while (SystemClock.elapsedRealtime() <= lastReportTime && progress < 100) { // every 100ms

                // On stop, the upload threads get their stopped flag and the helpers are stopped
                // before the interrupted message is sent.
                if (stopped) {
                    for (UdpUploadThread udpUploader : threads) {
                        udpUploader.stopped = true;
                    }
                    stopSignalThread();
                    stopPingThread();
                    stopTrafficThread();
                    CommonUtils.sendActiveTestBroadcast(context, false);

                    sendMessage(4, new WifiSpeedTestError(4));
                    return;
                }

                CommonUtils.sleepQuietly(deltaMs);

                // linkSpeed is the latest sample in Mbit/s; 0 until the signal thread has produced
                // one.
                if (!linkSpeedSamples.isEmpty()) {
                    linkSpeed = linkSpeedSamples.get(linkSpeedSamples.size() - 1).intValue();
                    if (lastLinkSpeed == 0) {
                        lastLinkSpeed = linkSpeed;
                    }
                }

                // During the first 2 seconds only check which byte source can be trusted
                if (speedReportInterval > SystemClock.elapsedRealtime()) {
                    // Check if Dump Dev FILE Ok?
                    if (!dumpSamples.isEmpty()) {
                        Double ds = getDumpAverageSpeed();
                        isDumpDevFileOk = ds != 0. && ds < linkSpeed;
                        EDebug.log("! isDumpDevFileOk -> " + isDumpDevFileOk + " (" + ds + "|" + linkSpeed + ")");
                    }

                    // Check if Traffic Stat Object Ok?
                    if (!trafficStatSamples.isEmpty()) {
                        Double ds = getTrafficStatAverageSpeed();
                        isTrafficStatObjectOk = ds != 0. && ds < linkSpeed;
                        EDebug.log("! isTrafficStatOk -> " + isTrafficStatObjectOk + " (" + ds + "|" + linkSpeed + ")");
                    }
                    continue;
                }

                long now = SystemClock.elapsedRealtime();
                long bytes = 0;
                // Bytes the uploader threads report as sent so far.
                for (UdpUploadThread udpUploader : threads) {
                    bytes += udpUploader.bytesSent;
                }

                long ms = now - start;
                // Long integer division, so the cumulative kbit/s is truncated. Example:
                // 25,000,000 bytes over 2000 ms gives 100,000.
                double speedTotal = (bytes * 8) / ms;

                long deltaSizeBytes = bytes - lastMeasurementTotalBytes;
                long deltaSizeBits = deltaSizeBytes * 8;
                long deltaMs2 = now - lastMeasurementTime;
                // Per-tick speed. Example: 1,250,000 bytes in 100 ms gives 100,000 kbit/s.
                long speed = deltaSizeBits / deltaMs2;  // bits per millisecond = kilobits per second
                measuredWifiSpeeds.add(speed);

                long sumEl = 0;
                for (int i = 0; i < measuredWifiSpeeds.size(); i++) {
                    sumEl += measuredWifiSpeeds.get(i);
                }
                sumEl = sumEl / measuredWifiSpeeds.size(); // average of all measured speeds

                // Takes the larger of the cumulative rate and the mean per-tick rate, converts it
                // to Mbit/s, and limits it to ±10% of the previous value.
                double mainSpeedNow = speedTotal > sumEl ? speedTotal : sumEl;
                mainSpeed = smoothSpeed(mainSpeed, mainSpeedNow / 1000.);

                // A valid byte source replaces both the byte count and the speed. TrafficStats
                // wins over the dump file, and these values skip the smoothing.
                if (isTrafficStatObjectOk) {
                    bytes = getTrafficStatTotalBytes();
                    mainSpeed = getTrafficStatAverageSpeed();
                    EDebug.log("=== Use numbers from TrafficStat object");
                } else if (isDumpDevFileOk) {
                    bytes = getDumpTotalBytes();
                    mainSpeed = getDumpAverageSpeed();
                    EDebug.log("=== Use numbers from DUMP file");
                } else {
                    EDebug.log("=== Calculating based on transferred packets");
                }

                // Time-based percent, e.g. 5000 of 10000 ms gives 50. With a cap, whole MB sent
                // also counts, e.g. 30 MB of a 50 MB limit gives 60, and the larger percent is
                // used.
                progress = (int) ((100 * ms) / testDurationMs);
                if (maxDataLimit != -1) { // get max data progress or time
                    int tmpProgress = (int) (((bytes / 1024 / 1024) * 100) / maxDataLimit);
                    progress = Math.max(tmpProgress, progress);
                }

                EDebug.log("REAL: " + progress + "% -> " + mainSpeed + " Mb/s (Total Mb:" + bytes / 1024. / 1024. + ")");

                int rssi = -1;
                if (!rssiSamples.isEmpty() && rssiSamples.size() > 1) {
                    int last2Rssi = rssiSamples.get(rssiSamples.size() - 1);
                    rssi = WifiManager.calculateSignalLevel(last2Rssi, 11);
                }

                boolean fakeProgress = false;

                // problem is detected 1-st type
                if (progress > 70 && maxSpeedHint != -1 && maxSpeedHint > mainSpeed) {
                    EDebug.log("#2 - Internet speed > wifi speed AND progress > 70");
                    unstableWifi = true;
                    sendMessage(8, new WifiSpeedTestError(5));
                    // fake progress with detected internet speed
                    mainSpeedForUI = maxSpeedHint * progress / 100.0F;
                    fakeProgress = mainSpeedForUI > mainSpeed; // fake if finally faked speed is > than real
                    if (!fakeProgress) {
                        mainSpeedForUI = mainSpeed;
                    }
                } else {
                    mainSpeedForUI = mainSpeed;
                }

                // problem is detected 2-nd type
                if (progress > 30 && linkSpeed > 0 && mainSpeedForUI > linkSpeed) {
                    EDebug.log("#3 mainSpeedForUI > linkSpeed -> " + mainSpeedForUI + " > " + linkSpeed);
                    unstableWifi = true;
                    sendMessage(8, new WifiSpeedTestError(5));
                    mainSpeedForUI = linkSpeed - Math.random();
                    fakeProgress = true;
                }


                // definitely a problem was found, fake UI
                if (fakeProgress) {

                    EDebug.log("SPEED FAKED...");
                    // estimate transferred bytes from the faked speed
                    long toAdd = (long) (mainSpeedForUI / 8 * 1024 * 1024) * deltaMs / 1000;
                    completedTotal += toAdd;
                } else {
                    // Without faking, the total follows the valid source's running total, or else
                    // grows by this tick's sent-byte delta.
                    if (isTrafficStatObjectOk) {
                        completedTotal = getTrafficStatTotalBytes();
                    } else if (isDumpDevFileOk) {
                        completedTotal = getDumpTotalBytes();
                    } else {
                        completedTotal += deltaSizeBytes;
                    }
                }
                wifiSamples.add((long) (mainSpeedForUI * 1000)); // keep in kilobits per seconds for long variables

                double realTotalMb = completedTotal / 1024. / 1024.;
                EDebug.log("UI: " + progress + "% -> " + mainSpeedForUI + " Mb/s (Total Mb:" + realTotalMb + ")");
                EDebug.log("-----------------------");
                sendMessage(2, new Double[]{Double.valueOf(progress), mainSpeedForUI, realTotalMb});

                // These feed the next tick's delta, so they are saved only after the whole tick
                // has been processed.
                lastLinkSpeed = linkSpeed;
                lastMeasurementTotalBytes = bytes;
                lastMeasurementTime = now;
            }

            // Helpers are stopped before the uploaders are flagged; the uploaders stop through
            // their own stopped field.
            stopSignalThread();
            stopPingThread();
            stopTrafficThread();

            CommonUtils.sendActiveTestBroadcast(context, false);

            // stop all threads after finishing upload test
            for (UdpUploadThread udpUploader : threads) {
                udpUploader.stopped = true;
            }

            // An empty list means no tick got past the 2 s check window, so there is no speed to
            // report.
            if (measuredWifiSpeeds.isEmpty()) {
                sendMessage(5, new WifiSpeedTestError(1));
                return;
            }

            // -1 marks an unknown link speed in the result and in the checks below.
            if (linkSpeed == 0)
                linkSpeed = -1; // set -1 if we have unknown link speed

            // Read from the WifiInfo captured before the test started, not from a fresh query.
            int freq = connectionInfo.getFrequency();
            int rssi = connectionInfo.getRssi();

            EDebug.log("TEST:Speed: " + mainSpeed + " LinkSpeed: " + linkSpeed);

            if (!CommonUtils.isWifiConnected(context)) {
                sendMessage(5, new WifiSpeedTestError(2));
                return;
            }

            ArrayList<Integer> tmpSignalLevelSamples = new ArrayList<>(); // signal levels 0-10
            for (int sig : rssiSamples) {
                int tmp = WifiManager.calculateSignalLevel(sig, 11);
                tmpSignalLevelSamples.add(tmp);
            }
            // Left empty when neither byte source passed the check window.
            ArrayList<Long> tmpWifiSamples = new ArrayList<>();
            if (isTrafficStatObjectOk) {
                for (Double[] e : trafficStatSamples) {
                    tmpWifiSamples.add(e[1].longValue()); // Double[0] -> bytes, Double[1] -> speed in kbit/s
                }
            } else if (isDumpDevFileOk) {
                for (Double[] e : dumpSamples) {
                    tmpWifiSamples.add(e[1].longValue()); // Double[0] -> bytes, Double[1] -> speed in kbit/s
                }
            }

            // Raw figures: the measured speed, the per-tick speeds and the byte total of the last
            // tick. This object goes only to the logW upload.
            WifiSpeedTestResult resultRealSpeed = new WifiSpeedTestResult(peerLatency, freq, rssi, mainSpeed, linkSpeed, lastMeasurementTotalBytes / 1024. / 1024.,
                    measuredWifiSpeeds,
                    tmpWifiSamples,
                    linkSpeedSamples,
                    pingToRouterSamples,
                    rssiSamples,
                    tmpSignalLevelSamples
            );

            // What the listener receives: UI-facing speed, UI samples, and the completed total
            // including any faked bytes.
            WifiSpeedTestResult result = new WifiSpeedTestResult(peerLatency, freq, rssi, mainSpeedForUI, linkSpeed, completedTotal / 1024. / 1024.,
                    wifiSamples,
                    tmpWifiSamples,
                    linkSpeedSamples,
                    pingToRouterSamples,
                    rssiSamples,
                    tmpSignalLevelSamples
            );

            double linkSpeedPercentDeviation = CommonUtils.calculatePercentDeviationSkipFirst(linkSpeedSamples);
            double RSSISignalPercentDeviation = CommonUtils.calculatePercentDeviationSkipFirst(tmpSignalLevelSamples);

            EDebug.log("=== linkSpeedPercentDeviation: " + CommonUtils.roundDouble(linkSpeedPercentDeviation, 2) + "% | RSSISignalPercentDeviation: " + CommonUtils.roundDouble(RSSISignalPercentDeviation, 2) + "%");


            // Unstable if the UI speed exceeds the link speed, or if link speed or signal level
            // varied by more than 15% over the run.
            if (linkSpeed < mainSpeedForUI ||
                    linkSpeedPercentDeviation > UNSTABLE_DEVIATION_PERCENT_LIMIT ||
                    RSSISignalPercentDeviation > UNSTABLE_DEVIATION_PERCENT_LIMIT) {

                EDebug.log("WARNING::UNSTABLE_WIFI linkSpeed < mainSpeedForUI -> " + linkSpeed + " < " + mainSpeedForUI);
                EDebug.log("WARNING::UNSTABLE_WIFI linkSpeedPercentDeviation;RSSISignalPercentDeviation;UNSTABLE_DEVIATION_PERCENT_LIMIT -> " + linkSpeedPercentDeviation + "|" + RSSISignalPercentDeviation + "|" + UNSTABLE_DEVIATION_PERCENT_LIMIT);

                unstableWifi = true;
                sendMessage(8, new WifiSpeedTestError(5));
            }

            // Congested when the UI speed is under half the link speed, e.g. link 144 and UI 60
            // (below 72).
            double isCongestedLimit100 = 0.5d;
            if (mainSpeedForUI < linkSpeed * isCongestedLimit100) {
                congestedWifi = true;
                sendMessage(8, new WifiSpeedTestError(7));
            }

            double isSlowLimit100 = 0.8d;
            // Slow when the earlier internet test reached at least 80% of the UI speed or half the
            // link speed. Example: hint 50 and UI 55 give 44 ≤ 50, so slow.
            if (maxSpeedHint != -1 && (maxSpeedHint >= mainSpeedForUI * isSlowLimit100 || maxSpeedHint >= linkSpeed * isCongestedLimit100)) {
                slowWifi = true;
                sendMessage(8, new WifiSpeedTestError(6));
            }

            // The listener gets the result before the logW upload. That upload runs on this test
            // thread and can block on location, Wi-Fi scan and SSDP discovery.
            sendMessage(3, result); // test finished

            prepareDataForLogW(context, resultRealSpeed, 0);

        } catch (Throwable ex) {
            // The UDP upload threads are not stopped on this path.
            stopSignalThread();
            stopPingThread();
            stopTrafficThread();
            CommonUtils.sendActiveTestBroadcast(context, false);

            String errorStr = ex.getMessage();
            // Any throwable in the test body ends as fatal error code 3 carrying the throwable's
            // message.
            sendMessage(5, new WifiSpeedTestError(3, errorStr));
            // log error
            EDebug.logThrowable(ex);
        } finally {
            // Runs on every exit from the try block, including stop and error returns, so
            // WST_STARTED is always matched by WST_FINISHED there.
            Bundle bundle = new Bundle();
            bundle.putString("state", "WST_FINISHED");
            CommonUtils.sendStateBroadcast(context, bundle);
        }
    }
}
