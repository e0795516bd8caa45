/*
 * Builds a connection-issue report on a background thread, posts it as JSON to the server's /logCI
 * endpoint, and saves it in the local backup table when the post fails. reportConnectionIssue
 * gathers location, Wi-Fi details with a gateway ping and a neighbour scan, a UPnP router lookup,
 * recent passive cell measurements (read from the database through filterSubscriptions, or
 * measured on the spot), device and account fields, and, for some issue types, a short speed test.
 * Most sections sit in their own try block, so a failure there drops only that section's keys and
 * the report goes on. The finished object is escaped once and passed to sendReport, whose result
 * decides whether the listener gets REPORT_SENT or REPORT_QUEUED.
 */
package com.bradania.android.sdk.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.format.Formatter;

import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.Public.IReportConnectionIssue;
import com.bradania.android.sdk.Public.Model.ConnectionIssue;
import com.bradania.android.sdk.Public.Model.ReportCompletionResult;
import com.bradania.android.sdk.Room.AppDatabase;
import com.bradania.android.sdk.Room.BackupData;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.LocationUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.measurement.callblock.CallBlockMeasurer;
import com.bradania.android.sdk.measurement.callblock.CellInfoCollector;
import com.bradania.android.sdk.measurement.callblock.NeighborVisibilityModule;
import com.bradania.android.sdk.measurement.callblock.NetworkInfoCollector;
import com.bradania.android.sdk.measurement.callblock.WifiInfoCollector;
import com.bradania.android.sdk.model.UpnpDevice;
import com.bradania.android.sdk.model.cell.CellInfoReader;
import com.bradania.android.sdk.model.ping.PingTestResult;
import com.bradania.android.sdk.probe.CacheStatusLog;
import com.bradania.android.sdk.probe.NetworkTestCallback;
import com.bradania.android.sdk.probe.ProbeCommandsManager;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only a Context. Each report runs on its own new thread, so two calls in a row collect and
 * send at the same time without any coordination between them.
 */
public class ReportIssueHelper {

    /**
     * Used from the worker thread for system services, the database, preferences and the report
     * URL. It is kept for as long as the helper lives.
     */
    private Context context;

    public ReportIssueHelper(Context context) {
        this.context = context;
    }

