package com.bradania.android.sdk.config;

import static android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT;
import static android.telephony.TelephonyManager.NETWORK_TYPE_CDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B;
import static android.telephony.TelephonyManager.NETWORK_TYPE_GPRS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP;
import static android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IDEN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_IWLAN;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_TD_SCDMA;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UMTS;
import static android.telephony.TelephonyManager.NETWORK_TYPE_UNKNOWN;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.util.SparseIntArray;

import androidx.core.content.ContextCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.measurement.SubscriptionHelper;
import com.bradania.android.sdk.model.cell.CellInfoWrapper;
import com.bradania.android.sdk.model.config.Command;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.probe.ProbeCommandsManager;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common internal helpers for network, battery, telephony, and SDK state.
 */
public class CommonUtils {

    /**
     * Rounds a {@code double} to a fixed number of decimal places using {@code getFractionDigits}.
     *
     * @param numberToRound the value to round
     * @param getFractionDigits how many digits to keep after the decimal point
     * @return the rounded value, or the original value if formatting fails
     */
    public static double roundDouble(double numberToRound, int getFractionDigits) {
        try {
            // The pattern "#." plus N "#" keeps up to N decimals with half-even rounding and no
            // trailing zeros; Locale.US makes the separator a dot so parseDouble can read it.
            // 2.345 with 2 digits gives 2.34.
            String pattern = "#.";
            for (int i = 0; i < getFractionDigits; i++)
                pattern += "#";
            return Double.parseDouble(new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(numberToRound));
        } catch (Exception e) {
            EDebug.l(e);
        }
        return numberToRound;
    }

    /**
     * Returns mean absolute deviation between samples as a percent of the mean.
     *
     * @param data samples whose string form parses as a number
     * @param isSkipFirstRecord when true, drops the first sample before computing
     * @return percent deviation, or 0 on empty input, non-finite result or error
     */
    public static double calculatePercentDeviation(List<?> data, boolean isSkipFirstRecord) {
        try {
            double sumValues = 0;
            double averageValues = 0;
            double totalValues = 0;

            List<?> chartData;

            if (data != null && !data.isEmpty())
                chartData = new ArrayList<>(data);
            else
                return 0;

            if (isSkipFirstRecord) {
                chartData.remove(0);
                EDebug.l("! calculatePercentDeviation::removed first sample");
            }

            // A single sample with skip-first leaves nothing, so 0 is returned rather than
            // dividing by zero.
            if (chartData.isEmpty())
                return 0;

            int totalRecords = chartData.size();
            for (Object d : chartData) {
                // Each element is parsed from its string form; a non-numeric element throws, and
                // the whole result becomes 0.
                double dVal = Double.parseDouble("" + d);
                totalValues += dVal;
            }
            averageValues = totalValues / totalRecords;
            for (Object d : chartData) {
                double dVal = Double.parseDouble("" + d);
                sumValues += Math.abs(dVal - averageValues);
            }
            double absDeviation = sumValues / totalRecords;
            // The ratio is mean absolute deviation over the mean. For [10, 20, 30]: mean 20, MAD
            // 6.67, result 33.3. A zero mean gives NaN or infinity, which becomes 0.
            double percent = (absDeviation / averageValues) * (double) 100;

            if (Double.isInfinite(percent) || Double.isNaN(percent)) {
                percent = 0;
            }

            return percent;
        } catch (Exception e) {
            EDebug.l(e);
        }
        return 0;
    }

    /**
     * Same as {@link #roundDouble(double, int)} but for {@code float} values.
     *
     * @param numberToRound the value to round
     * @param getFractionDigits how many digits to keep after the decimal point
     * @return the rounded value, or the original value if formatting fails
     */
    public static float roundFloat(float numberToRound, int getFractionDigits) {
        try {
            String pattern = "#.";
            // This builds the same pattern as roundDouble; the float is widened to double before
            // formatting.
            for (int i = 0; i < getFractionDigits; i++)
                pattern += "#";
            return Float.parseFloat(new DecimalFormat(pattern, new DecimalFormatSymbols(Locale.US)).format(numberToRound));
        } catch (Exception e) {
            EDebug.l(e);
        }
        return numberToRound;
    }

    /**
     * Returns 0 for null, otherwise {@link CharSequence#length()}.
     *
     * @param cs the sequence to measure, or {@code null}
     * @return length, or 0 if {@code cs} is null
     */
    private static int safeLength(CharSequence cs) {
        return cs == null ? 0 : cs.length();
    }

