package com.bradania.android.sdk.probe;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.measurement.SubscriptionHelper;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Small network facts shared by the tests: the CDN cache statuses seen during a speed test, the
 * identity of the current network, the Wi-Fi link speed, and a plain text fetch.
 */
public class CacheStatusLog {

    /** The CF-Cache-Status values of the current speed test's downloads, each followed by ";". */
    public static String cacheStatus = "";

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