    /**
     * Reduces one stored passive record to the whitelisted fields of entries whose key starts with
     * "subId_". Other subscription entries and all other keys are dropped. For example,
     * {"StartTimestamp":5,"Subscriptions":{"subId_1":{"MCC":1,"Foo":2},"meta":{}}} becomes
     * {"StartTimestamp":5,"Subscriptions":{"subId_1":{"MCC":1}}}.
     */
    private JSONObject filterSubscriptions(JSONObject json) {
        JSONObject filtered = new JSONObject();
        try {
            // Without a Subscriptions object, filtered stays empty, so the method returns {} even
            // when the record has timestamps.
            if (json.has("Subscriptions")) {
                final JSONObject subs = json.getJSONObject("Subscriptions");
                final JSONArray names = subs.names();
                for (int i = 0; i < names.length(); i++) {
                    String name = names.getString(i);
                    // Only per-subscription entries are copied; any sibling key without the prefix
                    // is ignored.
                    if (name.startsWith("subId_")) {
                        final JSONObject sub = subs.getJSONObject(name);
                        final JSONObject out = new JSONObject();

                        // Each field is copied only if present, using a typed getter. A value that
                        // the getter cannot convert throws, and the catch below turns the whole
                        // record into {}.
                        if (sub.has("MCC")) out.put("MCC", sub.getInt("MCC"));
                        if (sub.has("MNC")) out.put("MNC", sub.getInt("MNC"));
                        if (sub.has("LAC")) out.put("LAC", sub.getInt("LAC"));
                        if (sub.has("TAC")) out.put("TAC", sub.getInt("TAC"));
                        if (sub.has("CellID")) out.put("CellID", sub.getInt("CellID"));
                        if (sub.has("NetworkType")) out.put("NetworkType", sub.getString("NetworkType"));
                        if (sub.has("CellBandwidths")) out.put("CellBandwidths", sub.getString("CellBandwidths"));
                        if (sub.has("ActiveConnType")) out.put("ActiveConnType", sub.getString("ActiveConnType"));
                        if (sub.has("ChNumber")) out.put("ChNumber", sub.getInt("ChNumber"));
                        if (sub.has("NetworkOperator")) out.put("NetworkOperator", sub.getString("NetworkOperator"));
                        if (sub.has("NetworkOperatorName")) out.put("NetworkOperatorName", sub.getString("NetworkOperatorName"));
                        if (sub.has("SimOperator")) out.put("SimOperator", sub.getString("SimOperator"));
                        if (sub.has("NetworkCountryIso")) out.put("NetworkCountryIso", sub.getString("NetworkCountryIso"));
                        if (sub.has("SimCountryIso")) out.put("SimCountryIso", sub.getString("SimCountryIso"));
                        if (sub.has("PhoneType")) out.put("PhoneType", sub.getString("PhoneType"));
                        if (sub.has("Roaming")) out.put("Roaming", sub.getBoolean("Roaming"));
                        if (sub.has("PS_Connected")) out.put("PS_Connected", sub.getInt("PS_Connected"));
                        if (sub.has("PS_Connecting")) out.put("PS_Connecting", sub.getInt("PS_Connecting"));
                        if (sub.has("PS_Disconnected")) out.put("PS_Disconnected", sub.getInt("PS_Disconnected"));
                        if (sub.has("PS_Suspended")) out.put("PS_Suspended", sub.getInt("PS_Suspended"));
                        if (sub.has("PS_Unknown")) out.put("PS_Unknown", sub.getInt("PS_Unknown"));
                        // CellList is copied by reference as a whole object, not field by field.
                        if (sub.has("CellList")) out.put("CellList", sub.getJSONObject("CellList"));
                        if (sub.has("out_of_serv_state_num")) out.put("out_of_serv_state_num", sub.getInt("out_of_serv_state_num"));
                        if (sub.has("out_of_serv_state_tim")) out.put("out_of_serv_state_tim", sub.getInt("out_of_serv_state_tim"));
                        if (sub.has("in_serv_state_tim")) out.put("in_serv_state_tim", sub.getInt("in_serv_state_tim"));
                        if (sub.has("emerg_only_state_tim")) out.put("emerg_only_state_tim", sub.getInt("emerg_only_state_tim"));
                        if (sub.has("power_off_state_tim")) out.put("power_off_state_tim", sub.getInt("power_off_state_tim"));
                        if (sub.has("MTC_Num")) out.put("MTC_Num", sub.getInt("MTC_Num"));
                        if (sub.has("MOC_Num")) out.put("MOC_Num", sub.getInt("MOC_Num"));
                        if (sub.has("MTC_Dur")) out.put("MTC_Dur", sub.getInt("MTC_Dur"));
                        if (sub.has("MOC_Dur")) out.put("MOC_Dur", sub.getInt("MOC_Dur"));
                        if (sub.has("Volte_ava")) out.put("Volte_ava", sub.getInt("Volte_ava"));
                        if (sub.has("Camped_lte_tot")) out.put("Camped_lte_tot", sub.getInt("Camped_lte_tot"));
                        if (sub.has("CDr_Num_gsm")) out.put("CDr_Num_gsm", sub.getInt("CDr_Num_gsm"));
                        if (sub.has("CDr_Num_3g")) out.put("CDr_Num_3g", sub.getInt("CDr_Num_3g"));
                        if (sub.has("CDr_Num_lte")) out.put("CDr_Num_lte", sub.getInt("CDr_Num_lte"));
                        if (sub.has("BadMos_Num_gsm")) out.put("BadMos_Num_gsm", sub.getInt("BadMos_Num_gsm"));
                        if (sub.has("BadMos_Num_3g")) out.put("BadMos_Num_3g", sub.getInt("BadMos_Num_3g"));
                        if (sub.has("BadMos_Num_Lte")) out.put("BadMos_Num_Lte", sub.getInt("BadMos_Num_Lte"));
                        if (sub.has("CallBlockGSM")) out.put("CallBlockGSM", sub.getInt("CallBlockGSM"));
                        if (sub.has("CallBlock3G")) out.put("CallBlock3G", sub.getInt("CallBlock3G"));
                        if (sub.has("CallBlockLTE")) out.put("CallBlockLTE", sub.getInt("CallBlockLTE"));
                        if (sub.has("CallBlockNR")) out.put("CallBlockNR", sub.getInt("CallBlockNR"));
                        // A subscription with none of the whitelisted fields is left out, so a
                        // filtered subId never appears as an empty object.
                        if (out.length() > 0) filtered.put(name, out);
                    }
                }
            }
            final JSONObject result = new JSONObject();
            // Timestamps are copied only when at least one subscription survived. The caller
            // relies on an empty result to skip the record entirely.
            if (filtered.length() > 0) {
                if (json.has("StartTimestamp"))
                    result.put("StartTimestamp", json.getLong("StartTimestamp"));
                if (json.has("FinishTimestamp"))
                    result.put("FinishTimestamp", json.getLong("FinishTimestamp"));
                result.put("Subscriptions", filtered);
            }
            return result;
        } catch (Exception e) {
            EDebug.logThrowable(e);
        }
        // Reached only after an exception; an empty object makes the caller skip the record.
        return new JSONObject();
    }

