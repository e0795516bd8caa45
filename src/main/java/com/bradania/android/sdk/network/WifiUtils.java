package com.bradania.android.sdk.network;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.util.Locale;

/**
 * Wifi utility functions.
 */
public class WifiUtils {

    /**
     * Channel width.
     */
    private static final int[] CHANNEL_WIDTHS = new int[]{
            // 0 – 20
            20,
            // 1 – 40
            40,
            // 2 – 80
            80,
            // 3 – 160
            160,
            // 4 – 80 + 80
            160
    };

    /**
     * @return Channel width in MHz, >= 20.
     */
    public static int getChannelWidth(ScanResult scanResult) {
        // channelWidth is an index (0 to 4), not MHz; it maps through CHANNEL_WIDTHS.
        int channelWidth = scanResult.channelWidth;
        // channel width is always max 4 but let's check here just to be sure
        if (channelWidth < 0 || channelWidth > CHANNEL_WIDTHS.length - 1) {
            // Unknown values fall back to 20 MHz.
            channelWidth = 0;
        }
        return CHANNEL_WIDTHS[channelWidth];
    }

    /**
     * Returns the Wi-Fi DHCP gateway (or the SDK's gateway setting) as dotted IPv4 text, or null if anything throws.
     */
    public static String getGatewayIp(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            int gateway = AppFlavor.gateway(dhcpInfo.gateway);

            // split into 8bit pieces and expand to 32 bit
            return String.format(Locale.US, "%d.%d.%d.%d",
                    (gateway & 0xff),
                    (gateway >> 8 & 0xff),
                    (gateway >> 16 & 0xff),
                    (gateway >> 24 & 0xff));

        } catch (Exception e) {
            EDebug.l(e);
            return null;
        }
    }

    /**
     * @return SSID without surrounding quotes.
     */
    public static String stripQuotes(String ssid) {
        // Removes only a single leading and a single trailing quote; inner quotes stay.
        return ssid.replaceAll("^\"|\"$", "");
    }

    /**
     * WiFi frequency in Mhz
     */
    public static int getFrequency(ScanResult scanResult) {
        return scanResult.frequency;
    }
}