    /**
     * Operating system version string ("HarmonyOS" on Huawei builds, else release plus security patch).
     *
     * @return OS version as a string
     */
    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        // Build.ID is checked rather than MANUFACTURER, so only builds whose ID starts with
        // "HUAWEI" report HarmonyOS.
        if (Build.ID.startsWith("HUAWEI"))
            return "HarmonyOS";
        return new StringBuilder(osVersion).append("-").append(Build.VERSION.SECURITY_PATCH).toString();
    }

    /**
     * Formats {@code value} with two decimal places (US locale, {@code %.2f}).
     *
     * @param value the number to format
     * @return formatted string
     */
    public static String formatTwoDecimals(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    /**
     * Rough 2G/3G/4G/5G label from {@link CellInfoWrapper} type when present, else from
     * data connection hints when {@link TelephonyManager#getNetworkType()} is unknown.
     *
     * @param cellInfo optional cell snapshot
     * @param context used for data connection type and 5G NR checks
     * @param telephonyManager may be {@code null} (returns {@code null})
     * @return display string, or {@code null} when no telephony manager is given or the
     * telephony manager reports a known network type
     */
    public static String getNetworkGenerationLabel(CellInfoWrapper cellInfo, Context context, TelephonyManager telephonyManager) {
        if (cellInfo != null && cellInfo.getCellType() != null) {
            int type = 0;
            String cellInfoType = cellInfo.getCellType();

            if (cellInfoType.contentEquals("Gsm")) {
                type = 1;
            } else if (cellInfoType.contentEquals("Cdma")) {
                type = 4;
            } else if (cellInfoType.contentEquals("Tdscdma")) {
                type = 17;
            } else if (cellInfoType.contentEquals("Wcdma")) {
                type = 3;
            } else if (cellInfoType.contentEquals("Lte")) {
                // LTE cells are upgraded to 100 or 101 when NR is detected; this can block for up
                // to about 2 seconds.
                Integer networkTypeNr = get5GNrState(context, telephonyManager);

                if (networkTypeNr != null) {
                    type = networkTypeNr;
                } else {
                    type = 13;
                }
            } else if (cellInfoType.contentEquals("Nr")) {
                type = 20;
            }

            // Cell types other than those listed leave type at 0, which gives "UNKNOWN_" plus 0.
            return getGenerationLabel(type);
        }

        if (telephonyManager == null) {
            return null;
        }

        int networkType = 0;

        try {
            networkType = telephonyManager.getNetworkType();
        } catch (Exception ex) {
        }

        String label = null;
        // Only an unknown reported type leads to a label; a known type gives null, and the caller
        // is expected to label it.
        if (networkType == NETWORK_TYPE_UNKNOWN) {
            Integer dataType = getDataConnectionType(context, telephonyManager);
            // Codes 100 and 101 from the NR check are folded into 20 so the label reads 5G.
            if (dataType != null && (dataType == 100 || dataType == 101 || dataType == 20))
                dataType = 20;
            label = getGenerationLabel(dataType != null ? dataType : 0);
        }

        return label;
    }

    /**
     * Escapes each non-ASCII character to {@code \\uXXXX}; ASCII characters are kept.
     *
     * @param input string to escape; may be null
     * @return escaped string; empty if input is null/empty
     */
    public static String escapeUnicode(String input) {
        try {
            if (input == null || input.isEmpty()) {
                return "";
            }

            StringBuilder b = new StringBuilder();
            for (int j = 0; j < input.length(); j++) {
                char c = input.charAt(j);
                if (c < 128) {
                    b.append(c);
                } else {
                    b.append("\\u");
                    // c is at least 128 here, so the c < 16 branch never runs.
                    if (c < 16) {
                        b.append("000");
                    } else if (c < 256) {
                        b.append("00");
                    } else if (c < 4096) {
                        b.append("0");
                    }
                    b.append(Integer.toHexString(c));
                }
            }
            return b.toString();
        } catch (Exception e) {
            EDebug.l(e);
        }

        return "";
    }

    /**
     * Trims {@code stripChars} from both sides of {@code str}.
     *
     * @param str string to trim; {@code null} yields {@code null}
     * @param stripChars characters to remove; {@code null} means whitespace
     * @return trimmed string
     */
    public static String trimCharacters(String str, String stripChars) {
        return trimTrailing(trimLeading(str, stripChars), stripChars);
    }

    /**
     * Sort, trim and strip both ends
     *
     * @param samples input data with samples in time
     * @return shortened data array
     */
    public static List<Long> trimSamples(List<Long> samples) {
        // The input list is copied, so the caller's order is kept; null elements make the sort
        // throw.
        List<Long> sorted = new ArrayList<>(samples);
        Collections.sort(sorted);

        // About 15% of the lowest values are dropped (rounded) and 5% of the highest (rounded
        // down). For 100 samples, 15 are removed from the head and 5 from the tail; under 4
        // samples nothing is removed from the head.
        int removeHead = Math.round(sorted.size() / 6.6f);
        int removeTail = sorted.size() / 20;
        if (removeHead >= 1) {
            sorted.subList(0, removeHead).clear();
        }
        if (removeTail >= 1)
            sorted.subList(sorted.size() - removeTail, sorted.size()).clear();

        return sorted;
    }

    /**
     * Converts a sparse int array to a JSON object with string keys ({@code key} to {@code value}).
     *
     * @param inputObj key/value pairs to convert
     * @return object for report
     */
    public static JSONObject sparseArrayToJson(SparseIntArray inputObj) {
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < inputObj.size(); i++) {
            int key = inputObj.keyAt(i);
            // This is equivalent to valueAt(i); a duplicate key cannot occur in a SparseIntArray.
            int value = inputObj.get(key);
            try {
                jsonObject.put(String.valueOf(key), value);
            } catch (Exception e) {
                EDebug.l(e);
            }
        }
        return jsonObject;
    }

    /**
     * Copies map entries into a {@link JSONObject} with {@link String#valueOf(Object)} keys.
     *
     * @param rGroup map to serialize
     * @return JSON representation
     */
    public static JSONObject mapToJson(Map<Object, Object> rGroup) {
        JSONObject jsonObject = new JSONObject();
        for (Object key : rGroup.keySet()) {
            Object value = rGroup.get(key);
            try {
                jsonObject.put(String.valueOf(key), value);
            } catch (Exception e) {
                EDebug.l(e);
            }
        }
        return jsonObject;
    }

    /**
     * Returns a new {@link JSONObject} copy where every string value is passed through
     * {@link #escapeUnicode(String)}.
     *
     * @param itemObj source JSON; may be null
     * @return escaped copy, {@code null} for null input, or the original object if escaping fails
     */
    public static JSONObject escapeJsonStrings(JSONObject itemObj) {
        try {
            JSONObject item = new JSONObject();
            // The empty result object is created before the null check, so null input still
            // returns null.
            if (itemObj == null)
                return null;

            for (Iterator<String> iter = itemObj.keys(); iter.hasNext(); ) {
                String currentKey = iter.next();
                // Only top-level strings are escaped; nested objects and arrays are copied as the
                // same references.
                if (itemObj.get(currentKey) instanceof String) {
                    item.put(currentKey, escapeUnicode(itemObj.getString(currentKey)));
                } else {
                    item.put(currentKey, itemObj.get(currentKey));
                }
            }
            return item;
        } catch (Exception e) {
            EDebug.l(e);
        }
        return itemObj;
    }

    /**
     * Sleeps the current thread for {@code millisecond} ms, ignoring interrupts (logs only).
     *
     * @param millisecond duration to sleep
     */
    public static void sleepQuietly(long millisecond) {
        try {
            Thread.sleep(millisecond);
        } catch (InterruptedException localInterruptedException) {
            EDebug.l(localInterruptedException, "Sleep");
        }
    }

    /**
     * Huawei workaround: acquires an OS-level wake lock for {@code keepCpuOnTime} ms on
     * {@link PowerManager#PARTIAL_WAKE_LOCK} with a fixed tag if the OEM is Huawei.
     *
     * @param context power manager holder
     * @param keepCpuOnTime how long to hold the lock (ms)
     */
    public static void acquireWakeLock(Context context, long keepCpuOnTime) {
        try {
            if (android.os.Build.MANUFACTURER.equalsIgnoreCase("huawei")) {
                PowerManager mgr = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                // The lock has a timeout, so it releases itself after keepCpuOnTime ms; this
                // method keeps no reference to release it sooner.
                PowerManager.WakeLock wakeLock = mgr.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "LocationManagerService");
                wakeLock.acquire(keepCpuOnTime);
            }
        } catch (Throwable e) {
            EDebug.l(new Exception(e));
        }
    }

    /**
     * Broadcasts the SDK state action with the provided bundle
     *
     * @param context sender context
     * @param bundle properties to broadcast
     */
    public static void sendStateBroadcast(Context context, Bundle bundle) {
        Intent broadcastIntent = new Intent("com.bradania.android.sdk.STATE");
        broadcastIntent.putExtras(bundle);
        // The application context is used so the send does not depend on the caller's lifetime.
        context.getApplicationContext().sendBroadcast(broadcastIntent);
    }

    /**
     * Registers a one-shot {@link PhoneStateListener} for {@link PhoneStateListener#LISTEN_SERVICE_STATE}
     * on a background looper thread, using the telephony manager of the current subscription. The
     * listener is removed after the first state update (unregister with {@code LISTEN_NONE}).
     *
     * @param context used to resolve subscribed {@link TelephonyManager}
     * @param stateCallback receives a {@link ServiceState} or {@code null} on error
     */
    public static void listenServiceState(Context context, ServiceStateCallback stateCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Looper.prepare();

                    // A failure here or in listen reaches the outer catch, which reports null to
                    // the callback.
                    TelephonyManager manager = SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);
                    manager.listen(new PhoneStateListener() {
                        @Override
                        public void onServiceStateChanged(ServiceState serviceState) {
                            try {
                                super.onServiceStateChanged(serviceState);
                                stateCallback.onCall(serviceState);
                            } catch (Exception ex) {
                                EDebug.l(ex);
                                if (stateCallback != null) stateCallback.onCall(null);
                            }
                            // The listener is removed after the first update, so the callback
                            // fires once on success; if the callback itself throws, it is called a
                            // second time with null.
                            manager.listen(this, PhoneStateListener.LISTEN_NONE);
                            boolean mainThread = (Looper.getMainLooper().getThread() == Thread.currentThread()) ?
                                    true : false;

                            if (Looper.myLooper() != null && !mainThread) {
                                // Quitting the looper lets Looper.loop() return so the thread can
                                // end.
                                Looper.myLooper().quit();
                            }
                        }
                    }, PhoneStateListener.LISTEN_SERVICE_STATE);

                    Looper.loop();
                } catch (Exception e) {
                    if (stateCallback != null) stateCallback.onCall(null);
                    EDebug.l(e);
                }
            }
        }).start();
    }

    /**
     * Finds the passive service that handles the passive start-service action (highest
     * {@code version} in its metadata, else the first one) and sends a broadcast with
     * {@code intentAction} to that package with {@code cMessage}.
     *
     * @param context used for package queries
     * @param intentAction broadcast action for the target service
     * @param cMessage extras to pass
     */
    public static void sendMessageToPmService(Context context, String intentAction, Bundle cMessage) {
        if (context == null) {
            return;
        }

        Context appContext = context.getApplicationContext();

        try {
            ResolveInfo resol = null;
            Intent serviceIntent = new Intent("com.bradania.android.sdk.passive.START_SERVICE");
            List<ResolveInfo> info = appContext.getPackageManager().queryIntentServices(serviceIntent, PackageManager.GET_META_DATA);
            if (!info.isEmpty()) {
                int code = 0;
                for (ResolveInfo ri : info) {
                    // A higher version wins and ties keep the earlier entry; entries without a
                    // version, or with 0 or less, are never chosen by this loop.
                    if (ri.serviceInfo.metaData != null && ri.serviceInfo.metaData.containsKey("version")
                            && ri.serviceInfo.metaData.getInt("version") > code) {
                        code = ri.serviceInfo.metaData.getInt("version");
                        resol = ri;
                    }
                }
            }

            // When no service declares a positive version, the first match returned by the package
            // query is used.
            if (resol == null && !info.isEmpty()) {
                resol = info.get(0);
            }

            if (resol != null) {
                Intent i = new Intent(intentAction);
                // Setting the package limits the broadcast to that one app.
                i.setPackage(resol.serviceInfo.packageName);
                i.putExtras(cMessage);
                appContext.sendBroadcast(i);
            } else {
                EDebug.l("@ sendMessageToPMService(): FAILED");
            }

        } catch (Exception e) {
            EDebug.l(e);
        }
    }

    /**
     * Copies client name from {@link PreferenceStore#getClientName()} into
     * {@code json} as {@code ClientName} when non-empty.
     *
     * @param context for preference store
     * @param json object to receive
     * @throws JSONException on serialization errors when putting
     */
    public static void putClientName(Context context, JSONObject json) throws JSONException {
        String clientName = PreferenceStore.getInstance(context).getClientName();
        // A null client name would throw a NullPointerException here; the method relies on the
        // store returning a non-null value.
        if (!clientName.isEmpty()) {
            json.put("ClientName", clientName);
        }
    }

    /**
     * Broadcasts either working (is-working) or finished (finished) action to the PM service; see
     * {@link #sendMessageToPmService}.
     *
     * @param context sender
     * @param boolStatus {@code true} for is-working, {@code false} for finished
     */
    public static void sendActiveTestBroadcast(Context context, boolean boolStatus) {
        sendMessageToPmService(context, (boolStatus) ?
                "com.bradania.android.sdk.ACTIVE_TEST_IS_WORKING_ACTION" : "com.bradania.android.sdk.ACTIVE_TEST_FINISHED_ACTION", new Bundle());
    }

    /**
     * Applies the platform's default HTTPS host verification to the connection and installs a default
     * SSL socket factory backed by the platform's trusted certificates for {@link HttpsURLConnection} instances.
     *
     * @param httpUrlConnection the connection to configure; a no-op unless it is an
     * {@link HttpsURLConnection}
     */
    public static void trustAllCertificates(HttpURLConnection httpUrlConnection) {
        try {
            if (!(httpUrlConnection instanceof HttpsURLConnection)) {
                return;
            }

            // Create a host verifier that rejects www.null.com and otherwise uses the platform default
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            HostnameVerifier hv = new HostnameVerifier() {
                public boolean verify(String urlHost, SSLSession session) {
                    return !urlHost.equalsIgnoreCase("www.null.com") && defaultVerifier.verify(urlHost, session);
                }
            };
            ((HttpsURLConnection) httpUrlConnection).setHostnameVerifier(hv);

            // Use the platform's trusted certificates
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            tmf.init((KeyStore) null);
            TrustManager[] certs = tmf.getTrustManagers();
            SSLContext sc;
            sc = SSLContext.getInstance("TLS");
            sc.init(null, certs, new SecureRandom());

            // Install the SSL context
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception ex) {
            EDebug.l(ex);
        }
    }

    /**
     * True for GPRS, EDGE, CDMA, 1xRTT, IDEN and GSM network type codes.
     *
     * @param networkType {@link TelephonyManager#getNetworkType()} value
     * @return whether the type is treated as 2G subtypes
     */
    public static boolean is2GType(int networkType) {
        return networkType == NETWORK_TYPE_GPRS || networkType == NETWORK_TYPE_EDGE ||
                networkType == NETWORK_TYPE_CDMA || networkType == NETWORK_TYPE_1xRTT || networkType == NETWORK_TYPE_IDEN || networkType == 16; //16: GSM
    }

    /**
     * This always returns true and ignores its argument.
     */
    public static boolean isAllowed(Context context) {
        return true;
    }

    /**
     * Whether the active network is cellular with a 2G data type (uses
     * {@link #getDataConnectionType} on API 28+, the network info subtype before, and {@link #is2GType}).
     *
     * @param context connectivity lookup
     * @param telephonyManager for {@link #getDataConnectionType}
     * @return whether the link is 2G
     */
    public static boolean isInternetConnected(Context context, TelephonyManager telephonyManager) {
        if (context == null)
            return false;

        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;

        // From API 28 this returns true only for a cellular transport whose listener-reported type
        // is 2G; before that it uses the active network's subtype.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {

                    Integer mConnectionType = getDataConnectionType(context, telephonyManager);
                    // This can block for several seconds through getDataConnectionType.
                    if (mConnectionType != null && is2GType(mConnectionType)) {
                        return true;
                    }
                }
            }
        } else {
            final NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
            return activeNetworkInfo != null && is2GType(activeNetworkInfo.getSubtype());
        }

        return false;
    }

    /**
     * Whether the device has a network connection that is up (the active network, or on older
     * releases the active network info, reports itself connected).
     *
     * @param context connectivity lookup
     * @return whether data can flow
     */
    public static boolean isConnected(Context context) {
        if (context == null)
            return false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null)
            return false;
        NetworkInfo activeNetworkInfo = cm.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Checks whether a certain permission is available to the current context, using
     * {@link PackageManager} via context.
     * <p>
     * True if the permission is granted, false if not.
     */
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True if {@link SupplicantState} is one of the "connected" Wi-Fi states the SDK treats as up.
     *
     * @param supplicantState from {@link WifiInfo#getSupplicantState()}
     * @return whether to treat as connected
     */
    public static boolean isWifiConnectedState(SupplicantState supplicantState) {
        // States from AUTHENTICATING through COMPLETED count as connected, so a link still in
        // handshake is treated as up.
        switch (supplicantState) {
            case AUTHENTICATING:
            case ASSOCIATING:
            case ASSOCIATED:
            case FOUR_WAY_HANDSHAKE:
            case GROUP_HANDSHAKE:
            case COMPLETED:
                return true;
            default:
                return false;
        }
    }

    /**
     * Delegates to {@link #isAllowedAtTime} using the current {@link Calendar} hour and minute.
     *
     * @param invalidRanges excluded windows in "HH:mm" text
     * @return whether a command may run at "now"
     */
    public static boolean isAllowedAtCurrentTime(ArrayList<Command.ExcludedHourRange> invalidRanges) {
        // The hour and minute come from two separate Calendar instances, so a call right at a
        // minute boundary can pair mismatched values.
        return isAllowedAtTime(invalidRanges, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE));
    }

    /**
     * Returns false if the day clock time falls inside any excluded interval (handles windows that
     * cross midnight if {@code to < from} in hour terms).
     *
     * @param invalidRanges null or empty means allowed
     * @param hourOfDay 0-23
     * @param minute 0-59
     * @return true if not inside a blocked range
     */
    public static boolean isAllowedAtTime(ArrayList<Command.ExcludedHourRange> invalidRanges, Integer hourOfDay, Integer minute) {
        if (invalidRanges != null && invalidRanges.isEmpty() == false) {
            for (Command.ExcludedHourRange itemRange : invalidRanges) {
                // Each bound must be "H:mm" text; a part that is missing or not a number throws
                // out of this method, which is why isAllowedAtTimeText maps any exception to
                // allowed.
                String[] itemFrom = itemRange.from.split(":");
                String[] itemTo = itemRange.to.split(":");
                Integer itemFromHour = Integer.parseInt(itemFrom[0]);
                Integer itemFromMinute = Integer.parseInt(itemFrom[1]);
                Integer itemToHour = Integer.parseInt(itemTo[0]);
                Integer itemToMinute = Integer.parseInt(itemTo[1]);

                int currentMin = (hourOfDay * 60) + minute;
                int itemFromMin = (itemFromHour * 60) + itemFromMinute;
                int itemToMin = (itemToHour * 60) + itemToMinute;
                EDebug.l("ConfigJobHelper::prepareGridTest()::User time: " + hourOfDay + ":" + minute + ", Excluded range: " + itemFromHour + ":" + itemFromMinute + " to " + itemToHour + ":" + itemToMinute);

                // An end hour before the start hour means the window wraps past midnight; a time
                // is allowed only between the end and the start. For 22:00-06:00, 12:00 is allowed
                // and 23:30 is blocked.
                if (itemToHour < itemFromHour) {
                    if (currentMin < itemFromMin && currentMin >= itemToMin) {
                        continue;
                    } else {
                        EDebug.l("ConfigJobHelper::prepareGridTest()::Command skipped by hour range");
                        return false;
                    }

                } else if (currentMin >= itemFromMin && currentMin < itemToMin) {
                    EDebug.l("ConfigJobHelper::prepareGridTest()::Command skipped by hour range");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Parses "HH:mm" and delegates to {@link #isAllowedAtTime}.
     *
     * @param invalidRanges excluded intervals
     * @param timeStr two colon-separated parts
     * @return true on parse error (defaults allow to run)
     */
    public static boolean isAllowedAtTimeText(ArrayList<Command.ExcludedHourRange> invalidRanges, String timeStr) {
        try {
            String[] timeSplit = timeStr.split(":");
            int hourOfDay = Integer.parseInt(timeSplit[0]);
            int minute = Integer.parseInt(timeSplit[1]);

            return isAllowedAtTime(invalidRanges, hourOfDay, minute);
        } catch (Exception ex) {
            return true;
        }
    }

    /**
     * Returns bits 16-31 of the value; {@link Integer#MAX_VALUE} maps to {@link Integer#MAX_VALUE}.
     *
     * @param l long value to inspect
     * @return extracted 16-bit field
     */
    public static int toIntShift16(long l) {
        // Integer.MAX_VALUE is a sentinel that passes through unchanged in all the toInt helpers;
        // any other value is masked or shifted. 0x12345678 gives 0x1234 here.
        return l == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (l >> 16 & 0xFFFF);
    }

    /**
     * MD5 of {@code text} plus a fixed suffix, hex, zero-padded to 32 characters.
     *
     * @param text input string
     * @return lowercase 32-digit hex, or empty string if MD5 is unavailable
     */
    public static String md5Hex(String text) {
        String md5Hash = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII text can hash differently
            // from sha256Hex, which uses UTF-8.
            byte[] messageDigestMD5Bytes = messageDigest.digest((text + "[DEFAULT]").getBytes());
            md5Hash = new BigInteger(1, messageDigestMD5Bytes).toString(16);
            // BigInteger drops leading zero bytes, so left-padding restores the fixed 32-character
            // width.
            while (md5Hash.length() < 32)  // 32-char Hex repr of MD5 digest
                md5Hash = "0" + md5Hash;
        } catch (NoSuchAlgorithmException e) {
            EDebug.l(e);
        }
        return md5Hash;
    }

    /**
     * Left-trims {@code chars} (any-of) from {@code str}.
     *
     * @param str input; {@code null} returns {@code null}
     * @param chars characters to remove from the start; {@code null} means whitespace
     * @return trimmed string or {@code str} unchanged if empty input
     */
    private static String trimLeading(String str, String chars) {
        int strLen = safeLength(str);
        if (strLen == 0) {
            return str;
        }
        int start = 0;
        if (chars == null) {
            while ((start != strLen) && Character.isWhitespace(str.charAt(start))) {
                start++;
            }
        } else if (chars.isEmpty()) {
            return str;
        } else {
            while ((start != strLen) && chars.indexOf(str.charAt(start)) != -1) {
                start++;
            }
        }
        return str.substring(start);
    }

    /** Splits samples into {@link SampleBatcher} batches, trims the sorted batches and flattens them. */
    public static List<Long> batchSamples(List<Long> samples) {
        // Batch size is one twentieth of the sample count, so about 20 full batches form; under 20
        // samples the size is 0 and every sample starts a new batch, the first of which is an
        // empty batch.
        int batches = samples.size() / 20;
        SampleBatcher sb = new SampleBatcher(batches);

        for (int i = 0; i < samples.size(); i++) {
            sb.addSample(samples.get(i));
        }

        // The last batch still being filled is never added to batches, so its samples are dropped
        // from the result.
        sb.finishBatches();
        return sb.flattenBatches();
    }

    /**
     * True for UMTS, EVDO, HSPA-style, EHRPD and TD-SCDMA type codes used for display.
     *
     * @param networkType from telephony manager
     * @return whether a 3G label should be used
     */
    public static boolean is3GType(int networkType) {
        return networkType == NETWORK_TYPE_UMTS || networkType == NETWORK_TYPE_EVDO_0 || networkType == NETWORK_TYPE_EVDO_A ||
                networkType == NETWORK_TYPE_HSDPA || networkType == NETWORK_TYPE_HSPA || networkType == NETWORK_TYPE_HSUPA || networkType == NETWORK_TYPE_EVDO_B
                || networkType == NETWORK_TYPE_EHRPD || networkType == NETWORK_TYPE_HSPAP || networkType == NETWORK_TYPE_TD_SCDMA;
    }

    /**
     * Uses config / WiFi-only rules from {@link ConfigUtils} (Wi-Fi preconditions).
     *
     * @param context for config and connectivity
     * @return whether data tasks are allowed
     */
    public static boolean isDataAllowed(Context context) {
        Config config = ConfigUtils.getConfig2(context, null);
        boolean isAllowed = true;
        try {
            // Any failure reading the config leaves isAllowed true, so a missing rule never blocks
            // data.
            if (config.getSettings().getNetworkRules().wifiOnly) {
                if (!isWifiConnected(context)) {
                    isAllowed = false;
                }
            }
        } catch (Exception ex) {
        }

        return isAllowed;
    }

    /**
     * Roaming from {@link ConnectivityManager} / {@link NetworkInfo} or
     * {@link android.telephony.TelephonyManager#isNetworkRoaming()} (path uses product flavor to
     * short-circuit to false on the listed flavor constant).
     *
     * @param context for connectivity and flavor
     * @param telephonyManager may be {@code null}
     * @return true if treated as roaming
     */
    public static boolean isRoaming(Context context, TelephonyManager telephonyManager) {
        boolean isRoamingCng = false;
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                try {
                    NetworkCapabilities capabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (capabilities != null) {
                        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING)) {
                            isRoamingCng = true;
                        }
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            } else {
                try {
                    NetworkInfo networkInfo = cm.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.isRoaming()) {
                            isRoamingCng = true;
                        }
                    }
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            }
        }
        // The flavor check comes after the connectivity query, so that query still runs but its
        // result is ignored for flavor 130.
        if (AppFlavor.flavor == 130) {
            return false;
        }
        boolean telManRoaming = false;
        if (telephonyManager != null)
            telManRoaming = telephonyManager.isNetworkRoaming();
        // True if either source reports roaming.
        return !(!isRoamingCng && !telManRoaming);
    }

    public static boolean isWorkRunning(Context context, String tag) {
        try {
            // This blocks until the query completes on the work executor.
            List<WorkInfo> workInfos = WorkManager.getInstance(context).getWorkInfosByTag(tag).get();
            boolean running = false;
            for (WorkInfo workInfo : workInfos) {
                WorkInfo.State state = workInfo.getState();
                running = running || state == WorkInfo.State.RUNNING;
                EDebug.l("CommonUtils::isWorkRunning: " + tag + " -> RUNNING = " + (state == WorkInfo.State.RUNNING) + " |  ENQUEUED = " + (state == WorkInfo.State.ENQUEUED));
            }
            return running;
        } catch (Exception e) {
            EDebug.l(e);
            return false;
        }
    }

    /**
     * Convenience: {@link #calculatePercentDeviation(List, boolean)} with {@code true} to skip the
     * first sample.
     *
     * @param data see type params on the full method
     * @return percent of mean absolute deviation to mean
     */
    public static double calculatePercentDeviationSkipFirst(List<?> data) {
        return calculatePercentDeviation(data, true);
    }

    /**
     * Returns the low 16 bits of the value; {@link Integer#MAX_VALUE} maps to {@link Integer#MAX_VALUE}.
     *
     * @param l input long
     * @return 16-bit int window
     */
    public static int toIntLowWord(long l) {
        return l == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (l & 0xFFFF);
    }

    /**
     * Short category string: WIFI, 2G/3G/4G/5G, IWLAN, etc., using {@link TelephonyManager} and
     * {@link ConnectivityManager} APIs, SDK-dependent in places.
     *
     * @param context telephony and connectivity source
     * @param telephonyManager radio type lookup
     * @return short label for UI/logging
     */
    public static String getConnectionType(Context context, TelephonyManager telephonyManager) {
        if (context == null || telephonyManager == null) {
            return "-";
        }
        Integer mConnectionNetworkType = null;

        // From API 29 Wi-Fi is checked first; otherwise the radio type comes from the blocking
        // listener, which can take up to about 5 seconds in total.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            if (!isWifiConnected(context)) {
                mConnectionNetworkType = getDataConnectionType(context, telephonyManager);
            } else {
                return "WIFI";
            }
        } else {
            final ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return "-";
            }

            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return "-";
            }

            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                mConnectionNetworkType = activeNetworkInfo.getSubtype();
            }

            // A subtype of 0, or a non-mobile and non-Wi-Fi network, falls back to the listener
            // lookup.
            if (mConnectionNetworkType == null || mConnectionNetworkType == 0) {
                mConnectionNetworkType = getDataConnectionType(context, telephonyManager);
            }
        }

        if (mConnectionNetworkType == null) {
            return "-";
        }

        // LTE may be reported while NR (NSA) is active, so check the 5G state
        if (mConnectionNetworkType == 13 || mConnectionNetworkType == 19) {
            Integer networkTypeNr = get5GNrState(context, telephonyManager);
            if (networkTypeNr != null && (networkTypeNr == 100 || networkTypeNr == 101)) {
                return "5G";
            }
        }

        if (is2GType(mConnectionNetworkType)) {
            return "2G";
        } else if (is3GType(mConnectionNetworkType)) {
            return "3G";
        } else if (is4GType(mConnectionNetworkType)) {
            return "4G";
        } else if (is5GType(mConnectionNetworkType)) {
            return "5G";
        } else if (mConnectionNetworkType == 18) {
            return "IWLAN";
        } else {
            return "?";
        }
    }

    /**
     * SHA-256 of {@code str} as lowercase hex; pre-pads each byte to two hex digits.
     *
     * @param str input (UTF-8)
     * @return hex string, or {@code null} on error
     */
    public static String sha256Hex(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] hash = md.digest(str.getBytes(Charset.forName("UTF-8")));
            StringBuilder hexString = new StringBuilder();

            for (int i = 0; i < hash.length; i++) {
                String hex = Integer.toHexString(0xff & hash[i]);
                // Bytes below 0x10 give one hex digit and need a leading zero so the output stays
                // 64 characters.
                if (hex.length() == 1) hexString.append('0');
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (Exception e) {
            EDebug.l(e);
        }
        return null;
    }

    /**
     * Right-trims {@code stripChars} from {@code str}.
     *
     * @param str input; {@code null} returns {@code null}
     * @param stripChars null means whitespace
     * @return prefix (from index 0 to last kept character)
     */
    private static String trimTrailing(String str, String stripChars) {
        int strLen = safeLength(str);
        if (strLen == 0) {
            return str;
        }
        int end = strLen;
        if (stripChars == null) {
            while ((end != 0) && Character.isWhitespace(str.charAt(end - 1))) {
                end--;
            }
        } else if (stripChars.isEmpty()) {
            return str;
        } else {
            while ((end != 0) && stripChars.indexOf(str.charAt(end - 1)) != -1) {
                end--;
            }
        }
        return str.substring(0, end);
    }

    /**
     * True for LTE and LTE_CA type codes.
     *
     * @param networkType from {@link TelephonyManager}
     * @return whether a 4G label should be used
     */
    public static boolean is4GType(int networkType) {
        // 19 is written as a literal for LTE_CA.
        return networkType == NETWORK_TYPE_LTE || networkType == 19/* LTE_CA */;
    }

    /**
     * True when {@link ConnectivityManager}, Wi-Fi transports, or {@link NetworkInfo} type look up
     * Wi-Fi; API 28+ uses {@link NetworkCapabilities}; fall-back {@link WifiManager} path when
     * there is no active network.
     *
     * @param context connectivity lookup
     * @return whether Wi-Fi is connected / active
     */
    public static boolean isWifiConnected(Context context) {
        try {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager == null) {
                return false;
            }

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                // With no active network, Wi-Fi counts as connected when it is enabled and either
                // has a network id or is in a handshake-or-later supplicant state.
                if (connectivityManager.getActiveNetwork() != null) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (capabilities != null) {
                        // A network that reports Wi-Fi transport among others, such as a VPN over
                        // Wi-Fi, also counts.
                        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    }
                } else {
                    // No active network: fall back to the Wi-Fi connection state
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifi.isWifiEnabled()) {
                        WifiInfo wifiInfo = wifi.getConnectionInfo();
                        final SupplicantState state = wifiInfo.getSupplicantState();
                        if ((wifiInfo.getNetworkId() != -1) || CommonUtils.isWifiConnectedState(state)) {
                            return true;
                        }
                    }
                    return false;
                }
            } else {
                final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo == null) {
                    // No active network: fall back to the Wi-Fi connection state
                    WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    if (wifi.isWifiEnabled()) {
                        WifiInfo wifiInfo = wifi.getConnectionInfo();
                        final SupplicantState state = wifiInfo.getSupplicantState();
                        if ((wifiInfo.getNetworkId() != -1) || CommonUtils.isWifiConnectedState(state)) {
                            return true;
                        }
                    }
                    return false;
                }
                return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }
        return false;
    }

    /**
     * Returns the value shifted right by 8 bits; {@link Integer#MAX_VALUE} maps to {@link Integer#MAX_VALUE}.
     *
     * @param l input long
     * @return int from top bits
     */
    public static int toIntShift8(long l) {
        // There is no mask, so any bits above bit 8 remain; 0x12345 gives 0x123.
        return l == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (l >> 8);
    }

    /** @return WifiInfo from the application context {@link WifiManager}, or {@code null} if no manager. */
    public static WifiInfo getWifiInfo(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi != null) {
            return wifi.getConnectionInfo();
        }
        return null;
    }

    /**
     * Fetches {@link PhoneStateListener#onDataConnectionStateChanged(int, int)} on a background
     * thread; the listener is removed after the first update. May <strong>sleep</strong>
     * up to 3 seconds. Also consults {@link #get5GNrState} when the value is 13/19.
     *
     * @param context for NR check
     * @param telManager used to register a listener
     * @return detected network type or {@code null} if not detected
     */
    public static Integer getDataConnectionType(Context context, TelephonyManager telManager) {
        // A one-element array lets the listener thread publish its result to this waiting thread;
        // the field is not volatile, so visibility rests on the polling loop.
        Integer[] networkType = new Integer[1];
        networkType[0] = null;
        final Looper[] looper = new Looper[1];
        final PhoneStateListener[] listener = new PhoneStateListener[1];
        // The listener needs a Looper, so it runs on its own thread that prepares one and loops
        // until the first callback, or the end of the wait below, quits it.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Looper.prepare();
                    looper[0] = Looper.myLooper();

                    telManager.listen(listener[0] = new PhoneStateListener() {
                        @Override
                        public void onDataConnectionStateChanged(int state, int networkTypeDect) {
                            super.onDataConnectionStateChanged(state, networkTypeDect);
                            try {
                                networkType[0] = networkTypeDect;

                                telManager.listen(this, PhoneStateListener.LISTEN_NONE);
                            } catch (Exception ex) {
                                EDebug.l(ex);
                            } finally {
                                // The looper is quit only off the main thread, because quitting
                                // the main looper throws.
                                boolean mainThread = (Looper.getMainLooper().getThread() == Thread.currentThread()) ?
                                        true : false;

                                if (Looper.myLooper() != null && !mainThread) {
                                    // Can only quit a looper that is not the main looper.
                                    Looper.myLooper().quit();
                                }
                            }
                        }
                    }, PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

                    Looper.loop();
                } catch (Exception e) {
                    EDebug.l(e);
                }
            }
        }).start();

        // Polls every 100 ms for at most 30 rounds, so a caller blocks for up to about 3 seconds;
        // an interrupt ends the wait early with whatever value is set.
        for (int i = 0; i < 30; i++) {
            try {
                Thread.sleep(100);
                if (networkType[0] == null) {
                    continue;
                } else {
                    break;
                }
            } catch (Exception ex) {
                EDebug.l(ex);
                break;
            }
        }

        if (networkType[0] == null) {
            try {
                if (listener[0] != null) telManager.listen(listener[0], PhoneStateListener.LISTEN_NONE);
                if (looper[0] != null) looper[0].quit();
            } catch (Exception ex) {
                EDebug.l(ex);
            }
        }

        // Integer.MAX_VALUE is the "nothing usable" marker, so it becomes null before being
        // returned.
        if (networkType[0] != null && networkType[0] == Integer.MAX_VALUE) {
            networkType[0] = null;
        }

        // LTE (13) and LTE_CA (19) may be carried alongside NR, so a non-null NR state (100 or
        // 101) replaces them; otherwise the LTE code is kept.
        if (networkType[0] != null && (networkType[0] == 13 || networkType[0] == 19)) {
            Integer mConnectionType = get5GNrState(context, telManager);
            if (mConnectionType != null) {
                return mConnectionType;
            }
        }

        return networkType[0];
    }

    /**
     * NR (5G) type codes, 20, 100, 101.
     *
     * @param networkType {@link TelephonyManager} type
     * @return whether a 5G type is present
     */
    public static boolean is5GType(int networkType) {
        // 100 and 101 are internal NSA codes from get5GNrState, not platform values; 20 is NR SA.
        return networkType == 20 || networkType == 100 || networkType == 101; // NETWORK_TYPE_NR
    }

    /**
     * Returns the low byte of the value; {@link Integer#MAX_VALUE} maps to {@link Integer#MAX_VALUE}.
     *
     * @param l input
     * @return int for low byte field
     */
    public static int toIntLowByte(long l) {
        return l == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (l & 0xFF);
    }

    /**
     * Returns 100 (NR NSA active), 101 (NR available) or {@code null}, from a one-shot
     * {@link PhoneStateListener#onServiceStateChanged} listener on API 28+; waits up to about 2 seconds.
     *
     * @param context must be non-null
     * @param telephonyManager for service state
     * @return nr type when known, else null
     */
    public static Integer get5GNrState(Context context, TelephonyManager telephonyManager) {
        if (context == null) {
            return null;
        }

        // Below API 28 this always returns null and does no waiting.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            final Integer[] networkType = new Integer[1];
            networkType[0] = null;

            final Looper[] looper = new Looper[1];
            looper[0] = null;

            Thread serviceThread = new Thread(new Runnable() {
                public void run() {
                    try {
                        Looper.prepare();
                        looper[0] = Looper.myLooper();
                        telephonyManager.listen(new PhoneStateListener() {
                            @Override
                            public void onServiceStateChanged(ServiceState serviceState) {
                                try {
                                    super.onServiceStateChanged(serviceState);

                                    String substring = serviceState.toString();
                                    boolean nsaS = false;
                                    boolean isAvl = false;
                                    boolean nrStatusMatch = false;

                                    // NSA detection works by matching text in
                                    // ServiceState.toString(), so it depends on how each vendor
                                    // formats that string.
                                    if (substring.contains("nrState=CONNECTED") || substring.contains("nsaState=5") || (substring.contains("EnDc=true") && substring.contains("5G Allocated=true"))) {
                                        nsaS = true;
                                    }

                                    if (substring.contains("isNrAvailable=true") || substring.contains("isNrAvailable = true")) {
                                        isAvl = true;
                                    }

                                    try {
                                        // Reflection methods
                                        for (Method m : serviceState.getClass().getMethods()) {
                                            if (m.getName().contentEquals("getNrStatus") || m.getName().contentEquals("getNrState")) {
                                                int result = (int) m.invoke(serviceState);
                                                if (result == 3) {
                                                    nrStatusMatch = true;
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                        EDebug.l(ex);
                                    }

                                    // Precedence is string match, then reflection, then NR
                                    // available; 100 means NSA active and 101 means NR only
                                    // available.
                                    if (nsaS == true) {
                                        EDebug.l("onServiceStateChanged:: NSA (is5gActive)");
                                        networkType[0] = 100;
                                    } else if (nrStatusMatch) {
                                        EDebug.l("onServiceStateChanged:: NSA (getNrStatus || getNrState)");
                                        networkType[0] = 100;
                                    } else if (isAvl) {
                                        EDebug.l("onServiceStateChanged:: is5gAvailable");
                                        networkType[0] = 101;
                                    } else {
                                        // Integer.MAX_VALUE marks "callback ran but no NR", which
                                        // ends the caller's wait at once and is turned into null
                                        // afterwards.
                                        networkType[0] = Integer.MAX_VALUE;
                                    }

                                } catch (Exception ex) {
                                    EDebug.l(ex);
                                    networkType[0] = Integer.MAX_VALUE;
                                }

                                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                            }
                        }, PhoneStateListener.LISTEN_SERVICE_STATE);

                        Looper.loop();
                    } catch (Exception e) {
                        EDebug.l(e);
                    }
                }
            });
            serviceThread.start();

            try {
                // Polls every 10 ms for at most 200 rounds, about 2 seconds, then stops the
                // listener thread whether or not a state arrived.
                for (int i = 0; i < 200; i++) {
                    try {
                        Thread.sleep(10);
                        if (networkType[0] == null) {
                            continue;
                        } else {
                            break;
                        }
                    } catch (Exception ex) {
                        EDebug.l(ex);
                        break;
                    }
                }
            } finally {
                try {
                    // looper[0] is null if the thread has not prepared its Looper yet; the
                    // NullPointerException this raises is caught and logged, and the thread is
                    // still left running.
                    looper[0].quit();
                    serviceThread.interrupt();
                } catch (Exception ex) {
                    EDebug.l(ex);
                }
            }

            if (networkType[0] != null && networkType[0] == Integer.MAX_VALUE) {
                networkType[0] = null;
            }

            return networkType[0];
        }
        return null;
    }

    /**
     * Maps {@code networkType} to its short technology name, or "UNKNOWN_" with the code.
     *
     * @param networkType a {@link TelephonyManager} code
     * @return human-readable name for the code
     */
    public static String getNetworkTypeName(int networkType) {
        if (networkType == NETWORK_TYPE_GPRS)
            return "GPRS";
        else if (networkType == NETWORK_TYPE_EDGE)
            return "EDGE";
        else if (networkType == NETWORK_TYPE_CDMA)
            return "CDMA";
        else if (networkType == NETWORK_TYPE_1xRTT)
            return "1xRTT";
        else if (networkType == NETWORK_TYPE_IDEN)
            return "IDEN";
        else if (networkType == 16) //NETWORK_TYPE_GSM)
            return "GSM";
        else if (networkType == NETWORK_TYPE_UMTS)
            return "UMTS";
        else if (networkType == NETWORK_TYPE_EVDO_0)
            return "EVDO_0";
        else if (networkType == NETWORK_TYPE_EVDO_A)
            return "EVDO_A";
        else if (networkType == NETWORK_TYPE_HSUPA)
            return "HSUPA";
        else if (networkType == NETWORK_TYPE_HSDPA)
            return "HSDPA";
        else if (networkType == NETWORK_TYPE_EVDO_B)
            return "EVDO_B";
        else if (networkType == NETWORK_TYPE_EHRPD)
            return "EHRPD";
        else if (networkType == NETWORK_TYPE_HSPAP)
            return "HSPAP";
        else if (networkType == NETWORK_TYPE_HSPA)
            return "HSPA";
        else if (networkType == 17) //NETWORK_TYPE_TD_SCDMA)
            return "TD_SCDMA";
        else if (networkType == NETWORK_TYPE_LTE)
            return "LTE";
        else if (networkType == 18 /* NETWORK_TYPE_IWLAN */)
            return "IWLAN";
        else if (networkType == 19 /* NETWORK_TYPE_LTE_CA */)
            return "LTE_CA";
        else if (networkType == 20 || networkType == 100 || networkType == 101)
            return "NR";
        else
            return "UNKNOWN_" + networkType;
    }

    /**
     * MAC address of the Wi-Fi gateway, read from the {@code ip neigh} table (stops after 2 seconds),
     * falling back to the BSSID of the current Wi-Fi connection.
     *
     * @param context for connectivity and Wi-Fi lookup
     * @return MAC address, or {@code null} when not on Wi-Fi or not found
     */
    public static String getGatewayMacAddress(Context context) {
        try {
            if (!isWifiConnected(context)) {
                return null;
            }
            try {
                String gatewayIp = Formatter.formatIpAddress(((WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE)).getDhcpInfo().gateway);
                if (gatewayIp == null || gatewayIp.isEmpty()) {
                    return null;
                }
                // Output is read line by line; the 2-second deadline is checked only between
                // lines, so a blocked readLine can wait longer. The process is destroyed once
                // reading ends.
                Process process = Runtime.getRuntime().exec("ip neigh");
                long deadline = System.currentTimeMillis() + 2000L;
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null && System.currentTimeMillis() < deadline) {
                        try {
                            if (line.contains(gatewayIp)) {
                                Matcher matcher = Pattern.compile("([0-9A-Fa-f]{2}[:-]){5}([0-9A-Fa-f]{2})")
                                        .matcher(line);
                                if (matcher.find()) {
                                    return matcher.group();
                                }
                            }
                        } catch (Exception ex) {
                            EDebug.l(ex);
                        }
                    }
                } finally {
                    process.destroy();
                }
            } catch (Exception ex) {
                EDebug.l(ex);
            }
            WifiInfo wifiInfo = getWifiInfo(context);
            if (wifiInfo != null && wifiInfo.getBSSID() != null && !wifiInfo.getBSSID().isEmpty()
                    && !wifiInfo.getBSSID().toUpperCase().contentEquals("02:00:00:00:00:00")) {
                return wifiInfo.getBSSID();
            }
        } catch (Exception ex) {
            EDebug.l(ex);
        }
        return null;
    }

    @FunctionalInterface
    public interface ServiceStateCallback {
        void onCall(ServiceState serviceState);
    }

    /**
     * Returns the value shifted right by 14 bits; {@link Integer#MAX_VALUE} maps to {@link Integer#MAX_VALUE}.
     *
     * @param l input
     * @return int from top bits
     */
    public static int toIntShift14(long l) {
        // There is no mask; 0x10000 shifted by 14 gives 4.
        return l == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (l >> 14);
    }

    /**
     * Whether the device is charging (or full), from the sticky battery broadcast, falling back to
     * {@link BatteryManager#isCharging()}.
     *
     * @param context for the battery broadcast and service
     * @return charging state, or {@code null} if it could not be read
     */
    public static Boolean isCharging(Context context) {
        Boolean charging = null;
        try {
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // From API 26 the sticky intent is read through a helper; a null intent throws, and
            // the BatteryManager fallback is used instead.
            int status = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? ContextCompat.registerReceiver(context, null, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
                    : context.registerReceiver(null, filter)).getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        } catch (Exception e) {
            EDebug.l(e);
        }
        // The fallback runs only if the broadcast path failed; if both fail the result is null.
        if (charging == null) {
            try {
                charging = ((BatteryManager) context.getSystemService(Context.BATTERY_SERVICE)).isCharging();
            } catch (Exception e) {
                EDebug.l(e);
            }
        }
        return charging;
    }

    /**
     * Labels: NSA if mode is 100 or 101; SA for 20; else {@code "-"}.
     *
     * @param mode which NR mode
     * @return label string
     */
    public static String getNrMode(int mode) {
        if (mode == 100 || mode == 101) {
            return "NSA";
        } else if (mode == 20) {
            return "SA";
        }

        return "-";
    }

    /**
     * Low 14 bits of the value; {@link Integer#MAX_VALUE} maps to {@link Integer#MAX_VALUE}. Mask 0x3fff.
     *
     * @param l input
     * @return int low-14
     */
    public static int toIntLow14(long l) {
        return l == Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) (l & 0x3FFF);
    }

    /**
     * Returns 2G/3G/4G/5G/IWLAN for {@code networkType}, or "UNKNOWN_" with the code.
     *
     * @param networkType phone type id
     * @return generation string or "UNKNOWN_..." if unrecognized
     */
    public static String getGenerationLabel(int networkType) {
        // The prefix string is built even when a known label is returned.
        String unknownPrefix = "UNKNOWN_" + networkType;
        if (is2GType(networkType))
            return "2G";
        else if (is3GType(networkType))
            return "3G";
        else if (is4GType(networkType))
            return "4G";
        else if (is5GType(networkType))
            return "5G";
        else if (networkType == NETWORK_TYPE_IWLAN)
            return "IWLAN";
        else
            return unknownPrefix;
    }

    /**
     * True if the app's package name equals the Probe test app name as returned by
     * {@link com.bradania.android.sdk.probe.ProbeCommandsManager#getAppPackageName(Context)}.
     *
     * @param context to resolve the calling package name
     * @return whether this context belongs to the Probe test app
     */
    public static boolean isProbeApp(Context context) {
        return ProbeCommandsManager.getAppPackageName(context).contentEquals("com.bradania.android.probeapitestapp");
    }

    /**
     * "ClassName | methodName" (or only "ClassName | " if the method lookup fails) from the current
     * thread's stack at {@code stackTraceIndex}. Use for tracing.
     *
     * @param stackTraceIndex 0 = current, higher shifts caller
     * @return "ClassName | method"
     */
    public static String getCallerStackInfo(int stackTraceIndex) {
        String output = "";

        try {
            // The stack is captured twice; each call is in a separate frame, and an index out of
            // range leaves whatever text has been built so far.
            output += Thread.currentThread().getStackTrace()[stackTraceIndex].getClassName() + " | ";
            output += Thread.currentThread().getStackTrace()[stackTraceIndex].getMethodName();
        } catch (Exception ex) {
        }

        return output;
    }

    /** True if the package name equals {@code com.bradania.drivetests} (see
     * {@link com.bradania.android.sdk.probe.ProbeCommandsManager}). */
    public static boolean isDriveTestApp(Context context) {
        return ProbeCommandsManager.getAppPackageName(context).contentEquals("com.bradania.drivetests");
    }

    /**
     * Returns {@link ActivityManager.MemoryInfo#availMem} in bytes at call time.
     *
     * @param context for the system activity service
     * @return available memory in bytes
     */
    public static Long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memInfo);
        }

        // If no ActivityManager is available, the unfilled MemoryInfo gives 0.
        return memInfo.availMem;
    }

    /** @return battery capacity percent from {@link BatteryManager#getIntProperty(int)}. */
    public static int getBatteryLevel(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /**
     * Returns 1 if the app is exempt from battery optimizations
     * ({@link PowerManager#isIgnoringBatteryOptimizations(String)}), else 0.
     *
     * @param context power manager access
     * @return 1 if ignoring battery optimizations, else 0 (also for null context)
     */
    public static int isIgnoringBatteryOptimizations2(Context context) {

        if (context == null) {
            return 0;
        }

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isIgnoringBatteryOptimizations(context.getPackageName()) ? 1 : 0;
    }

    /**
     * Groups {@link Long} samples into fixed-size slices, sorts the batches with
     * {@link BatchSumComparator}, trims lower/upper ends of the sorted batch list (same 6.6 and 20
     * rules as {@link #trimSamples} for numbers), then {@link #flattenBatches()}. The batch still
     * being filled is not included.
     */
    public static class SampleBatcher {
        /** Number of samples per batch. */
        private int batchSize = 0;
        public ArrayList<Long> currentBatch = new ArrayList<>();
        /** Completed groups, sorted in {@link #finishBatches()}. */
        public ArrayList<ArrayList<Long>> batches = new ArrayList<>();

        public SampleBatcher(int batchSize) {
            this.batchSize = batchSize;
        }

        public static int compareBatches(ArrayList<Long> batch1, ArrayList<Long> batch2) {
            return compareSums(batch1, batch2);
        }

        private static int compareSums(ArrayList<Long> batch1, ArrayList<Long> batch2) {
            // Sums are held in Long and can overflow silently for very large values.
            Long sum1 = 0L;
            for (Long l : batch1) {
                sum1 += l;
            }
            Long sum2 = 0L;
            for (Long l : batch2) {
                sum2 += l;
            }

            return sum1.compareTo(sum2);
        }

        /**
         * This builds strings and discards them, so it has no visible effect.
         */
        private void logBatches() {
            for (ArrayList<Long> ls : batches) {
                for (Long l : ls) {
                    new StringBuilder()
                            .append(l)
                            .append(",");
                }
            }
        }

        public Boolean addSample(Long sample) {
            // A batch is closed only when the next sample arrives, which keeps currentBatch
            // non-empty after the first add.
            if (currentBatch.size() >= batchSize) {
                batches.add(new ArrayList<Long>(currentBatch));
                currentBatch.clear();
            }
            currentBatch.add(sample);
            return true;
        }

        public void finishBatches() {
            logBatches();

            // Batches are ordered by the sum of their samples, so trimming removes the lowest-sum
            // and highest-sum batches as whole units.
            Collections.sort(batches, new BatchSumComparator());

            logBatches();

            // This uses the same proportions as trimSamples, applied to batch counts: 20 batches
            // lose 3 at the head and 1 at the tail.
            int removeHead = Math.round(batches.size() / 6.6f);
            int removeTail = batches.size() / 20;

            if (removeHead >= 1) {
                batches.subList(0, removeHead).clear();
            }

            if (removeTail >= 1)
                batches.subList(batches.size() - removeTail, batches.size()).clear();

            logBatches();
        }

        public ArrayList<Long> flattenBatches() {
            ArrayList<Long> flat = new ArrayList<>();

            for (ArrayList<Long> ls : batches) {
                for (Long l : ls) {
                    flat.add(l);
                }
            }

            return flat;
        }
    }
}