    /**
     * Collects diagnostics on a new background thread and either sends the report or queues it in
     * the database. The listener, if non-null, receives progress in roughly increasing steps from
     * 0 to 100 and then onComplete; an exception while collecting ends it with REPORT_FAILED.
     */
    public void reportConnectionIssue(
            final int connectionIssue,
            final String phoneNumber,
            final String comment,
            final HashMap<String, Object> additionalFields,
            final IReportConnectionIssue listener
    ) {
        // Every call builds a separate thread, and nothing waits for it; results come back only
        // through the listener.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (listener != null) listener.onProgress(0);
                EDebug.log("ReportIssueHelper:collectData - START");
                try {
                    // The connection type is read once at the start. It fills ActiveConnection and
                    // also decides whether issue type 9 runs a speed test.
                    final String connType = CommonUtils.getConnectionType(context, SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context));
                    final AppDatabase db = AppDatabase.getInstance(context);
                    if (listener != null) listener.onProgress(5);
                    // The location request reports its own 0–100 percent, which is scaled into the
                    // 5–20 progress band with integer maths: 50 percent gives 5 + 750 / 100 = 12.
                    Location gpsLocation = LocationUtils.requestSyncOneTimeLocation2(context, 8000L, new LocationUtils.ProgressCallback() {
                        @Override
                        public void onProgress(int percent) {
                            if (listener != null) listener.onProgress(5 + 15 * percent / 100);
                        }
                    });

                    // Falls back from the fresh fix to the MLS lookup and then to the cached
                    // location. oldLocation can still be null, in which case the Location object
                    // is omitted and the country and city lookups receive null.
                    Location netLocation = gpsLocation != null ? gpsLocation : LocationUtils.getMLSLocation(context, false);
                    Location oldLocation = netLocation != null ? netLocation : LocationUtils.getCachedLocation(context);
                    if (listener != null) listener.onProgress(10 + 10);

                    final JSONObject json = new JSONObject();

                    try {
                        // All Wi-Fi keys are filled only when Wi-Fi is connected. Any exception
                        // inside drops them all, but the report still goes on.
                        if (CommonUtils.isWifiConnected(context)) {
                            WifiManager wifiManager = (WifiManager)context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                            dhcpInfo.gateway = AppFlavor.gateway(dhcpInfo.gateway); // the router as the SDK's setting has it
                            // The gateway int is turned into dotted text, which is used both as
                            // the ping target name and to resolve the InetAddress.
                            String ipGateway = Formatter.formatIpAddress(dhcpInfo.gateway);
                            InetAddress gw = InetAddress.getByName(ipGateway);
                            PingTestResult ping = CacheStatusLog.pingHost(ipGateway, gw, 3, 5000, 5000, 300D, 128, 56, true, false);
                            // Turns the bracketed list text of ping times into a bare comma list;
                            // for example, [12, 15, 14] becomes 12,15,14.
                            String pingResult = ping.pingTimes.toString().replace("[", "").replace("]", "").replace(", ", ",");
                            String SSID = WifiUtils.stripQuotes(wifiInfo.getSSID());
                            SSID = CommonUtils.escapeUnicode(SSID);
                            String BSSID = CacheStatusLog.getBssid(context);
                            // A one-element array lets the anonymous receiver change a flag that
                            // the enclosing code reads, since a captured local variable cannot be
                            // reassigned.
                            final boolean[] full_scan_results_ready = {false};
                            BroadcastReceiver mReceiver = new BroadcastReceiver() {
                                @Override
                                public void onReceive(Context context, Intent intent) {
                                    boolean success = intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false);
                                    // A broadcast whose EXTRA_RESULTS_UPDATED is false leaves the
                                    // flag false, so the loop below waits out the full timeout.
                                    full_scan_results_ready[0] = success;
                                }
                            };
                            // On API 26 and newer, registration goes through ContextCompat;
                            // older versions register directly on the context.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                ContextCompat.registerReceiver(context, mReceiver, new IntentFilter(
                                        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION), ContextCompat.RECEIVER_EXPORTED);
                            } else {
                                context.registerReceiver(mReceiver, new IntentFilter(
                                        WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
                            }
                            // The scan is started only after the receiver is registered, so a
                            // quick completion broadcast is not missed.
                            wifiManager.startScan();
                            long scanTimeoutMillis = 10000;
                            long scanStarted = System.currentTimeMillis();
                            long scanTimeout = scanStarted + scanTimeoutMillis;
                            // Polls once a second for up to 10 seconds and leaves early once a
                            // broadcast reports updated results. In the worst case this adds about
                            // ten seconds before the report moves on.
                            while (full_scan_results_ready[0] == false && System.currentTimeMillis() < scanTimeout) {
                                CommonUtils.sleepQuietly(1000);
                                EDebug.log("WifiSpeedTest::Scanning Wifi networks...");
                            }

                            try {
                                // unregisterReceiver throws IllegalArgumentException for a
                                // receiver that is not registered. It is caught here so a failed
                                // unregister does not end the Wi-Fi section.
                                context.unregisterReceiver(mReceiver);
                            } catch (IllegalArgumentException e) {
                                EDebug.logThrowable(e);
                            }
                            // Keyed by BSSID, so a duplicate entry in the scan list overwrites the
                            // earlier one and each access point is counted once.
                            HashMap<String, ScanResult> wifiListByBSSID = new HashMap<>();
                            for (ScanResult sr : wifiManager.getScanResults()) {
                                wifiListByBSSID.put(sr.BSSID, sr);
                            }
                            // Despite its name, connectedSSID holds the connected network's BSSID
                            // with quotes stripped, which matches the map keys.
                            String connectedSSID = WifiUtils.stripQuotes(wifiManager.getConnectionInfo().getBSSID());
                            if (!wifiListByBSSID.containsKey(connectedSSID))
                                EDebug.log("@ wifiNetworkList does not contain our BSSID");

                            // The connected network is removed so that only neighbours are
                            // counted. If it is missing from the scan, currentNetwork is null
                            // and UserNetworkStr and UserNetworkAuth are left out.
                            ScanResult currentNetwork = wifiListByBSSID.get(connectedSSID);
                            wifiListByBSSID.remove(connectedSSID);

                            // Without a matching scan entry both values are 0, and UserNetworkStr
                            // becomes an empty string that is skipped below.
                            int channelWidth = currentNetwork != null ? WifiUtils.getChannelWidth(currentNetwork) : 0;
                            int frequency = currentNetwork != null ? WifiUtils.getFrequency(currentNetwork) : 0;
                            int rssi = wifiManager.getConnectionInfo().getRssi();
                            String UserNetworkStr = currentNetwork != null ? frequency + ":" + channelWidth : "";
                            String UserNetworkAuth = currentNetwork != null ? currentNetwork.capabilities : null;
                            HashMap<String, Integer> frequencyChannelWidthMap = new HashMap<>();

                            // channelWidth and frequency are reused here for each neighbour and no
                            // longer describe the connected network.
                            for (ScanResult sr : wifiListByBSSID.values()) {
                                channelWidth = WifiUtils.getChannelWidth(sr);
                                frequency = WifiUtils.getFrequency(sr);
                                // Neighbours are grouped by frequency and width. If three scan
                                // results give 2412 and 20, the key "2412:20" ends with count 3.
                                String key = frequency + ":" + channelWidth;
                                if (frequencyChannelWidthMap.containsKey(key)) {
                                    frequencyChannelWidthMap.put(key, frequencyChannelWidthMap.get(key) + 1);
                                } else {
                                    frequencyChannelWidthMap.put(key, 1);
                                }
                            }

                            String neighbourWifis = "";

                            // Gives entries such as "2412:20:3;5180:80:1". The order follows
                            // HashMap iteration, not frequency, and the final semicolon is trimmed
                            // below.
                            for (String key : frequencyChannelWidthMap.keySet()) {
                                int val = frequencyChannelWidthMap.get(key);
                                neighbourWifis += key + ":" + val + ";";
                            }
                            if (!neighbourWifis.isEmpty()) {
                                neighbourWifis = neighbourWifis.substring(0, neighbourWifis.length() - 1);
                            }

                            // Formatted as received:sent, for example "3:3". The string is never
                            // empty, so Packets is always written when this line is reached.
                            String packets = ping.packetsReceived + ":" + ping.packetsSent;
                            Integer linkSpeed = CacheStatusLog.getWifiLinkSpeed(context);
                            if (linkSpeed != null) {
                                json.put("LinkSpeed", linkSpeed);
                            }
                            if (BSSID != null && !BSSID.isEmpty()) {
                                json.put("BSSID", BSSID);
                            }
                            if (!SSID.isEmpty()) {
                                json.put("SSID", SSID);
                            }
                            if (!packets.isEmpty()) {
                                json.put("Packets", packets);
                            }
                            if (!pingResult.isEmpty()) {
                                json.put("Pings", pingResult);
                            }
                            if (!neighbourWifis.isEmpty()) {
                                json.put("NeighbourWifis", neighbourWifis);
                            }
                            if (UserNetworkAuth != null && !UserNetworkAuth.isEmpty()) {
                                json.put("UserNetworkAuth", UserNetworkAuth);
                            }
                            if (!UserNetworkStr.isEmpty()) {
                                json.put("UserNetworkStr", UserNetworkStr);
                            }
                            // Unlike the other Wi-Fi fields, the RSSI is written without a check,
                            // using the connection info read again above.
                            json.put("WifiSignalLevel", rssi);
                        }
                    } catch (Exception e) {
                        EDebug.logThrowable(e);
                    }

                    if (listener != null) listener.onProgress(10 + 30);

                    try {
                        // start() followed by join() runs discovery on its own thread while this
                        // worker blocks until it ends. A Throwable from it drops only the Router
                        // key.
                        SsdpDiscovery discovery = new SsdpDiscovery(context);
                        discovery.start();
                        discovery.join();

                        // Error text is collected in the same pipe-separated form as the device
                        // fields and appended after them.
                        String err = !discovery.getErrorLog().isEmpty() ? "|ERROR=" + discovery.getErrorLog() : "";
                        boolean devicesNotFound = discovery.getDevices().isEmpty() ? true : false;
                        if (devicesNotFound) err += "|ERROR=Devices not found";

                        String friendlyName = null;
                        String manufacturer = null;
                        String modelName = null;
                        String modelNumber = null;
                        // The gateway lookup is attempted only when discovery found at least one
                        // device. A null result leaves all four names null, so only the error
                        // parts, if any, remain.
                        UpnpDevice d = devicesNotFound ? null : discovery.findGatewayDevice(context);
                        if (d != null) {
                            friendlyName = d.getFriendlyName();
                            modelName = d.getModelName();
                            modelNumber = d.getModelNumber();
                            manufacturer = d.getManufacturer();
                        }

                        // Builds a string such as "|FriendlyName=Home|Manufacturer=Acme"; with no
                        // devices it is just "|ERROR=Devices not found".
                        String info = "";
                        if (friendlyName != null && !friendlyName.isEmpty())
                            info += "|FriendlyName=" + friendlyName;
                        if (manufacturer != null && !manufacturer.isEmpty())
                            info += "|Manufacturer=" + manufacturer;
                        if (modelName != null && !modelName.isEmpty())
                            info += "|ModelName=" + modelName;
                        if (modelNumber != null && !modelNumber.isEmpty())
                            info += "|ModelNumber=" + modelNumber;
                        if (!err.isEmpty()) info += err;
                        if (!info.isEmpty()) json.put("Router", info);
                    } catch (Throwable e) {
                        EDebug.logThrowable(e);
                    }

                    if (listener != null) listener.onProgress(10 + 30 + 25);
                    // Issue types 10 and 12 skip passive measurements entirely. Neither
                    // PassiveMeasurements nor PassiveMeasurementsSource is written for them.
                    if (connectionIssue != 10 && connectionIssue != 12) {
                        try {
                            final JSONArray arr = new JSONArray();
                            JSONObject dataJson = new JSONObject();
                            // Only backup rows from the last 60 seconds count; older rows lead to
                            // a live measurement instead.
                            long minTimestamp = System.currentTimeMillis() - 60 * 1000L; // Last 60 sec
                            List<BackupData> result = db.backupDao().getLogPassiveSince(minTimestamp);
                            String source = "";
                            if (result == null || result.isEmpty()) {
                                // Nothing stored recently, so measure now
                                source = "RT";
                                // The live path takes NUM samples one second apart, about five
                                // seconds in all, and moves progress through 65, 67, 69, 71 and
                                // 73.
                                final int NUM = 5;
                                long startTimestamp = System.currentTimeMillis();
                                CellInfoCollector col2 = new CellInfoCollector(context);
                                WifiInfoCollector wicol2 = new WifiInfoCollector(context);
                                NeighborVisibilityModule nvm = new NeighborVisibilityModule(context);
                                CallBlockMeasurer cbm = new CallBlockMeasurer(context);
                                NetworkInfoCollector nicol = new NetworkInfoCollector(context);
                                final List<CellInfoReader> cellInfoList = CellInfoReader.readAll(context);
                                // The readers are listed once and reused in every round. Each
                                // round reloads them before the collectors sample them.
                                final CellInfoReader[] cellInfoReaders = cellInfoList.toArray(new CellInfoReader[]{});
                                for (int i = 0; i < NUM; i++) {
                                    if (listener != null) listener.onProgress(65 + i * 2);
                                    for (CellInfoReader ci : cellInfoReaders) {
                                        ci.load(context);
                                    }
                                    col2.start8(oldLocation, cellInfoReaders);
                                    wicol2.start8(oldLocation, cellInfoReaders);
                                    nvm.start8(oldLocation, cellInfoReaders);
                                    cbm.start8(oldLocation, cellInfoReaders);
                                    nicol.start8(oldLocation, cellInfoReaders);
                                    CommonUtils.sleepQuietly(1000);
                                }
                                dataJson.put("StartTimestamp", startTimestamp);
                                JSONObject subscriptions = new JSONObject();
                                // FinishTimestamp is taken after the sampling loop, so
                                // StartTimestamp and FinishTimestamp cover the roughly five
                                // seconds of sampling.
                                dataJson.put("FinishTimestamp", System.currentTimeMillis());
                                // The readers write their results into the same subscriptions
                                // object first, and the five collectors then add theirs to it.
                                for (CellInfoReader ci : cellInfoReaders) {
                                    ci.fillJsonResult(subscriptions, false);
                                }
                                col2.fillJsonResult(subscriptions, false, false);
                                wicol2.fillJsonResult(subscriptions, false, false);
                                nvm.fillJsonResult(subscriptions, false, false);
                                cbm.fillJsonResult(subscriptions, false, false);
                                nicol.fillJsonResult(subscriptions, false, false);
                                dataJson.put("Subscriptions", subscriptions);
                                arr.put(dataJson);
                            } else {
                                source = "DB";
                                // Each stored row goes through filterSubscriptions. Rows that fail
                                // to parse, or that filter to {}, are skipped, so with source "DB"
                                // the array can still end up empty.
                                for (BackupData data : result) {
                                    try {
                                        final JSONObject json2 = new JSONObject(data.data);
                                        JSONObject filtered = filterSubscriptions(json2);
                                        if (filtered.length() > 0) arr.put(filtered);
                                    } catch (Exception e) {
                                        EDebug.logThrowable(e);
                                    }
                                }
                            }
                            json.put("PassiveMeasurements", arr);
                            json.put("PassiveMeasurementsSource", source);
                        } catch (Exception e) {
                            EDebug.logThrowable(e);
                        }
                    }

                    if (listener != null) listener.onProgress(75);

                    // Caller-supplied values are copied under their own keys and the whole object
                    // is escaped before it is nested under AdditionalFields.
                    if (additionalFields != null && !additionalFields.isEmpty()) {
                        try {
                            final JSONObject json2 = new JSONObject();
                            for (String key : additionalFields.keySet()) {
                                json2.put(key, additionalFields.get(key));
                            }
                            json.put("AdditionalFields", CommonUtils.escapeJsonStrings(json2));
                        } catch (Exception e) {
                            EDebug.logThrowable(e);
                        }
                    }

                    // Subscription ids and the phone count are written only when the helper
                    // returns non-null.
                    Integer defaultSubIdApp = SubscriptionHelper.getInstance().getDefaultSubscriptionId();
                    if (defaultSubIdApp != null) json.put("DefaultSubId", defaultSubIdApp);
                    Integer defaultDataSubIdApp = SubscriptionHelper.getInstance().getDefaultDataSubscriptionId();
                    if (defaultDataSubIdApp != null) json.put("DefaultDataSubId", defaultDataSubIdApp);
                    Integer phoneCountApp = SubscriptionHelper.getInstance().getPhoneCount2(context);
                    if (phoneCountApp != null) json.put("PhoneCount", phoneCountApp);
                    String customerTag = PreferenceStore.getInstance(context).getCustomerTag();
                    if (customerTag != null && !customerTag.isEmpty()) json.put("CustomerTag", customerTag);
                    String customerId = PreferenceStore.getInstance(context).getCustomerId();
                    if (customerId != null && !customerId.isEmpty()) json.put("CustomerID", customerId);
                    String osVer = CommonUtils.getOsVersion();

                    if (phoneNumber != null && !phoneNumber.isEmpty()) json.put("PhoneNumber", phoneNumber);
                    if (comment != null && !comment.isEmpty()) json.put("Comment", CommonUtils.escapeUnicode(comment));
                    // This OS entry is written earlier than the one set to "Android" further down.
                    // Because both use the same key, the later put decides the value that is sent.
                    if (osVer != null && !osVer.isEmpty()) json.put("OS", osVer);
                    if (oldLocation != null) {
                        JSONObject jsonLocation = new JSONObject();
                        // Coordinates and altitude are rounded to 5 decimals, while accuracy and
                        // speed are rounded to 2.
                        jsonLocation.put("Latitude", CommonUtils.roundDouble(oldLocation.getLatitude(), 5));
                        jsonLocation.put("Longitude", CommonUtils.roundDouble(oldLocation.getLongitude(), 5));
                        jsonLocation.put("Accuracy", CommonUtils.roundDouble(oldLocation.getAccuracy(), 2));
                        jsonLocation.put("Provider", oldLocation.getProvider());
                        jsonLocation.put("Altitude", CommonUtils.roundDouble(oldLocation.getAltitude(), 5));
                        jsonLocation.put("Speed", CommonUtils.roundDouble(oldLocation.getSpeed(), 2));

                        json.put("Location", jsonLocation);
                    }

                    // The same country code fills CountryCode and drives the GDPR check below, so
                    // a null location can change which UniqueID is sent.
                    String countryCode = LocationUtils.getCountryCode2(context, oldLocation);
                    String city = LocationUtils.getCityName(context, oldLocation, true);
                    if (countryCode != null && !countryCode.isEmpty()) json.put("CountryCode", countryCode);
                    if (city != null && !city.isEmpty()) json.put("CityName", city);

                    Boolean isCharging = CommonUtils.isCharging(context);
                    // The Boolean is sent as 1 or 0, and the key is omitted when the charging
                    // state is unknown.
                    if (isCharging != null) json.put("Charging", isCharging ? 1 : 0);

                    String UuId;
                    // For a GDPR country the literal "NONE" replaces the stored unique id.
                    if (GdprChecker.isGdprCountry(context, countryCode))
                        UuId = "NONE";
                    else
                        UuId = PreferenceStore.getInstance(context).getUniqueId();

                    json.put("ActiveConnection", connType);
                    // This replaces the OS value put earlier from getOsVersion, since both use the
                    // same key.
                    json.put("OS", "Android");
                    json.put("Timestamp", System.currentTimeMillis());
                    json.put("Brand", Build.BRAND);
                    json.put("Device", Build.DEVICE);
                    json.put("Hardware", Build.HARDWARE);
                    json.put("BuildId", Build.ID);
                    json.put("Manufacturer", Build.MANUFACTURER);
                    json.put("Model", Build.MODEL);
                    json.put("PackageName", context.getPackageName());
                    json.put("UniqueID", UuId);
                    // Sent as the fixed SDK version string, a pipe, and the app version, for
                    // example "4.2.242|" followed by whatever getAppVersion returns.
                    json.put("Version", "4.2.242|" + ProbeCommandsManager.getAppVersion(context));
                    json.put("OSVersion", Build.VERSION.SDK_INT + "|" + Build.VERSION.RELEASE);
                    json.put("ConnectionIssue", ConnectionIssue.getString(connectionIssue));
                    if (listener != null) listener.onProgress(90);

                    // Some issue types also carry a short background speed test
                    if (connectionIssue == 6
                            || connectionIssue == 5
                            || connectionIssue == 13
                            || connectionIssue == 7
                            || connectionIssue == 11
                            || connectionIssue == 10) {
                        // Runs synchronously on this worker, so the listener stays at 90 until the
                        // test returns. A null result leaves out BgSpeedTestResult.
                        String testResult = CacheStatusLog.runSpeedTest(context, "upTime=4000|downTime=4000", (NetworkTestCallback) null);
                        if (testResult != null) {
                            json.put("BgSpeedTestResult", testResult);
                        }
                    } else if (connectionIssue == 9) {
                        // For issue type 9 the speed test runs only when the connection type read
                        // at the start is exactly "5G".
                        if (connType.contentEquals("5G")) {
                            String testResult = CacheStatusLog.runSpeedTest(context, "upTime=4000|downTime=4000", (NetworkTestCallback) null);
                            if (testResult != null) {
                                json.put("BgSpeedTestResult", testResult);
                            }
                        }
                    }

                    // The report is escaped once here. The same escaped text is both sent and
                    // stored, so a queued row matches what a send would have posted.
                    final JSONObject resultJsonEscaped = CommonUtils.escapeJsonStrings(json);
                    // Passing Integer.MAX_VALUE as the retry count makes retry < 3 false in
                    // sendReport, so this call tries the post once and returns false on the first
                    // non-200 outcome.
                    if (!sendReport(resultJsonEscaped.toString(), Integer.MAX_VALUE)) {
                        BackupData data = new BackupData();
                        data.timestamp = System.currentTimeMillis();
                        data.type = "logConnectionIssue";
                        data.data = resultJsonEscaped.toString();
                        // Queued rows carry type "logConnectionIssue", unlike the passive rows
                        // read through getLogPassiveSince above.
                        db.backupDao().insert(data);
                        EDebug.log("ReportIssueHelper:collectData - inserted to DB!");
                        EDebug.log("ReportIssueHelper:collectData: JSON -> " + data.data);
                        if (listener != null) {
                            listener.onProgress(100);
                            listener.onComplete(ReportCompletionResult.REPORT_QUEUED);
                        }
                    } else {
                        if (listener != null) {
                            listener.onProgress(100);
                            listener.onComplete(ReportCompletionResult.REPORT_SENT);
                        }
                    }
                } catch (Exception e) {
                    // Any exception that escapes the inner blocks (for example from the database,
                    // a put, or the speed test) ends the report without saving it and without a
                    // progress 100 call.
                    EDebug.logThrowable(e);
                    if (listener != null) listener.onComplete(ReportCompletionResult.REPORT_FAILED);
                }
            }
        }).start();
    }

    /**
     * Posts the text to the base URL plus "/logCI" and returns true only for HTTP 200. Any other
     * code, or an exception, retries with retry + 1 while retry is below 3. Starting at 0 this
     * gives four attempts (0, 1, 2, 3); starting at 3 or more it gives one.
     */
    public boolean sendReport(String json, int retry) {
        HttpURLConnection uc = null;
        // Stays -1 when anything before getResponseCode throws, which counts as a failure and
        // leads to a retry.
        int code = -1;
        try {
            String baseUrl = AppFlavor.getInstance(context).getServerUrl();
            EDebug.log("ReportIssueHelper:send: URL by SDK -> " + baseUrl);
            // A non-null configured URL replaces the flavour's server URL, and "/logCI" is
            // appended to whichever one is chosen.
            final String reportUrl = ConfigUtils.getConfigString(context);
            if (reportUrl != null) {
                baseUrl = reportUrl;
            }
            EDebug.log("ReportIssueHelper:send: final URL -> " + baseUrl + "/logCI");
            URL url = new URL(baseUrl + "/logCI");
            uc = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            uc.setRequestMethod("POST");
            uc.setRequestProperty("Content-Type", "application/json");
            // Chunk length 0 asks HttpURLConnection for its default chunk size, so the body is
            // streamed without setting a Content-Length.
            uc.setChunkedStreamingMode(0);
            uc.setDoOutput(true);
            uc.setDoInput(true);
            // Connect and read each time out after 5 seconds, so one attempt can block for about
            // 10 seconds before it counts as failed.
            uc.setConnectTimeout(5000);
            uc.setReadTimeout(5000);
            DataOutputStream request = new DataOutputStream(uc.getOutputStream());
            // Collapses each backslash-backslash-u sequence into backslash-u. The changed text is
            // what a retry passes on, so later attempts send the same body.
            json = json.replace("\\\\u", "\\u");
            EDebug.log("ReportIssueHelper:! -> send: Prepared data -> " + json);
            // DataOutputStream.writeBytes writes only the low eight bits of each char, so the body
            // is one byte per character.
            request.writeBytes(json);
            request.flush();
            request.close();
            code = uc.getResponseCode();
            EDebug.log("ReportIssueHelper:send:Response:" + uc.getResponseMessage());
            EDebug.log("ReportIssueHelper:send:Retry:" + retry + ":" + code);
        } catch (Exception e) {
            EDebug.logThrowableFormat(e, "ReportIssueHelper:send: %d", retry);
        } finally {
            // The connection is closed before any retry, so each attempt opens a fresh connection.
            if (uc != null) uc.disconnect();
        }
        // Only exactly 200 counts as success; codes such as 201 or 204 follow the retry path.
        if (code == 200) {
            return true;
        }  else if (retry < 3) {
            EDebug.log("ReportIssueHelper:send:Retry:" + (retry + 1) + ":" + code);
            // Retries run straight away, one after another, with no delay between attempts.
            return sendReport(json, retry + 1);
        }
        return false;
    }

}
