/*
 * Runs one network speed test on a background thread and reports each stage to a listener on the
 * main thread, then builds a result and can upload a JSON log of it. start2 resets state and
 * starts run, which fetches servers, pings, runs timed multi-threaded download and upload phases,
 * and meanwhile samples Wi-Fi link speed, RSSI, router ping, cell dominance and phone-state
 * changes on helper threads that write into this instance's lists and maps. Progress travels as
 * integer codes through sendMessage to a main-looper Handler and then to notifyListener, and
 * testStage mirrors the latest code. After upload, router traffic counters from the shared UPnP
 * probe are compared with the app's own byte counts to estimate cross traffic. prepareLogData and
 * sendLogs serialise everything and keep a backup in the local database when the post does not
 * return 200.
 */
package com.bradania.android.sdk.speedtest.runner;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.SparseIntArray;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.Model.SCellInfo;
import com.bradania.android.sdk.Public.PacketLossTest;
import com.bradania.android.sdk.Public.PingResult;
import com.bradania.android.sdk.Public.Server;
import com.bradania.android.sdk.Public.SpeedTestListener;
import com.bradania.android.sdk.Public.SpeedTestOptions;
import com.bradania.android.sdk.Public.SpeedTestResult;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.api.ApiClient;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.DebugLogger;
import com.bradania.android.sdk.config.DeviceInfo;
import com.bradania.android.sdk.config.PingUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.measurement.callblock.PoorDominanceModule;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;
import com.bradania.android.sdk.network.GdprChecker;
import com.bradania.android.sdk.network.IndoorOutdoorDetector;
import com.bradania.android.sdk.network.UpnpSpeedTest;
import com.bradania.android.sdk.location.LocationListener2;
import com.bradania.android.sdk.probe.CacheStatusLog;
import com.bradania.android.sdk.probe.ProbeCommandsManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class SpeedTestRunner implements Runnable {

    /**
     * Target of the test. With the no-argument constructor it stays null until run picks one from
     * the fetched list; a server given up front is kept and only gets UserIP and UserISP filled
     * in.
     */
    private Server server;
    private SpeedTestListener listener;
    /**
     * testThread is non-null while a run is active, which makes start2 refuse a second start. The
     * helper threads are started by run after the ping stage and interrupted by stopThreads.
     */
    private Thread testThread, phoneStateThread, monitorThread, pingThread, wifiThread;
    private Context context;
    private Handler handler;
    /**
     * Never null in practice, because setOptions swaps a null argument for defaults, so the test
     * stages read it without checks.
     */
    private SpeedTestOptions options = new SpeedTestOptions();
    /**
     * pingRunning and wifiRunning are the loop flags of the router-ping and Wi-Fi sampling
     * threads. unstableWifi and crossTraffic are set in run and become JSON flags in
     * prepareLogData.
     */
    private boolean pingRunning, wifiRunning, unstableWifi, crossTraffic;
    PhoneStateListener phoneStateListener;
    /**
     * Default data subscription captured in start2; run uses it to choose which cell reader
     * supplies the connection type.
     */
    private Integer subscriptionId;
    private ServiceState serviceState = null;

    /**
     * Keyed by System.currentTimeMillis at the moment a change is seen, so two distinct changes
     * within the same millisecond keep only the later text. Both maps are recreated in run before
     * the phone-state thread starts.
     */
    private HashMap<Long, String> serviceStateMap, signalStrengthsMap;

    /**
     * Filled once a second by the monitor thread through PoorDominanceModule.countDominance;
     * sendResultThread passes a clone of it to the log.
     */
    private SparseIntArray poorDominanceMap;

    private com.bradania.android.sdk.model.SignalStrengthCollector signalSummary;

    private TelephonyManager telephonyManager;

    /**
     * Static, so shared by every runner: zero makes the final download speed use
     * CommonUtils.trimSamples, while any value above zero makes download and upload use
     * CommonUtils.batchSamples.
     */
    public static int connectionMode = 0;

    /**
     * Static, so it holds the most recent result of any runner; sendResultThread logs whatever it
     * holds when that thread runs.
     */
    public static SpeedTestResult lastResult;

    /**
     * Static so one UPnP probe outlives a single run; run reuses it while it is still initialising
     * or when it is ready, and creates a new one otherwise.
     */
    public static UpnpSpeedTest upnpProbe;

    /**
     * Recreated at the start of each run and filled by the Wi-Fi and ping threads and by the
     * download and upload loops; the lists go into the result builder as they are.
     */
    private ArrayList<Double> linkSpeedSamples, pingToRouterSamples;
    private ArrayList<Integer> rssiSamples, downloadUsedThreadSamples, uploadUsedThreadSamples;
    /**
     * Final per-interval speeds in bits per millisecond after trimming or batching, kept for the
     * log. The upload list is only cleared and refilled when connectionMode is above zero.
     */
    private ArrayList<Long> filteredDownloadSamples = new ArrayList<>();
    private ArrayList<Long> filteredUploadSamples = new ArrayList<>();

    /**
     * Pre-test ping samples from runPingTest2 in the order measured; jitter is averaged over each
     * consecutive pair of them.
     */
    private List<Float> preTestPingSamples;

    /**
     * Per-run measurements reset by start2. Speeds are in Mbit/s, derived as bits per millisecond
     * divided by 1000, and transferred sizes are in MiB.
     */
    private int progress;
    private int ping;
    private double jitter;
    private double downloadSpeed;
    private double uploadSpeed;
    /**
     * Last code passed to sendMessage by the test stages; the values match the codes handled in
     * notifyListener.
     */
    private int testStage;
    private long testStartTime;
    private long testEndTime;
    private double downloadMb;
    private double uploadMb;
    private int downloadThreadsUsed;
    private int uploadThreadsUsed;
    /**
     * Filled asynchronously by the one-time location callback in run and zero until it arrives. A
     * zero latitude or longitude skips the city lookup in run.
     */
    private double latitude;
    private double longitude;
    private double accuracy;
    private double altitude;
    private float speed;
    private long locationTime;

    /**
     * Limits a new reading to within 10% of the previous one so the live speed moves smoothly; a
     * previous value of zero or less lets the reading through unchanged. For prev 50 and current
     * 70 the result is 55, for current 30 it is 45, and for current 52 it stays 52.
     */
    private double clampToPrevious(double prev, double current) {
        if (prev > 0) {
            double maxAllowed = prev * 1.1;
            if (current > maxAllowed) return maxAllowed;
            double minAllowed = prev * 0.9;
            if (current < minAllowed) return minAllowed;
        }
        return current;
    }

    /**
     * Recent interval speeds keyed by the millisecond they were taken. The TreeMap keeps keys
     * ordered, so firstKey is always the oldest sample and can be expired first. Each map is
     * cleared at the start of its phase.
     */
    TreeMap<Long, Long> downloadSlidingWindow = new TreeMap<>();
    TreeMap<Long, Long> uploadSlidingWindow = new TreeMap<>();

    /**
     * Volatile because stopTest2 sets it from the caller's thread while the test thread polls it
     * between stages and inside the transfer loops.
     */
    private volatile boolean stopRequested = false;
    /**
     * Percent. A link-speed or RSSI-level deviation above it marks the Wi-Fi as unstable and
     * triggers warning code 15.
     */
    private double wifiDeviationThreshold = 15.0;

    /**
     * A server passed here skips server selection in run. Both constructors leave context and
     * handler unset until start2.
     */
    public SpeedTestRunner(Server server) {
        this.server = server;
        testThread = null;
        testStage = 0;
    }

    public SpeedTestRunner() {
        server = null;
        testThread = null;
        testStage = 0;
    }

    /**
     * Hex digests of the last recorded service-state and signal-strength texts. A new callback is
     * stored only when its digest differs, so repeated identical updates add nothing to the maps.
     */
    private String lastServiceState = "", lastSignalStrength = "";

    /**
     * Runs a dedicated looper thread so the PhoneStateListener created on it receives its
     * callbacks there rather than on the test thread. The looper is stored in loopers[0] so
     * stopPhoneStateThread can quit it; until then Looper.loop blocks and keeps the thread alive.
     */
    private void startPhoneStateThread() {

        phoneStateThread = new Thread(new Runnable() {

            @Override
            public void run() {

                Looper.prepare(); // must be called exactly once.
                loopers[0] = Looper.myLooper(); // create a reference to the looper.

                phoneStateListener = new PhoneStateListener() {

                    @Override
                    public void onServiceStateChanged(ServiceState serviceState) {
                        super.onServiceStateChanged(serviceState);
                        if (serviceState != null) {
                            try {
                                // Compares the digest of the new text with the last recorded one;
                                // only on a change is the full text stored under the current time
                                // and the new digest remembered.
                                if (!CommonUtils.md5Hex(serviceState.toString()).contentEquals(lastServiceState)) {
                                    serviceStateMap.put(System.currentTimeMillis(), serviceState.toString());
                                    lastServiceState = CommonUtils.md5Hex(serviceState.toString());
                                }
                            } catch (Exception e) {
                                EDebug.l(e);
                            }
                        }
                    }

                    @Override
                    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                        super.onSignalStrengthsChanged(signalStrength);
                        try {
                            // Every callback, duplicate or not, goes to the summary collector;
                            // only the timeline map is deduplicated.
                            signalSummary.collectSignalStrength(signalStrength);
                            if (signalStrength != null && !CommonUtils.md5Hex(signalStrength.toString()).contentEquals(lastSignalStrength)) {
                                signalStrengthsMap.put(System.currentTimeMillis(), signalStrength.toString());
                                lastSignalStrength = CommonUtils.md5Hex(signalStrength.toString());
                            }
                        } catch (Exception e) {
                            EDebug.l(e);
                        }
                    }
                };

                // Registration happens after the listener exists on this thread and before
                // Looper.loop, which then delivers both service-state and signal-strength
                // callbacks here.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SERVICE_STATE | PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
                Looper.loop();
            }
        });
        phoneStateThread.start();
    }

    /**
     * Samples cell dominance once a second until interrupted. The interrupt either ends the while
     * test or, during the sleep, throws InterruptedException, which the empty catch turns into a
     * normal exit.
     */
    private void startMonitorThread() {

        monitorThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    while (!Thread.interrupted()) {
                        PoorDominanceModule.countDominance(CellInfoWrapper.getCellInfoList(context, telephonyManager), poorDominanceMap);
                        Thread.sleep(1000);
                    }
                } catch (Exception ignored) {
                }
            }
        });
        monitorThread.start();
    }

    /**
     * Only on Wi-Fi: pings the DHCP gateway with the system ping command for about the download
     * plus upload time plus two seconds, and records the time of each reply in
     * pingToRouterSamples.
     */
    private void startPingThread() {

        if (!CommonUtils.isWifiConnected(context)) {
            return;
        }

        pingThread = new Thread(new Runnable() {

            @Override
            public void run() {
                int timeOut;

                setPingRunning(SpeedTestRunner.this, true);
                // For example a 10000 ms download and a 10000 ms upload give 22000 ms, so the -w
                // deadline below is 22 seconds and the read loop also stops after 22 seconds.
                final int pingTime = getOptions(SpeedTestRunner.this).getDownloadTimeMs() + getOptions(SpeedTestRunner.this).getUploadTimeMs() + 2000;
                final int pingInterval = 1; //sec
                final int pingTimeOut = 10; //sec
                final int pingPackageSize = 32;
                final int pingTTL = 128;

                timeOut = pingTime / 1000;
                WifiManager wifi = (WifiManager) getContext(SpeedTestRunner.this).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                DhcpInfo dhcpInfo = wifi.getDhcpInfo();
                // The DHCP gateway is an int; it passes through AppFlavor.gateway before Formatter
                // turns it into dotted text for the command.
                String gateway = Formatter.formatIpAddress(com.bradania.android.sdk.speedtest.AppFlavor.gateway(dhcpInfo.gateway));

                try {
                    String command = "ping -i " + pingInterval + " -n -s " + pingPackageSize + " -t " + pingTTL + " -w " + timeOut + " -W " + pingTimeOut + " -v " + gateway;
                    EDebug.l("SpeedTest:startPingThread: %s", command);
                    Process process = Runtime.getRuntime().exec(command);
                    EDebug.l("Ping process after exec() | " + process.toString());

                    // The read loop ends on end of output, at this local deadline, or when
                    // stopPingThread clears pingRunning, whichever comes first; the deadline and
                    // flag are only checked after a line has been read.
                    long timeNeeds = System.currentTimeMillis() + timeOut * 1000;
                    BufferedReader fromPipe = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    EDebug.l("Ping process after process.getInputStream()");
                    String p;
                    while ((p = fromPipe.readLine()) != null && System.currentTimeMillis() < timeNeeds && isPingRunning(SpeedTestRunner.this)) {
                        try {
                            // Header, blank and summary lines are skipped; only reply lines carry
                            // a time= field.
                            if (!p.isEmpty() && !p.contains("statistics") && !p.contains("min/avg/max/mdev") && !p.contains("bytes of data.") && !p.contains(" packets transmitted, ")) {

                                if (p.contains("time=")) {
                                    // The text between the last time= and the last ms is parsed.
                                    // For a line ending in time=2.31 ms that is "2.31 ", which
                                    // Double.valueOf accepts after trimming, giving 2.31. A line
                                    // that fails to parse is logged and skipped without ending the
                                    // loop.
                                    int start = p.lastIndexOf("time=");
                                    int end = p.lastIndexOf("ms");
                                    if (start >= 0 && end >= 0) {
                                        String pingValue;
                                        pingValue = p.substring(start + 5, end);
                                        getPingToRouterSamples(SpeedTestRunner.this).add(Double.valueOf(pingValue));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            EDebug.l(e);
                        }
                    }
                    // The process is destroyed so leaving the loop early does not leave ping
                    // running.
                    process.destroy();
                    fromPipe.close();
                } catch (Exception e) {
                    EDebug.l(e);
                } finally {
                    // Cleared in finally so the flag is false even after an exec or read failure.
                    setPingRunning(SpeedTestRunner.this, false);
                }
            }
        });
        pingThread.start();
    }

    /**
     * Only on Wi-Fi: once a second adds the link speed from CacheStatusLog in Mbit/s, when it is
     * not null, and the current RSSI in dBm, until wifiRunning is cleared or the sleep is
     * interrupted.
     */
    private void startWifiThread() {

        if (!CommonUtils.isWifiConnected(context)) {
            return;
        }

        wifiThread = new Thread(new Runnable() {

            @Override
            public void run() {
                Integer linkSpeedValue; //Mbit/s
                Integer rssiValue; //dBm

                try {
                    setWifiRunning(SpeedTestRunner.this, true);
                    WifiManager wifiManager = (WifiManager) getContext(SpeedTestRunner.this).getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    // Connection info is fetched again every second to read the RSSI. Link speed
                    // is re-read through CacheStatusLog each time.
                    WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                    while (isWifiRunning(SpeedTestRunner.this)) {
                        linkSpeedValue = CacheStatusLog.getWifiLinkSpeed(getContext(SpeedTestRunner.this));
                        if (linkSpeedValue != null) {
                            getLinkSpeedSamples(SpeedTestRunner.this).add(Double.valueOf(linkSpeedValue.doubleValue()));
                        }
                        // getConnectionInfo is called again on every pass so the RSSI is current;
                        // the object fetched before the loop is not read.
                        rssiValue = wifiManager.getConnectionInfo().getRssi();
                        getRssiSamples(SpeedTestRunner.this).add(rssiValue);
                        Thread.sleep(1000);
                    }

                } catch (Exception e) {
                    EDebug.l(e);
                }
            }
        });
        wifiThread.start();
    }

    /**
     * Clearing the flag stops the gateway ping read loop at its next line; the interrupt is only
     * sent when the thread was created.
     */
    private void stopPingThread() {

        pingRunning = false;
        if (pingThread != null) {
            pingThread.interrupt();
        }
    }

    private void stopMonitorThread() {

        if (monitorThread != null) {
            monitorThread.interrupt();
        }
    }

    /**
     * Clearing the flag ends the loop at its next check, and the interrupt wakes the one-second
     * sleep, whose InterruptedException is logged as the thread exits.
     */
    private void stopWifiThread() {
        wifiRunning = false;
        if (wifiThread != null) {
            wifiThread.interrupt();
        }
    }

    /**
     * Unregisters the listener with LISTEN_NONE, then quits the looper so Looper.loop returns and
     * the thread ends. If the thread was never started, the first failure in this block is logged,
     * so callers need no check of their own.
     */
    private void stopPhoneStateThread() {
        try {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener = null;
            loopers[0].quit();
        } catch (Exception e) {
            EDebug.l(e);
        }
        try {
            if (phoneStateThread != null) {
                phoneStateThread.interrupt();
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    /**
     * Each stop method tolerates a thread that was never started, which lets this run on every
     * exit path, including the finally block of run.
     */
    private void stopThreads() {
        stopWifiThread();
        stopPingThread();
        stopMonitorThread();
        stopPhoneStateThread();
    }

    /**
     * Only sets a flag. run checks it before and after the ping stage, and the transfer loops
     * check it when their progress percentage is a multiple of 19; each check that finds it set
     * posts code 9 and ends the test.
     */
    public void stopTest2() {
        EDebug.l("!!! SpeedTest::stopTest()");
        stopRequested = true;
    }

    /**
     * The handler is created before the busy check, so a second call while a test runs still
     * replaces it and then returns. Otherwise it clears the cache status text and stop flag, posts
     * code 1, resets the numeric results and starts run on a new thread.
     */
    public void start2(Context context) {
        telephonyManager = com.bradania.android.sdk.measurement.SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);
        subscriptionId = com.bradania.android.sdk.measurement.SubscriptionHelper.getInstance().getDefaultDataSubscriptionId();
        this.context = context.getApplicationContext();
        handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                notifyListener(msg.what, msg.obj);
            }
        };
        if (testThread != null) {
            EDebug.l("startAsync:testThread != null");
            return;
        }

        CacheStatusLog.cacheStatus = "";

        stopRequested = false;
        testStage = 1;
        // Posted through the main-looper handler, so onTestStarted reaches the listener
        // asynchronously and may arrive after run has already begun.
        sendMessage(1, true);
        progress = 0;
        ping = 0;
        jitter = 0;
        downloadSpeed = 0;
        uploadSpeed = 0;
        testStartTime = 0;
        testEndTime = 0;
        downloadMb = 0;
        uploadMb = 0;
        downloadThreadsUsed = 0;
        uploadThreadsUsed = 0;
        latitude = 0;
        longitude = 0;
        accuracy = 0;
        altitude = 0;
        speed = 0;
        testThread = new Thread(this);
        testThread.start();
    }

    /**
     * Does nothing before start2 has created the handler; after that, messages are delivered in
     * order on the main thread to notifyListener.
     */
    private void sendMessage(int what, Object obj) {

        Message msg = new Message();
        msg.what = what;
        msg.obj = obj;
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Called on a worker thread because ServerHelper.queryServer is invoked synchronously here;
     * the server is posted with what left at 0, which the one-off handler in findBestServer
     * ignores.
     */
    private static void sendBestServerMessage(Context context, Handler handler) {

        Server server = ServerHelper.queryServer(context);
        Message message = new Message();
        message.obj = server;
        handler.sendMessage(message);
    }

    /**
     * The server query runs on a new thread and the callback is invoked on the main thread through
     * a one-off handler, so the caller is never blocked.
     */
    public static void findBestServer(Context context, SpeedTestListener.GetBestServer getBestServer) {

        Handler bestServerHandler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                getBestServer.getBestServerCallback((Server) msg.obj);
            }
        };

        (new Thread(() -> requestBestServer(context, bestServerHandler))).start();
    }

    /**
     * Router counters from the UPnP probe: index 0 and 1 hold received bytes before and after
     * download, index 2 and 3 sent bytes before and after upload. Slots that get no reply keep
     * their earlier value, zero for a new runner.
     */
    private long[] trafficBytes = new long[4];
    /**
     * Accumulates UPnP error texts from every source in this runner; it goes into the result as
     * crossTrafficStatsErrors.
     */
    private String upnpErrors = "";
    /**
     * Bytes received by this app's UID so far, in MiB; run takes the difference across the
     * download phase. For example 5,242,880 bytes reads as 5.0. Returns 0 if TrafficStats throws.
     */
    private double getRxMb() {
        long rxBytes;
        try {
            rxBytes = TrafficStats.getUidRxBytes(android.os.Process.myUid());
        } catch (Exception e) {
            EDebug.l(e);
            return 0;
        }
        return rxBytes / 1024.0 / 1024.0;
    }
    private double getTxMb() {
        long txBytes;
        try {
            txBytes = TrafficStats.getUidTxBytes(android.os.Process.myUid());
        } catch (Exception e) {
            EDebug.l(e);
            return 0;
        }
        return txBytes / 1024.0 / 1024.0;
    }
    /**
     * Asks the shared probe for its traffic counters and stores the matching value in
     * trafficBytes[index] when the reply arrives. The reply is asynchronous, so the slot may still
     * hold its older value when run reads it. Skipped entirely when not on Wi-Fi.
     */
    private void fetchUpnpStats(int index) {
        if (!CommonUtils.isWifiConnected(context)) return;
        UpnpSpeedTest.ResultListener callback = new UpnpSpeedTest.ResultListener() {
            @Override
            public void onResult(int what, Object obj) {
                EDebug.l("getUPnPStats:: index:" + index + " | key:" + what + " | value: " + obj);
                // 100: received bytes, 200: sent bytes, 300: error
                if (what == 100 && (index == 0 || index == 1) || what == 200 && (index == 2 || index == 3)) {
                    // Received bytes fill the download slots and sent bytes the upload slots; a
                    // reply of the other kind for this index is dropped.
                    trafficBytes[index] = Long.valueOf(obj.toString());
                } else if (what == 300) {
                    upnpErrors += obj;
                }
            }
        };
        // Each call sets its own listener in place of the previous one. The result for this index
        // arrives through it.
        upnpProbe.setResultListener(callback);
        upnpProbe.pollTrafficCounters();
    }

    /**
     * Builds the JSON log from the result and the sampled telemetry, then always calls sendLogs,
     * even when building failed part-way. In that case an ERROR key carries the exception message
     * alongside whatever was added before the failure.
     */
    private void prepareLogData(Context context, SpeedTestResult speedTestResult, SparseIntArray poorDominanceMap, final HashMap<Long, String> serviceStateMap, final HashMap<Long, String> signalStrengthsMap, com.bradania.android.sdk.model.SignalStrengthCollector signalSummary) {

        EDebug.l("SpeedTest:prepareDataForLogs - START");
        String data;
        String deviceInfo;
        int active = 0;
        Boolean charging;

        JSONObject jsonObject = new JSONObject();

        try {

            Location location;
            // Uses the result's own location when latitude, longitude and accuracy are all
            // non-zero. Otherwise it requests a one-time fix synchronously and, if one comes back,
            // writes it into the result, so later readers of the result see it too.
            if (speedTestResult.getLocationLatitude() != 0.0f &&
                    speedTestResult.getLocationLongitude() != 0.0f &&
                    speedTestResult.getLocationAccuracy() != 0.0f) {
                location = new Location(LocationManager.FUSED_PROVIDER);
                location.setLatitude(speedTestResult.getLocationLatitude());
                location.setLongitude(speedTestResult.getLocationLongitude());
                location.setAccuracy(speedTestResult.getLocationAccuracy());
                location.setAltitude(speedTestResult.getLocationAltitude());
                if (speedTestResult.locationTime != null) {
                    location.setTime(speedTestResult.locationTime);
                }
                location.setSpeed(speedTestResult.getLocationSpeed());
            } else {
                location = com.bradania.android.sdk.config.LocationUtils.requestSyncOneTimeLocation3(context, 8000L);
                if (location != null) {
                    speedTestResult.setLocationLatitude((float) location.getLatitude());
                    speedTestResult.setLocationLongitude((float) location.getLongitude());
                    speedTestResult.setLocationAccuracy(location.getAccuracy());
                    speedTestResult.setLocationAltitude(location.getAltitude());
                    speedTestResult.setLocationSpeed(location.getSpeed());
                    speedTestResult.locationTime = location.getTime();
                }
            }

            String os = CommonUtils.getOsVersion();
            DeviceInfo.putDeviceInfo(context, jsonObject);

            String countryCode = com.bradania.android.sdk.config.LocationUtils.getCountryCode2(context, location);
            String cityName = com.bradania.android.sdk.config.LocationUtils.getCityName(context, location, true);
            String uniqueID;

            deviceInfo = android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL;

            String packageName = context.getPackageName();
            active = 0;

            charging = CommonUtils.isCharging(context);
            String connectionType = CommonUtils.getConnectionType(context, telephonyManager);

            // Charging is written as 1 or 0 and omitted when the charging state is unknown (null).
            if (charging != null) {
                if (charging) active = 1;
                else active = 0;
                jsonObject.put("Charging", active);
            }

            if (location != null) {
                // add "Location" object
                JSONObject coordinates = new JSONObject();
                // Coordinates and altitude are rounded to five decimals, accuracy and speed to
                // two.
                coordinates.put("Latitude", CommonUtils.roundDouble(location.getLatitude(), 5));
                coordinates.put("Longitude", CommonUtils.roundDouble(location.getLongitude(), 5));
                coordinates.put("Accuracy", CommonUtils.roundDouble((double) location.getAccuracy(), 2));
                coordinates.put("Provider", location.getProvider());
                coordinates.put("Altitude", CommonUtils.roundDouble(location.getAltitude(), 5));
                coordinates.put("Speed", CommonUtils.roundDouble((double) location.getSpeed(), 2));
                coordinates.put("Time", location.getTime());
                jsonObject.put("Location", coordinates);
            }

            if (countryCode != null && !countryCode.isEmpty()) {
                jsonObject.put("CountryCode", countryCode);
            }

            if (cityName != null && !cityName.isEmpty()) {
                jsonObject.put("CityName", cityName);
            }

            if (!CacheStatusLog.cacheStatus.isEmpty()) {
                jsonObject.put("CF", CacheStatusLog.cacheStatus);
            }

            if (unstableWifi) {
                jsonObject.put("isUnstableWifi", true);
            }

            if (crossTraffic) {
                jsonObject.put("isCrossTraffic", true);
            }

            // Service-state and signal-strength history are attached only to the entry of the
            // default data subscription, found under a key such as subId_1 for subscription 1;
            // when that key is absent no entry is changed. Copies of the maps are serialised
            // rather than the live ones.
            org.json.JSONObject subscriptionsJsonObject = SubscriptionHelper.collectSubscriptionInfo(context);
            if (subscriptionsJsonObject != null && subscriptionsJsonObject.length() > 0) {
                Integer defaultDataSubscriptionId = SubscriptionHelper.getInstance().getDefaultDataSubscriptionId();
                if (defaultDataSubscriptionId != null) {
                    String key = "subId_" + defaultDataSubscriptionId;
                    if (subscriptionsJsonObject.has(key)) {
                        org.json.JSONObject dataSubscriptionInfo = (org.json.JSONObject) subscriptionsJsonObject.get(key);
                        try {
                            if (!serviceStateMap.isEmpty()) {
                                dataSubscriptionInfo.put("ServiceStateMap", CommonUtils.mapToJson(new HashMap(serviceStateMap)));
                            }
                        } catch (Exception e) {
                            EDebug.l(e);
                        }
                        try {
                            if (!signalStrengthsMap.isEmpty()) {
                                dataSubscriptionInfo.put("SignalStrengthsMap", CommonUtils.mapToJson(new HashMap(signalStrengthsMap)));
                            }
                            dataSubscriptionInfo.put("SignalStrengthsSummary", signalSummary.toJson());
                        } catch (Exception e) {
                            EDebug.l(e);
                        }
                    }
                }
                jsonObject.put("Subscriptions", subscriptionsJsonObject);
            }

            // In a country GdprChecker flags, the stored unique id is replaced by NONE.
            if (GdprChecker.isGdprCountry(context, countryCode)) {
                uniqueID = "NONE";
            } else {
                uniqueID = PreferenceStore.getInstance(context).getUniqueId();
            }

            // TestResult is one pipe-separated string of key=value pairs, such as
            // Ping=12|Jitter=3, ending with TestStatus=OK or TestStatus=ERROR from isValid.
            data = "Time=" + speedTestResult.getDate().getTime();
            data += "|Domain=" + speedTestResult.getServer().Domain;
            data += "|Server=" + speedTestResult.getServer().printInfo();
            data += "|ServerID=" + speedTestResult.getServer().Id;
            data += "|PacketLoss=" + speedTestResult.getPacketLoss();
            data += "|PacketLossUL=" + speedTestResult.getPacketLossUL();
            data += "|PacketLossDL=" + speedTestResult.getPacketLossDL();
            data += "|Ping=" + speedTestResult.getPing();
            data += "|Jitter=" + speedTestResult.getJitter();
            data += "|DownloadSpeed=" + speedTestResult.getDownloadSpeed();
            data += "|UploadSpeed=" + speedTestResult.getUploadSpeed();
            data += "|TestLength=" + speedTestResult.getLength();
            // Add TestStatus key
            if (speedTestResult.isValid()) {
                data += "|TestStatus=OK";
            } else {
                data += "|TestStatus=ERROR";
            }

            if (com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).isOutdoorDetectionEnabled()) {
                IndoorOutdoorDetector.putAutoPosition(context, location, jsonObject);
            }

            // Add up and down tested Mb size
            jsonObject.put("DownloadTransferredMb", speedTestResult.getDownloadTransferredMb());
            jsonObject.put("UploadTransferredMb", speedTestResult.getUploadTransferredMb());

            // Add custom server URLs
            if (speedTestResult.getServer().CustomDownloadURL != null) {
                jsonObject.put("CustomServerDownloadURL", speedTestResult.getServer().CustomDownloadURL);
            }
            if (speedTestResult.getServer().CustomUploadURL != null) {
                jsonObject.put("CustomServerUploadURL", speedTestResult.getServer().CustomUploadURL);
            }

            // Add CrossTraffic stats
            if (speedTestResult.getDownloadCrossTrafficSpeed() != null) {
                jsonObject.put("DownloadCrossTrafficSpeed", speedTestResult.getDownloadCrossTrafficSpeed());
            }
            if (speedTestResult.getUploadCrossTrafficSpeed() != null) {
                jsonObject.put("UploadCrossTrafficSpeed", speedTestResult.getUploadCrossTrafficSpeed());
            }
            if (speedTestResult.getDownloadCrossTrafficTransferredMb() != null) {
                jsonObject.put("DownloadCrossTrafficMb", speedTestResult.getDownloadCrossTrafficTransferredMb());
            }
            if (speedTestResult.getUploadCrossTrafficTransferredMb() != null) {
                jsonObject.put("UploadCrossTrafficMb", speedTestResult.getUploadCrossTrafficTransferredMb());
            }
            if (speedTestResult.getCrossTrafficStatsErrors() != null && !speedTestResult.getCrossTrafficStatsErrors().isEmpty()) {
                jsonObject.put("CrossTrafficStatsErrors", speedTestResult.getCrossTrafficStatsErrors());
            }

            // Add number of threads used
            jsonObject.put("DownloadThreadsUsed", speedTestResult.getDownloadThreadsUsed());
            jsonObject.put("UploadThreadsUsed", speedTestResult.getUploadThreadsUsed());

            // Add Poor Dominance
            if (poorDominanceMap.size() > 0) {
                jsonObject.put("PoorDominance", CommonUtils.sparseArrayToJson(poorDominanceMap));
            }

            //Add Samples
            String samples;
            // Each sample list becomes its values each followed by a pipe, so [12, 15] gives
            // "12|15|". An empty list gives an empty string and its key is left out below.
            samples = "";
            ArrayList<Float> obj = speedTestResult.getPreTestPingSamples();
            for (Float aLong : obj) {
                samples += aLong + "|";
            }
            String preTestPingSample = samples;

            samples = "";
            ArrayList<Long> arrayList = speedTestResult.getDownloadSamples();
            for (Long aLong : arrayList) {
                samples += aLong + "|";
            }
            String downloadSamples = samples;

            samples = "";
            arrayList = speedTestResult.getUploadSamples();
            for (Long aLong : arrayList) {
                samples += aLong + "|";
            }
            String uploadSamples = samples;
            samples = "";

            ArrayList<Double> linkSpeedSamples = speedTestResult.getLinkSpeedSamples();
            for (Double aDouble : linkSpeedSamples) {
                samples += aDouble + "|";
            }
            String wifiLinkSpeedSamples = samples;

            samples = "";
            ArrayList<Double> pingToRouterSamples = speedTestResult.getPingToRouterSamples();
            for (Double aDouble : pingToRouterSamples) {
                samples += aDouble + "|";
            }
            String pingToRouterSamples1 = samples;

            samples = "";
            ArrayList<Integer> uploadUsedThreadSamples = speedTestResult.getUploadUsedThreadSamples();
            for (Integer value : uploadUsedThreadSamples) {
                samples += value + "|";
            }
            String uploadThreadsSamples = samples;
            samples = "";
            ArrayList<Integer> downloadUsedThreadSamples = speedTestResult.getDownloadUsedThreadSamples();
            for (Integer value : downloadUsedThreadSamples) {
                samples += value + "|";
            }
            String downloadThreadsSamples = samples;

            samples = "";
            String samples2 = "";
            ArrayList<Integer> rssiSamples = speedTestResult.getRSSISamples();
            for (Integer aInteger : rssiSamples) {
                samples += aInteger + "|";
                // Alongside each raw RSSI in dBm, its level on an 11-step scale from 0 to 10 from
                // WifiManager.calculateSignalLevel is recorded.
                samples2 += WifiManager.calculateSignalLevel(aInteger, 11) + "|";
            }
            String wifiRSSISamples = samples;
            String wifiRSSISamplesLevels = samples2;

            samples = "";
            // The filtered lists are read from this runner's fields rather than from the result.
            for (Long aLong : this.filteredDownloadSamples) {
                samples += aLong + "|";
            }
            String filteredDownloadSamples = samples;
            if (!filteredDownloadSamples.isEmpty()) {
                jsonObject.put("FilteredDownloadSamples", filteredDownloadSamples);
            }

            samples = "";
            for (Long aLong : this.filteredUploadSamples) {
                samples += aLong + "|";
            }
            String filteredUploadSamples = samples;
            if (!filteredUploadSamples.isEmpty()) {
                jsonObject.put("FilteredUploadSamples", filteredUploadSamples);
            }

            if (!downloadThreadsSamples.isEmpty()) {
                jsonObject.put("DownloadUsedThreadSamples", downloadThreadsSamples);
            }
            if (!uploadThreadsSamples.isEmpty()) {
                jsonObject.put("UploadUsedThreadSamples", uploadThreadsSamples);
            }
            if (!preTestPingSample.isEmpty()) {
                jsonObject.put("PreTestPingSamples", preTestPingSample);
            }

            if (!downloadSamples.isEmpty()) {
                jsonObject.put("DownloadSamples2", downloadSamples);
            }
            if (!uploadSamples.isEmpty()) {
                jsonObject.put("UploadSamples2", uploadSamples);
            }
            if (!wifiLinkSpeedSamples.isEmpty()) {
                jsonObject.put("WifiLinkSpeedSamples", wifiLinkSpeedSamples);
            }
            if (!pingToRouterSamples1.isEmpty()) {
                jsonObject.put("PingToRouterSamples", pingToRouterSamples1);
            }
            if (!wifiRSSISamples.isEmpty()) {
                jsonObject.put("WifiRSSISamples", wifiRSSISamples);
            }
            if (!wifiRSSISamplesLevels.isEmpty()) {
                jsonObject.put("WifiRSSISamplesLevels", wifiRSSISamplesLevels);
            }

            if (speedTestResult.getTestOptions() != null && speedTestResult.getTestOptions().getJsonObject().length() > 0) {
                jsonObject.put("TestOptions", speedTestResult.getTestOptions().getJsonObject());
            }

            String customerTag = PreferenceStore.getInstance(context).getCustomerTag();
            if (customerTag != null && !customerTag.isEmpty()) {
                jsonObject.put("CustomerTag", customerTag);
            }

            String customerID = PreferenceStore.getInstance(context).getCustomerId();
            if (customerID != null && !customerID.isEmpty()) {
                jsonObject.put("CustomerID", customerID);
            }

            Integer defaultSubscriptionId = SubscriptionHelper.getInstance().getDefaultSubscriptionId();
            if (defaultSubscriptionId != null) {
                jsonObject.put("DefaultSubId", defaultSubscriptionId);
            }

            Integer defaultDataSubscriptionId = SubscriptionHelper.getInstance().getDefaultDataSubscriptionId();
            if (defaultDataSubscriptionId != null) {
                jsonObject.put("DefaultDataSubId", defaultDataSubscriptionId);
            }

            Integer phoneCount = SubscriptionHelper.getInstance().getPhoneCount2(context);
            if (phoneCount != null) {
                jsonObject.put("PhoneCount", phoneCount);
            }

            CommonUtils.putClientName(context, jsonObject);

            jsonObject.put("MSISDN", PreferenceStore.getInstance(context).getMsisdn());

            jsonObject.put("UserID", PreferenceStore.getInstance(context).getUserId());

            jsonObject.put("BatteryLev", CommonUtils.getBatteryLevel(context));

            jsonObject.put("AvailableRAM", CommonUtils.getAvailableMemory(context));

            jsonObject.put("TestID", speedTestResult.getTestUUID());

            jsonObject.put("Timestamp", speedTestResult.getDate().getTime());

            jsonObject.put("Brand", Build.BRAND);

            jsonObject.put("Device", Build.DEVICE);

            jsonObject.put("Hardware", Build.HARDWARE);

            jsonObject.put("BuildId", Build.ID);

            jsonObject.put("ActiveConnection", connectionType);

            jsonObject.put("DeviceInfo", deviceInfo);

            jsonObject.put("PackageName", packageName);

            jsonObject.put("TestResult", data);

            jsonObject.put("UniqueID", uniqueID);

            jsonObject.put("Version", "4.2.242" + "|" + ProbeCommandsManager.getAppVersion(context));

            jsonObject.put("OSVersion", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);

            if (os != null && !os.isEmpty()) {
                jsonObject.put("OS", os);
            }

        } catch (Exception e) {
            // Any exception stops filling the object; an ERROR key is added and the partial object
            // is still sent below.
            try {
                jsonObject.put("ERROR", e.getMessage());
            } catch (JSONException ee) {
                EDebug.l(ee);
            }
            EDebug.l(e);
        }

        sendLogs(context, jsonObject);
    }

    /**
     * Posts the JSON to the flavour's logs URL, or an override from ConfigUtils. On HTTP 200 it
     * broadcasts ST_SENT and bumps the debug counters; any other code or a network failure stores
     * the JSON in the backup table as type logS, which sendBackupLogs can post later.
     */
    private void sendLogs(Context context, JSONObject jsonObject) {

        int responseCode = 0;
        String urlString;
        Bundle bundle;

        urlString = com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).getLogsUrl();
        String test = com.bradania.android.sdk.config.ConfigUtils.getLogsUrlOverride(context);
        if (test != null) {
            urlString = test;
        }

        // Sending is refused for one fixed logs domain when the flavour does not allow logging; a
        // URL not containing that domain passes this check.
        if (urlString.contains("logs.measure-hub.example") && !com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).isLoggingAllowed()) {
            EDebug.l("SpeedTest::sendToLogS - permission denied");
            return;
        }

        EDebug.l("SpeedTest::sendToLogS: " + urlString);

        try {

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
            // The path /logs is appended to the base URL. execute is synchronous, so this method
            // has to run off the main thread.
            responseCode = ApiClient.getInstance().service.send(urlString + "/logs", requestBody).execute().code();
        } catch (Exception e) {
            EDebug.l("Error send logS : " + e);
        }

        if (responseCode == 200) {
            EDebug.l("SpeedTest::sendToLogS:Success");

            bundle = new Bundle();
            bundle.putString("state", "ST_SENT");
            if (CommonUtils.isProbeApp(context)) {
                // Only probe apps include the full JSON in the state broadcast.
                bundle.putString("data", jsonObject.toString());
            }
            DebugLogger.getInstance().snapshot(context, DebugLogger.DebugEvent.LOG_S_SENT_RESULT);
            com.bradania.android.sdk.config.DebugLogger.getInstance().increaseDebugCounter2(context, com.bradania.android.sdk.model.DebugCounters.CounterType.SENT_LOG_S);
            CommonUtils.sendStateBroadcast(context, bundle);

        } else {
            try {
                EDebug.l("! SpeedTest::sendToLogs:BACKUP! -> " + jsonObject.toString());
                // The Backup timestamp is added before the JSON is serialised into the row, so a
                // backed-up log carries when it was stored.
                jsonObject.put("Backup", System.currentTimeMillis());
                BackupData backupData = new BackupData();
                backupData.timestamp = System.currentTimeMillis();
                backupData.type = "logS";
                backupData.data = jsonObject.toString();
                AppDatabase.getInstance(context).backupDao().insert(new BackupData[]{backupData});
                com.bradania.android.sdk.config.DebugLogger.getInstance().snapshot(context, com.bradania.android.sdk.config.DebugLogger.DebugEvent.LOG_S_BACKUP_RESULT);
                com.bradania.android.sdk.config.DebugLogger.getInstance().increaseDebugCounter2(context, com.bradania.android.sdk.model.DebugCounters.CounterType.DB_LOG_S);
            } catch (Exception e) {
                EDebug.l(e);
            }
        }
    }

    /**
     * Same URL choice and permission check as sendLogs, posting an already serialised JSON string.
     * Returns true only for HTTP 200 and false on refusal, on failure or for any other code,
     * leaving any retry to the caller.
     */
    public static boolean sendBackupLogs(Context context, String jsonStr) {

        EDebug.l("SpeedTest:SendBackupToLogS - START");
        int responseCode = 0;
        String urlString;

        urlString = com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).getLogsUrl();
        String test = com.bradania.android.sdk.config.ConfigUtils.getLogsUrlOverride(context);
        if (test != null) {
            urlString = test;
        }

        if (urlString.contains("logs.measure-hub.example") && !com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).isLoggingAllowed()) {
            EDebug.l("SpeedTest::sendToLogS - permission denied");
            return false;
        }

        EDebug.l("SpeedTest::sendToLogS: " + urlString);

        try {

            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
            responseCode = ApiClient.getInstance().service.send(urlString + "/logs", requestBody).execute().code();
        } catch (Exception e) {
            EDebug.l("Error send logS : " + e);
        }

        if (responseCode == 200) {
            return true;
        }
        return false;
    }

    private void setServiceState(ServiceState serviceState) {
        this.serviceState = serviceState;
    }

    /**
     * Only key 300, the error code, is logged and appended; every other key is ignored.
     */
    private void logUpnpError(int key, Object value) {
        if (key == 300) {
            EDebug.l("UPnPInternetStats::Error: " + value);
            upnpErrors += value;
        }
    }

    /**
     * Runs on its own thread after the result is built and logs the static lastResult;
     * poorDominanceMap is cloned so the log gets its own copy. Failures are logged and never
     * reported to the listener.
     */
    private void sendResultThread() {
        try {
            EDebug.l("Sending result thread STARTED!");
            EDebug.l("##### Lat:" + latitude + " Lon:" + longitude);
            SpeedTestResult result = lastResult;
            if (result != null) {
                prepareLogData(context, result, poorDominanceMap.clone(), serviceStateMap, signalStrengthsMap, signalSummary);
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
        EDebug.l("Sending result thread FINISHED!");
    }

    /**
     * Used on early exits so the packet-loss test and, when enabled, the indoor/outdoor detector
     * do not keep running.
     */
    private void stopPacketLossAndDetector() {
        PacketLossTest.stopTest();
        if (com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).isOutdoorDetectionEnabled()) {
            IndoorOutdoorDetector.getInstance(context).stop();
        }
    }

    /**
     * Order matters: servers are fetched and one chosen, packet loss and detection start, then
     * ping, the helper threads, download, upload, analysis and the result. Each failure path posts
     * a code and returns. finally clears testThread, stops the helper threads and broadcasts the
     * inactive state when the run ended with a result or a throwable.
     */
    @Override
    public void run() {
        boolean sendInactiveBroadcast = false;
        try {
            EDebug.l("Runnable:begin");

            // On API 28 and above an extra ServiceStateAdapter is registered through
            // CommonUtils.listenServiceState.
            if (android.os.Build.VERSION.SDK_INT >= 28) {
                CommonUtils.listenServiceState(context, new ServiceStateAdapter(this));
            }

            ServiceStateAdapter serviceStateListener = new ServiceStateAdapter(this);
            // A probe still initialising reports to this run's listener from now on rather than
            // being replaced. A finished probe that is not ready is rebuilt.
            if (upnpProbe != null && !upnpProbe.isFinished()) { // UPnP initialization is still running
                EDebug.l("BaseProbe:UPnPInternetStats::initUPnP: !isInitFinished()");
                upnpProbe.setResultListener(serviceStateListener);
            } else if (upnpProbe == null || !upnpProbe.isReady()) {
                // The new probe reports to this run's adapter; start begins its initialisation,
                // which the wait loop before the helper threads gives time to finish.
                upnpProbe = new UpnpSpeedTest(context, serviceStateListener);
                upnpProbe.start();
            }

            // Request a fresh location once
            com.bradania.android.sdk.config.LocationUtils.requestAsyncOneTimeLocation2(context, new LocationListener2() {
                // Stores the fix into this runner's location fields; they stay zero until it
                // arrives, so a fix that comes after the result is built is not in it.
                @Override
                public void onNewLocation(Location location) {
                    EDebug.l("SpeedTest::requestOneTimeLocation");
                    if (location != null) {
                        EDebug.l("SpeedTest::requestOneTimeLocation:Location -> " + location);
                        SpeedTestRunner.this.latitude = location.getLatitude();
                        SpeedTestRunner.this.longitude = location.getLongitude();
                        SpeedTestRunner.this.accuracy = location.getAccuracy();
                        SpeedTestRunner.this.altitude = location.getAltitude();
                        SpeedTestRunner.this.speed = location.getSpeed();
                        SpeedTestRunner.this.locationTime = location.getTime();
                    }
                }

                @Override
                public void onFailed(String err) {
                    EDebug.l("@ SpeedTest::requestOneTimeLocation:onFailed: " + err);
                }
            });

            // Collections are recreated before any helper thread starts, so samples never mix with
            // those of an earlier run on the same runner.
            linkSpeedSamples = new ArrayList<>();
            pingToRouterSamples = new ArrayList<>();
            rssiSamples = new ArrayList<>();
            downloadUsedThreadSamples = new ArrayList<>();
            uploadUsedThreadSamples = new ArrayList<>();
            poorDominanceMap = new SparseIntArray();
            serviceStateMap = new HashMap<>();
            signalStrengthsMap = new HashMap<>();
            signalSummary = new com.bradania.android.sdk.model.SignalStrengthCollector();

            // finding the best server
            testStage = 13;
            // Code 13 is posted before the blocking server fetch so the listener can show the
            // search.
            sendMessage(13, true);

            // A null response means no reply; a non-successful one is inspected for an ISP
            // mismatch in the else branch at the end.
            Response<List<Server>> servers = ServerHelper.fetchServers(context);

            if (servers == null) {
                sendMessage(12, "Server is NULL");
            } else if (servers.isSuccessful()) {
                List<Server> selectServers = servers.body();
                if (selectServers == null || selectServers.isEmpty()) {
                    sendMessage(17, "No servers");
                    return;
                }

                if (server == null) {
                    Server server1 = ServerHelper.selectServer(context, selectServers);
                    if (server1 != null) {
                        server = server1;
                    } else {
                        sendMessage(12, "Server is NULL");
                        return;
                    }
                } else {
                    // With a preset server only the user's IP and ISP are copied from the first
                    // fetched entry.
                    server.UserIP = selectServers.get(0).UserIP;
                    server.UserISP = selectServers.get(0).UserISP;
                }

                // Packet-loss measurement starts against the chosen domain before ping and runs
                // until the result is built or an early exit stops it.
                PacketLossTest.startTest(this.context, server.Domain, 250, 2112);
                if (com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).isOutdoorDetectionEnabled()) {
                    EDebug.l("Outdoor detection: enabled");
                    IndoorOutdoorDetector.getInstance(context).start();
                }

                // A stop request is honoured here before the ping stage by posting code 9;
                // testThread is cleared so start2 can run again.
                if (stopRequested) {
                    testStage = 9;
                    sendMessage(9, "'stop threads' action. before PING stage");
                    stopPacketLossAndDetector();
                    testThread = null;
                    return;
                }

                testStartTime = System.currentTimeMillis();

                // runPingTest2 returns false only after losing the connection, and it has already
                // posted code 9 by then.
                if (!runPingTest2()) {
                    stopPacketLossAndDetector();
                    testThread = null;
                    return;
                }

                if (stopRequested) {
                    testStage = 9;
                    sendMessage(9, "'stop threads' action. after PING stage");
                    stopPacketLossAndDetector();
                    testThread = null;
                    return;
                }

                CommonUtils.sendActiveTestBroadcast(context, true);

                // Gives the UPnP probe up to 25 × 100 ms = 2.5 s to finish initialising so the
                // first counter request can be answered; the test continues either way.
                for (int i = 0; i < 25; i++) {
                    if (upnpProbe.isFinished()) break;
                    CommonUtils.sleepQuietly(100);
                }

                // Helper threads start only now, after the ping stage, so their samples cover the
                // transfer phases; the Wi-Fi and router-ping ones return at once when not on
                // Wi-Fi.
                startWifiThread();

                startPingThread();

                startMonitorThread();

                startPhoneStateThread();

                // A 500 ms pause lets the helper threads take first samples before download
                // starts.
                CommonUtils.sleepQuietly(500);

                int numberOfThreads;
                // When CommonUtils.isInternetConnected returns true a single base worker is used,
                // otherwise the configured download count; more workers can still be added during
                // the phase.
                if (CommonUtils.isInternetConnected(context, telephonyManager)) {
                    numberOfThreads = 1;
                } else {
                    numberOfThreads = options.getDownloadThreadsCount();
                }

                // The app's byte counter and the router counter are both read just before download
                // and again just after, bracketing the phase for the cross-traffic estimate.
                double rxStartMb = getRxMb();
                fetchUpnpStats(0);
                Long downloadStartMs = System.currentTimeMillis();
                ArrayList<Long> downloadSamples = new ArrayList<>();
                double downloadTestTimeMs;
                // A failed download has already posted code 9; the active-test state is cleared
                // here and the helper threads stopped before returning.
                if (!runDownloadTest(numberOfThreads, downloadSamples)) {
                    stopPacketLossAndDetector();
                    testThread = null;
                    CommonUtils.sendActiveTestBroadcast(context, false);
                    stopThreads();
                    return;
                }
                // This phase time includes connection setup and the wait for first bytes, unlike
                // the speed timing inside runDownloadTest; it is the divisor for cross traffic.
                downloadTestTimeMs = System.currentTimeMillis() - downloadStartMs;
                double rx_downloadTransferredMb = getRxMb() - rxStartMb;
                fetchUpnpStats(1);

                CommonUtils.sleepQuietly(500);

                if (CommonUtils.isInternetConnected(context, telephonyManager)) {
                    numberOfThreads = 1;
                } else {
                    numberOfThreads = options.getUploadThreadsCount();
                }

                double txStartMb = getTxMb();
                fetchUpnpStats(2);

                Long uploadStartMs = System.currentTimeMillis();
                ArrayList<Long> uploadSamples = new ArrayList<>();
                double uploadTestTimeMs;
                if (!runUploadTest2(numberOfThreads, uploadSamples, options.getSpeedTestType())) {
                    stopPacketLossAndDetector();
                    testThread = null;
                    CommonUtils.sendActiveTestBroadcast(context, false);
                    stopThreads();
                    return;
                }
                uploadTestTimeMs = System.currentTimeMillis() - uploadStartMs;
                double tx_uploadTransferredMb = getTxMb() - txStartMb;
                fetchUpnpStats(3);

                // The sampling threads stop after upload so their lists cover both phases; the
                // phone-state thread keeps running until finally.
                stopWifiThread();

                stopPingThread();

                stopMonitorThread();

                CommonUtils.sleepQuietly(500);

                // RSSI is converted to 0 to 10 levels so its deviation is computed on the same
                // percent scale as link speed by CommonUtils.calculatePercentDeviationSkipFirst.
                // Either deviation above the threshold sets unstableWifi and sends warning 15.
                ArrayList<Double> wifiRSSIPercent = new ArrayList<>();
                for (Integer i : rssiSamples) {
                    Double rssiPercent = Double.valueOf(android.net.wifi.WifiManager.calculateSignalLevel(i, 11));
                    wifiRSSIPercent.add(rssiPercent);
                }

                double linkSpeedPercentDeviation = CommonUtils.calculatePercentDeviationSkipFirst(this.linkSpeedSamples);
                double RSSISignalPercentDeviation = CommonUtils.calculatePercentDeviationSkipFirst(wifiRSSIPercent);
                EDebug.l("=== linkSpeedPercentDeviation: " + CommonUtils.roundDouble(linkSpeedPercentDeviation, 2) + "%" + " | RSSISignalPercentDeviation: " + CommonUtils.roundDouble(RSSISignalPercentDeviation, 2) + "%");
                if (linkSpeedPercentDeviation > wifiDeviationThreshold || RSSISignalPercentDeviation > wifiDeviationThreshold) {
                    unstableWifi = true;
                    sendMessage(15, "Your wi-fi is unstable at the moment");
                }

                testEndTime = System.currentTimeMillis();

                // Cross traffic stats
                Float downloadCrossTrafficMbps = null;
                Float uploadCrossTrafficMbps = null;
                Float downloadCrossTrafficTransferredMb = null;
                Float uploadCrossTrafficTransferredMb = null;
                try {
                    // Router megabytes are counter differences in MiB. With no UPnP replies every
                    // slot is zero, the difference is zero and the estimate below becomes
                    // negative.
                    double downloadTs_router_downloadCrossTrafficTransferredMb = (trafficBytes[1] - trafficBytes[0]) / 1024.0 / 1024.0;
                    double downloadTransferredMb = this.downloadMb;
                    double downloadTestTimeMs_log = downloadTestTimeMs / 1000.0;
                    EDebug.l("DL -> Router MB: " + downloadTs_router_downloadCrossTrafficTransferredMb + " | Test MB: " + downloadTransferredMb + " | TS_App: " + rx_downloadTransferredMb + " | Time: " + downloadTestTimeMs_log);

                    double upload_router_uploadCrossTrafficTransferredMb = (trafficBytes[3] - trafficBytes[2]) / 1024.0 / 1024.0;
                    double uploadTransferredMb = this.uploadMb;
                    double uploadTestTimeMs_log = uploadTestTimeMs / 1000.0;
                    EDebug.l("UL -> Router MB: " + upload_router_uploadCrossTrafficTransferredMb + " | Test MB: " + uploadTransferredMb + " | TS_App: " + tx_uploadTransferredMb + " | Time: " + uploadTestTimeMs_log);

                    float rx_downloadCrossTrafficTransferredMb = (float) ((trafficBytes[1] - trafficBytes[0]) / 1024.f / 1024.f);
                    downloadCrossTrafficTransferredMb = rx_downloadCrossTrafficTransferredMb;

                    float tx_uploadCrossTrafficTransferredMb = (float) ((trafficBytes[3] - trafficBytes[2]) / 1024.f / 1024.f);
                    uploadCrossTrafficTransferredMb = tx_uploadCrossTrafficTransferredMb;

                    // Cross traffic is router volume minus the larger of the test's own count and
                    // the app's TrafficStats count, in Mbit/s over the phase length in seconds.
                    // For 30 MiB on the router, 20 MiB counted by the test, 21 MiB by TrafficStats
                    // and 10 s it is (30 − 21) × 8 / 10 = 7.2.
                    double downloadTransferredMbMax = Math.max(downloadMb, rx_downloadTransferredMb);
                    double uploadTransferredMbMax = Math.max(uploadMb, tx_uploadTransferredMb);
                    double downloadCrossTraffic = (rx_downloadCrossTrafficTransferredMb - downloadTransferredMbMax) * 8.0 / downloadTestTimeMs_log;
                    downloadCrossTrafficMbps = (float) downloadCrossTraffic;

                    double uploadCrossTraffic = (tx_uploadCrossTrafficTransferredMb - uploadTransferredMbMax) * 8.0 / uploadTestTimeMs_log;
                    uploadCrossTrafficMbps = (float) uploadCrossTraffic;

                    downloadCrossTrafficMbps = CommonUtils.roundFloat(downloadCrossTrafficMbps, 2);
                    uploadCrossTrafficMbps = CommonUtils.roundFloat(uploadCrossTrafficMbps, 2);
                    downloadCrossTrafficTransferredMb = CommonUtils.roundFloat(downloadCrossTrafficTransferredMb, 4);
                    uploadCrossTrafficTransferredMb = CommonUtils.roundFloat(uploadCrossTrafficTransferredMb, 4);
                } catch (Exception e) {
                    EDebug.l(e);
                }

                // A negative estimate, such as when the router saw less than the app, is dropped
                // to null rather than stored.
                if (downloadCrossTrafficMbps != null && downloadCrossTrafficMbps < 0.0f) {
                    EDebug.l("# downloadCrossTrafficMbps -> downloadCrossTrafficMbps < 0");
                    downloadCrossTrafficMbps = null;
                }
                if (uploadCrossTrafficMbps != null && uploadCrossTrafficMbps < 0.0f) {
                    EDebug.l("# uploadCrossTrafficMbps -> uploadCrossTrafficMbps < 0");
                    uploadCrossTrafficMbps = null;
                }

                // Cross traffic above 10% of the measured speed sets crossTraffic and sends
                // warning 15; with a 50 Mbit/s download the limit is 5, so 7.2 raises it.
                double crossTrafficSeedMaxThreshold = 0.10;
                if (downloadCrossTrafficMbps != null && downloadCrossTrafficMbps > this.downloadSpeed * crossTrafficSeedMaxThreshold) {
                    crossTraffic = true;
                    sendMessage(15, "Heavy use on your local network (download)");
                }
                if (uploadCrossTrafficMbps != null && uploadCrossTrafficMbps > this.uploadSpeed * crossTrafficSeedMaxThreshold) {
                    crossTraffic = true;
                    sendMessage(15, "Heavy use on your local network (upload)");
                }

                EDebug.l("downloadCrossTrafficMbps -> " + downloadCrossTrafficMbps);
                EDebug.l("uploadCrossTrafficMbps -> " + uploadCrossTrafficMbps);
                EDebug.l("UPnP stats errors -> " + upnpErrors);

                // Device info
                String deviceInfo = android.os.Build.MANUFACTURER + "|" + android.os.Build.MODEL;

                // Cellular info
                ArrayList<SCellInfo> cellInfoListSC = new ArrayList<>();
                // The first reader is the default, and a reader whose subscriptionId matches the
                // default data subscription replaces it. An empty list makes get(0) throw, which
                // the outer catch reports as fatal error 14.
                List<CellInfoReader> cellInfoList = CellInfoReader.readAll(this.context);
                CellInfoReader tsCIReader = cellInfoList.get(0);

                for (CellInfoReader cir : cellInfoList) {
                    if (subscriptionId != null && cir.subscriptionId == subscriptionId) {
                        tsCIReader = cir;
                    }
                    // Every reader is loaded and converted, not only the chosen one, so the result
                    // carries all cells.
                    cir.load(this.context);
                    cellInfoListSC.add(cir.toCellInfo());
                }

                String connectionTypeHuman = tsCIReader.connectionTypeHuman;
                int connectionType = tsCIReader.connectionType;
                // On Wi-Fi the connection type is overridden with -1 while the human-readable text
                // still comes from the chosen cell reader.
                if (CommonUtils.isWifiConnected(this.context)) {
                    connectionType = -1;
                }

                String cityName = null;

                try {
                    // The city lookup needs both coordinates non-zero; a failure only leaves
                    // cityName null.
                    if (this.latitude != 0 && longitude != 0) {
                        Location location = new Location("");
                        location.setLatitude(this.latitude);
                        location.setLongitude(this.longitude);
                        location.setAccuracy((float) accuracy);
                        cityName = com.bradania.android.sdk.config.LocationUtils.getCityName(this.context, location, true);
                    }
                } catch (Exception e) {
                    EDebug.l(e);
                }

                // Initialize result object
                SpeedTestResult.Builder result = new SpeedTestResult.Builder(this.context)
                        .date(new Date())
                        .targetServer(server)
                        .locationTime(this.locationTime)
                        .indoorOutdoorStatus(IndoorOutdoorDetector.getLevelScore())
                        .setUserIP(server.UserIP)
                        .setUserISP(server.UserISP)
                        .ping(this.ping)
                        .downloadSpeed((float) this.downloadSpeed)
                        .uploadSpeed((float) this.uploadSpeed)
                        .length(this.testEndTime - this.testStartTime)
                        .latitude(this.latitude)
                        .longitude(this.longitude)
                        .accuracy(this.accuracy)
                        .speed(this.speed)
                        .altitude(this.altitude)
                        .downloadTransferredMb(this.downloadMb)
                        .uploadTransferredMb(this.uploadMb)
                        .downloadSamples(downloadSamples)
                        .uploadSamples(uploadSamples)
                        .pingToRouterSamples(pingToRouterSamples)
                        .linkSpeedSamples(linkSpeedSamples)
                        .RSSISamples(rssiSamples)
                        .downloadCrossTrafficSpeed(downloadCrossTrafficMbps)
                        .uploadCrossTrafficSpeed(uploadCrossTrafficMbps)
                        .downloadCrossTrafficTransferredMb(downloadCrossTrafficTransferredMb)
                        .uploadCrossTrafficTransferredMb(uploadCrossTrafficTransferredMb)
                        .crossTrafficStatsErrors(upnpErrors)
                        .downloadThreadsUsed(downloadThreadsUsed)
                        .uploadThreadsUsed(uploadThreadsUsed)
                        .testOptions(options)
                        .jitter((int) this.jitter)
                        .preTestPingSamples(preTestPingSamples)
                        .downloadUsedThreadSamples(downloadUsedThreadSamples)
                        .uploadUsedThreadSamples(uploadUsedThreadSamples)
                        .deviceInfo(deviceInfo)
                        .connectionType(connectionType)
                        .connectionTypeHuman(connectionTypeHuman)
                        .cityName(cityName)
                        .cellInfoList(cellInfoListSC);

                com.bradania.android.sdk.model.PacketLossResult packetLossResult = PacketLossTest.getPacketLoss();
                if (packetLossResult != null) {
                    result.packetLoss(packetLossResult.averageLoss)
                            .packetLossUL(packetLossResult.uploadLoss)
                            .packetLossDL(packetLossResult.downloadLoss);
                }

                // Stored statically before code 8 is posted, so sendResultThread reads this
                // result.
                lastResult = result.build();

                PacketLossTest.stopTest();

                if (com.bradania.android.sdk.speedtest.AppFlavor.getInstance(context).isOutdoorDetectionEnabled()) {
                    IndoorOutdoorDetector.getInstance(context).stop();
                }

                testStage = 8;
                sendMessage(8, lastResult);

                // Log Test Result
                if (options.isSendResultsToBradaNia()) {
                    // The log upload runs on its own thread so run can clear testThread and return
                    // at once.
                    new Thread(() -> triggerSendResult(this)).start();
                }

                // testThread is cleared here and again in finally; sendInactiveBroadcast makes
                // finally broadcast the inactive state.
                testThread = null;
                sendInactiveBroadcast = true;
                return;

            } else {
                // The error body is read once as text: ISP mismatch in it selects code 16,
                // anything else code 12.
                if (servers.errorBody().string().contains("ISP mismatch")) {
                    sendMessage(16, "Wrong ISP network to perform test");
                } else {
                    sendMessage(12, "Server is NULL");
                }
            }
        } catch (Throwable e) {
            // Catching Throwable turns even errors into fatal code 14 with their message instead
            // of ending the thread silently.
            EDebug.l(e);
            sendMessage(14, e.getMessage());
            sendInactiveBroadcast = true;
        } finally {
            testThread = null;
            stopThreads();
            if (sendInactiveBroadcast) {
                CommonUtils.sendActiveTestBroadcast(context, false);
            }
        }
    }

    /**
     * The static accessors from here on reach private members on behalf of nested and helper
     * classes; each setter returns the value it has just stored.
     */
    public static void dispatchEvent(SpeedTestRunner object, int what, Object obj) {
        object.notifyListener(what, obj);
    }

    public static boolean setPingRunning(SpeedTestRunner object, boolean status) {
        return object.pingRunning = status;
    }

    public static boolean isPingRunning(SpeedTestRunner object) {
        return object.pingRunning;
    }

    public static boolean setWifiRunning(SpeedTestRunner object, boolean status) {
        return object.wifiRunning = status;
    }

    public static boolean isWifiRunning(SpeedTestRunner object) {
        return object.wifiRunning;
    }

    public static long[] getTrafficBytes(SpeedTestRunner object) {
        return object.trafficBytes;
    }

    public static void applyServiceState(SpeedTestRunner object, ServiceState serviceState) {
        object.setServiceState(serviceState);
    }

    public static void dispatchUpnpError(SpeedTestRunner object, int what, Object obj) {
        object.logUpnpError(what, obj);
    }

    public static void triggerSendResult(SpeedTestRunner object) {
        object.sendResultThread();
    }

    public static void requestBestServer(Context context, Handler handler) {
        SpeedTestRunner.sendBestServerMessage(context, handler);
    }

    public static Context getContext(SpeedTestRunner object) {
        return object.context;
    }

    public static SpeedTestOptions getOptions(SpeedTestRunner object) {
        return object.options;
    }

    public static double setLatitude(SpeedTestRunner object, double latitude) {
        return object.latitude = latitude;
    }

    public static double setLongitude(SpeedTestRunner object, double longitude) {
        return object.longitude = longitude;
    }

    public static double setAccuracy(SpeedTestRunner object, double accuracy) {
        return object.accuracy = accuracy;
    }

    public static double setAltitude(SpeedTestRunner object, double altitude) {
        return object.altitude = altitude;
    }

    public static float setSpeed(SpeedTestRunner object, float speed) {
        return object.speed = speed;
    }

    public static long setLocationTime(SpeedTestRunner object, long locationTime) {
        return object.locationTime = locationTime;
    }

    public static String appendUpnpError(SpeedTestRunner object, Object obj) {
        return object.upnpErrors = object.upnpErrors + obj;
    }

    public static String setLastServiceState(SpeedTestRunner object, String serviceState) {
        return object.lastServiceState = serviceState;
    }

    public static HashMap getServiceStateMap(SpeedTestRunner object) {
        return object.serviceStateMap;
    }

    public static com.bradania.android.sdk.model.SignalStrengthCollector getSignalSummary(SpeedTestRunner object) {
        return object.signalSummary;
    }

    public static String setLastSignalStrength(SpeedTestRunner object, String signalStrength) {
        return object.lastSignalStrength = signalStrength;
    }

    public static HashMap getSignalStrengthsMap(SpeedTestRunner object) {
        return object.signalStrengthsMap;
    }

    public static TelephonyManager getTelephonyManager(SpeedTestRunner object) {
        return object.telephonyManager;
    }

    public static SparseIntArray getPoorDominanceMap(SpeedTestRunner object) {
        return object.poorDominanceMap;
    }

    public static ArrayList getLinkSpeedSamples(SpeedTestRunner object) {
        return object.linkSpeedSamples;
    }

    public static ArrayList getPingToRouterSamples(SpeedTestRunner object) {
        return object.pingToRouterSamples;
    }

    public static ArrayList getRssiSamples(SpeedTestRunner object) {
        return object.rssiSamples;
    }

    public static String getLastSignalStrength(SpeedTestRunner object) {
        return object.lastSignalStrength;
    }

    public static String getLastServiceState(SpeedTestRunner object) {
        return object.lastServiceState;
    }

    /**
     * One-element array holding the phone-state thread's looper, written from that thread and read
     * by stopPhoneStateThread.
     */
    final Looper[] loopers = new Looper[1];

    /**
     * Maps message codes to listener calls: 1 start, 2 and 3 ping, 4, 5 and 10 download, 6, 7 and
     * 11 upload, 8 result, 9 interrupted, 12, 16 and 17 server error, 13 server search, 14 fatal, 15
     * warning. Listener exceptions are only logged.
     */
    private void notifyListener(int what, Object obj) {
        try {
            if (listener != null) {
                String param = String.valueOf(obj);
                double downloadSpeed;

                switch (what) {
                    case 1:
                        listener.onTestStarted();
                        break;
                    case 2:
                        listener.onPingStarted();
                        break;
                    case 3:
                        // Code 3 carries Integer[2] from runPingTest2: the minimum ping, then the
                        // jitter truncated to int.
                        Integer[] pingValues = (Integer[]) obj;
                        Integer pingMin = pingValues[0];
                        Integer pingJitter = pingValues[1];
                        listener.onPingFinished(pingMin, pingJitter);
                        break;
                    case 4:
                        listener.onDownloadTestStarted();
                        break;
                    case 5:
                        // Codes 5 and 7 carry a Double, turned back into a number through its
                        // string form.
                        downloadSpeed = Double.parseDouble(param);
                        listener.onDownloadTestFinished(downloadSpeed);
                        break;
                    case 6:
                        listener.onUploadTestStarted();
                        break;
                    case 7:
                        downloadSpeed = Double.parseDouble(param);
                        listener.onUploadTestFinished(downloadSpeed);
                        break;
                    case 8:
                        SpeedTestResult result = (SpeedTestResult) obj;
                        listener.onTestFinished(result);
                        break;
                    case 9:
                        EDebug.l("SpeedTestState.TEST_INTERRUPTED -> " + param);
                        listener.onTestInterrupted(param);
                        break;
                    case 10:
                        Double[] downloadArrayData = (Double[]) obj;
                        // Progress arrays are Double[3]: percent, speed in Mbit/s and transferred
                        // MiB. The speed is rounded to two decimals and the percent capped at 100,
                        // since elapsed time can pass the phase length.
                        int downloadProgress = downloadArrayData[0].intValue();
                        double downloadSpeedData = CommonUtils.roundDouble(downloadArrayData[1], 2);
                        if (downloadProgress > 100) {
                            downloadProgress = 100;
                        }
                        listener.onDownloadTestProgress(downloadProgress, downloadSpeedData, downloadArrayData[2]);
                        break;
                    case 11:
                        Double[] uploadArrayData = (Double[]) obj;
                        int uploadProgress = uploadArrayData[0].intValue();
                        double uploadSpeedData = CommonUtils.roundDouble(uploadArrayData[1], 2);
                        if (uploadProgress > 100) {
                            uploadProgress = 100;
                        }
                        listener.onUploadTestProgress(uploadProgress, uploadSpeedData, uploadArrayData[2]);
                        break;
                    case 12:
                    case 16:
                    case 17:
                        EDebug.l("SpeedTestState.FETCH_SERVER_ERROR -> " + param);
                        // All three server errors go to the same callback, which receives the code
                        // itself so the listener can tell them apart.
                        listener.onFetchServerFailed(what);
                        break;
                    case 13:
                        listener.onFindingBestServerStarted();
                        break;
                    case 14:
                        EDebug.l("SpeedTestState.TEST_FATAL_ERROR -> " + param);
                        listener.onTestFatalError(param);
                        break;
                    case 15:
                        EDebug.l("SpeedTestState.TEST_WARNING -> " + param);
                        listener.onTestWarning(param);
                        break;
                    default:
                        break;
                }
            }
        } catch (Throwable e) {
            EDebug.l(e);
        }
    }

    /**
     * May be set or replaced at any time; with no listener, messages are dropped in
     * notifyListener.
     */
    public void setListener(SpeedTestListener listener) {
        this.listener = listener;
    }

    /**
     * Options are read during run, so a change after start2 can affect a test already running.
     */
    public void setOptions(SpeedTestOptions options) {
        this.options = options;
        if (options == null) {
            this.options = new SpeedTestOptions();
        }
    }

    /**
     * Measures download speed by polling the workers' byte counts each sample interval until the
     * configured time passes or all counted workers finish. Adds bytes per interval to
     * bytesSamples and the worker count to downloadUsedThreadSamples, and posts progress code 10.
     * Returns false after posting code 9 on a connection timeout, a lost connection or a stop
     * request; otherwise sets downloadSpeed, downloadMb and downloadThreadsUsed and posts code 5.
     */
    public boolean runDownloadTest(int numberOfThreads, List<Long> bytesSamples) {
        EDebug.l("runDownloadTest: %d", numberOfThreads);
        ArrayList<Long> downloadSamples = new ArrayList<Long>();
        testStage = 4;
        sendMessage(4, true);

        String url;
        // Server Id 0 marks a custom server whose full download URL is used as given; any other Id
        // uses the server's scheme, domain and download folder with a fixed file name.
        if (server.Id != null && server.Id == 0) {
            url = server.CustomDownloadURL;
        } else {
            url = server.Scheme + "://" + server.Domain + server.DownloadFolderPath + "image31.jpg";
        }

        // Create download threads
        int totalThreads = options.getAdditionalThreadsCount() + numberOfThreads;

        // Every worker gets a random getId query value, so each request has a unique URL. Only the
        // first numberOfThreads start now; the additional ones wait in NEW state for the speed
        // rule below.
        DownloadThread[] threads = new DownloadThread[totalThreads];
        for (int i = 0; i < totalThreads; i++) {
            threads[i] = new DownloadThread(i, url + "?getId=" + UUID.randomUUID().toString());
        }

        // Start downloading threads
        for (int i = 0; i < numberOfThreads; i++) {
            threads[i].start();
        }

        // Wait until one of the threads starts downloading the file
        long connectionTimeout_timestamp = System.currentTimeMillis() + options.getConnectionTimeoutMs();
        // Busy-waits without sleeping until any started worker has read a byte, or until the
        // connection timeout passes, in which case every worker is told to stop.
        boolean threadDownloaded = false;
        while (!threadDownloaded) {
            for (int i = 0; i < numberOfThreads; i++) {
                if (threads[i].getBytesRead() != 0) {
                    threadDownloaded = true;
                    break;
                }

                // If download is not started in time, then stop the test
                if (System.currentTimeMillis() > connectionTimeout_timestamp) {
                    for (int j = 0; j < totalThreads; j++) {
                        threads[j].reachedLimit = true;
                    }
                    testStage = 9;
                    sendMessage(9, "Connection timeout. DOWNLOAD stage");
                    return false;
                }
            }
        }

        // Start timers
        this.downloadSlidingWindow.clear();
        // Timing starts only after the first bytes arrive, so connection setup is not counted in
        // the speed.
        long timestampBeforeDownloading = System.currentTimeMillis();
        long timestampAfterDownloading = timestampBeforeDownloading;

        long allBytes = 0;
        long previousAllBytes = 0;
        long testDuration = 0;
        int activeThreads = numberOfThreads;
        do {
            try {
                // check connection periodically
                if ((int) (testDuration * 100 / options.getDownloadTimeMs()) % 19 == 0) {
                    // Checked only when the whole progress percentage is a multiple of 19 (0, 19,
                    // 38, 57, 76 or 95); for a 10000 ms phase that means elapsed times of 0, 1900
                    // to 1999, 3800 to 3899 and so on, so a sample interval can step past a
                    // window.
                    if (!CommonUtils.isConnected(context) || stopRequested) {
                        for (int j = 0; j < totalThreads; j++) {
                            threads[j].reachedLimit = true;
                        }
                        testStage = 9;
                        sendMessage(9, "No connection or 'stop threads' action. DOWNLOAD stage");
                        return false;
                    }
                }

                // calculate speed after each sample interval
                CommonUtils.sleepQuietly(options.getDownloadSampleTimeMs());
                // Each pass sleeps one sample interval and then sums bytes over the counted
                // workers. Bits per millisecond equal kbit/s, so dividing by 1000 gives Mbit/s:
                // 1,250,000 bytes in 1000 ms is 10,000 bits/ms, or 10.0 Mbit/s. The interval speed
                // uses only the bytes read since the previous pass.
                long previousTimestamp = timestampAfterDownloading;
                timestampAfterDownloading = System.currentTimeMillis();
                boolean isTerminated = true;
                allBytes = 0;
                for (int j = 0; j < numberOfThreads; j++) {
                    isTerminated = isTerminated && threads[j].isFinished();
                    allBytes += threads[j].getBytesRead();
                }
                testDuration = timestampAfterDownloading - timestampBeforeDownloading;
                long averageSpeed_0_bps = allBytes * 8 / testDuration;
                long downloadPartialBytes = allBytes - previousAllBytes;
                long downloadSpeedPartial_bps = 8 * downloadPartialBytes / (timestampAfterDownloading - previousTimestamp);
                downloadSamples.add(downloadSpeedPartial_bps);
                bytesSamples.add(downloadPartialBytes);

                if (options.isValidSlidingWindow()) {
                    // Entries older than the window length are removed from the oldest end before
                    // the new one is added under the current time.
                    while (!downloadSlidingWindow.isEmpty() && (System.currentTimeMillis() - downloadSlidingWindow.firstKey()) > options.getDownloadValidSlidingWindowTimeMs()) {
                        downloadSlidingWindow.remove(downloadSlidingWindow.firstKey());
                    }

                    downloadSlidingWindow.put(System.currentTimeMillis(), downloadSpeedPartial_bps);
                }

                long averageSpeed_n_bps = 0;
                for (int i = 0; i < downloadSamples.size(); i++) {
                    averageSpeed_n_bps += downloadSamples.get(i);
                }
                averageSpeed_n_bps /= downloadSamples.size();
                // Without a sliding window the live figure is the larger of the overall average
                // and the mean of interval speeds; with one it is the mean of the interval speeds
                // still inside the window.
                long averageSpeed = Math.max(averageSpeed_0_bps, averageSpeed_n_bps);
                double averageDownloadSpeed = (double) averageSpeed / 1000;

                if (options.isValidSlidingWindow()) {
                    Iterator<Long> iterator = downloadSlidingWindow.keySet().iterator();
                    long total = 0;
                    Long key;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        total += downloadSlidingWindow.get(key);
                    }
                    total = total / downloadSlidingWindow.size();
                    averageDownloadSpeed = (double) total / 1000;
                }

                // Progress
                activeThreads = numberOfThreads;
                // One more worker starts when the speed per running worker exceeds the configured
                // limit: 45 Mbit/s with a 20 Mbit/s limit and one worker gives 2.25 > 1, so worker
                // index 1 starts. activeThreads only grows while it stays below threads.length;
                // otherwise it falls back to the current count.
                if (averageDownloadSpeed / options.getSpeedLimitForAdditionalThreadsMbps() > numberOfThreads) {
                    activeThreads = numberOfThreads + 1;

                    if (activeThreads < threads.length) {
                        for (int i = 0; i < activeThreads; i++) {
                            if (threads[i].getState() == Thread.State.NEW) {
                                threads[i].start();
                            }
                        }
                    } else {
                        activeThreads = numberOfThreads;
                    }
                }

                downloadUsedThreadSamples.add(activeThreads);

                // Progress is elapsed over configured time and can exceed 100, which
                // notifyListener caps.
                progress = (int) (100 * testDuration / options.getDownloadTimeMs());

                // The live value is clamped to within 10% of the previous live value; the final
                // speed is computed separately after the loop.
                downloadSpeed = clampToPrevious(downloadSpeed, averageDownloadSpeed);

                Double[] data = new Double[3];
                data[0] = Double.valueOf(progress);
                data[1] = downloadSpeed;
                data[2] = Double.valueOf(allBytes / 1024.0 / 1024.0);

                sendMessage(10, data);
                // Check if download time is over

                if (testDuration < options.getDownloadTimeMs() && !isTerminated) {
                    // The loop continues with the grown worker count and remembers the byte total
                    // for the next interval. It ends when time runs out, when all counted workers
                    // report finished, or on an exception.
                    numberOfThreads = activeThreads;
                    previousAllBytes = allBytes;
                    continue;
                }
                break;
            } catch (Exception e) {
                EDebug.l(e);
                break;
            }
        } while (true);

        // Cancel threads after download is complete
        allBytes = 0;
        // Final bytes are summed over the active workers, which are then told to stop; workers
        // never started are left alone.
        for (int j = 0; j < activeThreads; j++) {
            allBytes += threads[j].getBytesRead();
            threads[j].reachedLimit = true;
        }

        List<Long> downloadSamples3 = null;
        // The reported speed is the mean of the trimmed samples when connectionMode is 0, or of
        // the batched samples otherwise, in Mbit/s; those samples are also kept as
        // filteredDownloadSamples for the log.
        if (connectionMode == 0) {
            downloadSamples3 = CommonUtils.trimSamples(downloadSamples);
        } else {
            downloadSamples3 = CommonUtils.batchSamples(downloadSamples);
        }
        long downloadSpeed23 = 0;

        filteredDownloadSamples.clear();
        filteredDownloadSamples.addAll(downloadSamples3);
        for (int i = 0; i < downloadSamples3.size(); i++) {
            downloadSpeed23 += downloadSamples3.get(i);
        }
        downloadSpeed23 /= downloadSamples3.size();
        double downloadSpeed2 = (double) downloadSpeed23 / 1000;

        progress = 100;
        // downloadMb is rounded to four decimals of MiB and feeds the cross-traffic comparison in
        // run.
        this.downloadMb = CommonUtils.roundDouble(allBytes / 1024.0 / 1024.0, 4);
        this.downloadSpeed = downloadSpeed2;
        testStage = 5;
        sendMessage(5, downloadSpeed2);

        downloadThreadsUsed = activeThreads;

        CommonUtils.sleepQuietly(500);
        EDebug.l("runDownloadTest:end");
        return true;
    }

    /**
     * Same polling scheme as runDownloadTest, for sending. testMethod 0, 1 and 2 choose
     * UploadThread with a URL, UploadWorkerThread or SseUploadThread with the server domain.
     * Started workers must all report prepared before setReady(true) releases them together, and
     * more workers are only added after 40% of the upload time.
     */
    public boolean runUploadTest2(int numberOfThreads, List<Long> bytesSamples, int testMethod) {
        EDebug.l("runUploadTest: %d", numberOfThreads);
        boolean isTerminated;
        ArrayList<Long> uploadSamples = new ArrayList<Long>();

        testStage = 6;
        sendMessage(6, true);

        String url;
        // Server Id 0 uses the custom upload URL as given; any other Id builds it from the upload
        // folder and upload.<Script>.
        if (server.Id != null && server.Id == 0) {
            url = server.CustomUploadURL;
        } else {
            url = server.Scheme + "://" + server.Domain + server.UploadFolderPath + "upload." + server.Script;
        }

        // Create upload threads
        int totalThreads = options.getAdditionalThreadsCount() + numberOfThreads;

        WorkerThread[] threads = new WorkerThread[totalThreads];
        if (testMethod == 0) {
            for (int i = 0; i < totalThreads; i++) {
                threads[i] = new UploadThread(i, url + "?getId=" + UUID.randomUUID().toString());
            }
        } else if (testMethod == 1) {
            for (int i = 0; i < totalThreads; i++) {
                threads[i] = new UploadWorkerThread(i, server.Domain);
            }
        } else if (testMethod == 2) {
            for (int i = 0; i < totalThreads; i++) {
                threads[i] = new SseUploadThread(i, server.Domain);
            }
        }

        // Start threads
        for (int i = 0; i < numberOfThreads; i++) {
            threads[i].start();
        }

        // Wait until all threads are ready
        boolean allThreadsAreReady = false;
        // Busy-waits with no timeout until every started worker reports prepared, then releases
        // them all at once so they begin sending together.
        while (!allThreadsAreReady) {
            allThreadsAreReady = true;
            for (int i = 0; i < numberOfThreads; i++) {
                allThreadsAreReady = allThreadsAreReady && threads[i].isPrepared();
            }
        }
        EDebug.l("SpeedTest::runUploadTest(): ALL THREADS ARE READY!");
        for (int i = 0; i < numberOfThreads; i++) {
            threads[i].setReady(true);
        }

        boolean connectToServer = false;

        // Wait until one of the threads starts uploading
        long connectionTimeout_timestamp = System.currentTimeMillis() + options.getConnectionTimeoutMs();

        // As in download, busy-waits until any started worker has sent a byte or the connection
        // timeout passes, which cancels every worker and posts code 9.
        while (!connectToServer) {
            for (int i = 0; i < numberOfThreads; i++) {
                if (threads[i].getBytesTransferred() != 0) {
                    connectToServer = true;
                    break;
                }

                // If upload is not started in time, then stop the test
                if (System.currentTimeMillis() > connectionTimeout_timestamp) {
                    for (int j = 0; j < totalThreads; j++) {
                        threads[j].cancel();
                    }
                    testStage = 9;
                    sendMessage(9, "Connection timeout. UPLOAD stage");
                    return false;
                }
            }
        }

        this.uploadSlidingWindow.clear();
        Long timestampBeforeUploading = System.currentTimeMillis();
        Long timestampAfterUploading = timestampBeforeUploading;
        double averageUploadSpeed = 0;
        long allBytes = 0;
        long previousBytes = 0;
        long testDuration = 0;
        do {
            try {
                // Check connection and stop threads action
                int progressPercent = (int) (testDuration * 100 / options.getUploadTimeMs());
                // The connection and stop check runs only when the progress percentage is a
                // multiple of 19, as in download.
                if (progressPercent % 19 == 0) {
                    if (!CommonUtils.isConnected(context) || stopRequested) {
                        for (int j = 0; j < totalThreads; j++) {
                            threads[j].cancel();
                        }
                        testStage = 9;
                        String errorMessage = "No connection or 'stop threads' action. UPLOAD stage";
                        sendMessage(9, errorMessage);
                        return false;
                    }
                }

                // calculate speed after each sample interval
                CommonUtils.sleepQuietly(options.getUploadSampleTimeMs());
                Long previousTimestamp = timestampAfterUploading;
                timestampAfterUploading = System.currentTimeMillis();
                isTerminated = true;
                allBytes = 0;

                for (int j = 0; j < numberOfThreads; j++) {
                    isTerminated = isTerminated && threads[j].isDone();
                    allBytes += threads[j].getBytesTransferred();
                }
                testDuration = timestampAfterUploading - timestampBeforeUploading;
                long averageSpeed_0_bps = allBytes * 8 / testDuration;
                long uploadPartialBytes = allBytes - previousBytes;           // bytes
                long uploadSpeedPartial_bps = 8 * uploadPartialBytes / (timestampAfterUploading - previousTimestamp);      // bits/ms
                uploadSamples.add(uploadSpeedPartial_bps);
                bytesSamples.add(uploadPartialBytes);

                if (options.isValidSlidingWindow()) {
                    while (!uploadSlidingWindow.isEmpty() && (System.currentTimeMillis() - uploadSlidingWindow.firstKey()) > options.getUploadValidSlidingWindowTimeMs()) {
                        uploadSlidingWindow.remove(uploadSlidingWindow.firstKey());
                    }

                    uploadSlidingWindow.put(System.currentTimeMillis(), uploadSpeedPartial_bps);
                }

                long averageSpeed_n_bps = 0;
                for (int i = 0; i < uploadSamples.size(); i++) {
                    averageSpeed_n_bps += uploadSamples.get(i);
                }
                averageSpeed_n_bps /= uploadSamples.size();
                long averageSpeed = Math.max(averageSpeed_0_bps, averageSpeed_n_bps);
                averageUploadSpeed = (double) averageSpeed / 1000;

                if (options.isValidSlidingWindow()) {
                    Iterator<Long> iterator = uploadSlidingWindow.keySet().iterator();
                    long total = 0;
                    Long key;
                    while (iterator.hasNext()) {
                        key = iterator.next();
                        total += uploadSlidingWindow.get(key);
                    }
                    total = total / uploadSlidingWindow.size();
                    averageUploadSpeed = (double) total / 1000;
                }

                // Progress: additional threads are added only after 40% of the upload time
                if (progressPercent >= 40 &&
                        (averageUploadSpeed / options.getSpeedLimitForAdditionalThreadsMbps()) > numberOfThreads) {
                    // From 40% on, a speed per worker above the limit starts the next unstarted
                    // worker and releases it at once; if the count would reach the array length,
                    // the increment is undone.
                    numberOfThreads++;

                    if (numberOfThreads < threads.length) {
                        for (int i = 0; i < numberOfThreads; i++) {
                            if (threads[i].getState() == Thread.State.NEW) {
                                threads[i].start();
                                threads[i].setReady(true);
                            }
                        }
                    } else {
                        numberOfThreads--;
                    }
                }

                // The shared upload content length follows the current speed: 10 Mbit/s gives 10 ×
                // 16 × 1024 = 163840.
                UploadThread.setContentLengthFromSize(((int) averageUploadSpeed) * 16 * 1024);

                uploadUsedThreadSamples.add(numberOfThreads);

                progress = (int) (100 * testDuration / options.getUploadTimeMs());
                uploadSpeed = clampToPrevious(uploadSpeed, averageUploadSpeed);

                // Capped at 99 while running; 100 is sent only in the extra message once the phase
                // ends.
                if (progress > 99) {
                    progress = 99;
                }

                Double[] data = new Double[3];
                data[0] = Double.valueOf(progress);
                data[1] = uploadSpeed;
                double transferredMb = allBytes / 1024.0 / 1024.0;
                data[2] = Double.valueOf(transferredMb);
                sendMessage(11, data);

                // When time is up every worker is cancelled and the loop ends on this pass;
                // otherwise it ends early only when all counted workers are done.
                if (testDuration >= options.getUploadTimeMs()) {
                    for (int j = 0; j < totalThreads; j++) {
                        threads[j].cancel();
                    }
                    isTerminated = true;
                }

                if (isTerminated) {
                    sendMessage(11, new Double[]{Double.valueOf(100.0), Double.valueOf(uploadSpeed), Double.valueOf(transferredMb)});
                    break;
                }
                previousBytes = allBytes;
            } catch (Exception e) {
                EDebug.l(e);
                break;
            }
        } while (true);

        // Cancel all threads
        allBytes = 0;
        // Every worker, including unstarted ones, is asked for its bytes and cancelled.
        for (int j = 0; j < threads.length; j++) {
            allBytes += threads[j].getBytesTransferred();
            threads[j].cancel();
        }

        // For method 2 the final speed is replaced by the mean of the trimmed samples; when
        // connectionMode is above zero it is replaced again by the batched mean, which also fills
        // filteredUploadSamples. Otherwise the final speed is the last unclamped live figure from
        // the loop.
        if (testMethod == 2) {
            List<Long> uploadSamples23 = CommonUtils.trimSamples(uploadSamples);
            long uploadSpeed23 = 0;

            for (int i = 0; i < uploadSamples23.size(); i++) {
                uploadSpeed23 += uploadSamples23.get(i);
            }
            uploadSpeed23 /= uploadSamples23.size();
            averageUploadSpeed = (double) uploadSpeed23 / 1000;
        }

        if (connectionMode > 0) {
            List<Long> uploadSamples3 = CommonUtils.batchSamples(uploadSamples);
            long uploadSpeed23 = 0;

            for (int i = 0; i < uploadSamples3.size(); i++) {
                uploadSpeed23 += uploadSamples3.get(i);
            }
            uploadSpeed23 /= uploadSamples3.size();
            averageUploadSpeed = (double) uploadSpeed23 / 1000;

            filteredUploadSamples.clear();
            filteredUploadSamples.addAll(uploadSamples3);
        }

        progress = 100;
        this.uploadMb = CommonUtils.roundDouble(allBytes / 1024.0 / 1024.0, 4);
        this.uploadSpeed = averageUploadSpeed;
        testStage = 7;
        sendMessage(7, averageUploadSpeed);

        // Counts the workers reached by the end, including those added during the phase.
        uploadThreadsUsed = numberOfThreads;

        CommonUtils.sleepQuietly(500);
        EDebug.l("runUploadTest:end");
        return true;
    }

    /**
     * Measures ping and jitter against the server domain through PingUtils.pingWithFallback and
     * posts code 2 and then code 3. Ping is the minimum the helper reports, and jitter the mean
     * absolute difference between consecutive samples: samples 20, 24, 21 give differences 4 and
     * 3, so jitter 3.5.
     */
    public boolean runPingTest2() {
        try {
            EDebug.l("runPingTest:begin");

            // stage 2 is ping
            testStage = 2;
            sendMessage(2, true);
            PingResult pingResult = PingUtils.pingWithFallback(server.Domain, 10, 5, 0.2);
            preTestPingSamples = new ArrayList<>(pingResult.array);
            ArrayList<Float> jitterPoints = new ArrayList<>();
            float totalJitter = 0;

            float previousPing = -1;
            for (Float f : preTestPingSamples) {
                if (previousPing != -1) {
                    float jitter = Math.abs(f - previousPing);
                    jitterPoints.add(jitter);
                    totalJitter += jitter;
                }
                previousPing = f;
            }

            EDebug.l("SpeedTest::runPingTest():Ping array: " + Arrays.toString(preTestPingSamples.toArray()));
            EDebug.l("SpeedTest::runPingTest():Jitter array: " + Arrays.toString(jitterPoints.toArray()));

            // No samples gives ping -1 and fewer than two samples gives jitter -1; both values are
            // passed on to the listener and the result unchanged.
            if (preTestPingSamples.isEmpty()) {
                ping = -1;
            } else {
                ping = (int) pingResult.min;
            }

            if (jitterPoints.isEmpty()) {
                jitter = -1;
            } else {
                jitter = totalJitter / jitterPoints.size();
            }

            EDebug.l("SpeedTest::runPingTest():Ping: " + ping);
            EDebug.l("SpeedTest::runPingTest():Jitter: " + jitter);
            // The connection is checked only after pinging; without it code 9 is sent and false
            // ends the test in run.
            if (CommonUtils.isConnected(context)) {
                testStage = 3;
                Integer[] dataInt = new Integer[2];
                dataInt[0] = Integer.valueOf(ping);
                // Jitter is truncated to int for the listener, so 3.5 becomes 3.
                dataInt[1] = Integer.valueOf((int) jitter);
                sendMessage(testStage, dataInt);
            } else {
                testStage = 9;
                String errorMessage = "No connection. PING stage";
                sendMessage(9, errorMessage);
                return false;
            }
        } catch (Exception e) {
            EDebug.l(e);
        }
        // Returns false after a lost connection, which ends the test in run, and true otherwise,
        // including after an exception.
        return true;
    }
}
