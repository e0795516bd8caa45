package com.bradania.android.sdk.speedtest;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The SDK's flavour: its licence, its feature gates and where its services live.
 *
 * <p>Licence: without a key given to {@code BradaniaSDK.init(context, key)} the SDK is the free
 * version, which runs the internet speed test only as {@code startTest(context)}, with default
 * options, and ignores the paid settings.
 *
 * <p>Service addresses are a setting: the system property {@value #ENDPOINT_PROPERTY}, when set
 * to {@code scheme://host[:port]}, takes the place of the scheme and host of every default
 * address below and of the fixed addresses the SDK names elsewhere (see {@link #endpoint}); the
 * path of each address is kept. Unset, the defaults apply. The peers that are not HTTP services
 * have settings of their own, each taking the place of the address the code gives (default or
 * passed by a caller): the Wi-Fi router ({@value #GATEWAY_PROPERTY}), the SSDP multicast group
 * ({@value #SSDP_PROPERTY}), the VoIP server ({@value #VOIP_PROPERTY}) and the UDP echo server
 * ({@value #UDP_PROPERTY}).
 *
 * <p>Background work (the config worker with its probe commands, passive measurements and their
 * uploads) is part of the licence: the free version runs none of it.
 */
public class AppFlavor {

    /** System property naming the one server that stands for all of the SDK's services. */
    public static final String ENDPOINT_PROPERTY = "com.bradania.android.sdk.endpoint";

    /**
     * System property naming the IPv4 address that stands for the Wi-Fi router (the DHCP gateway
     * the SDK pings, floods in its LAN test and looks for among UPnP devices).
     */
    public static final String GATEWAY_PROPERTY = "com.bradania.android.sdk.gateway";
    /** System property ({@code host[:port]}) standing for the SSDP multicast group 239.255.255.250:1900. */
    public static final String SSDP_PROPERTY = "com.bradania.android.sdk.ssdp";
    /** System property ({@code host}) standing for the VoIP test server (SIP and RTP). */
    public static final String VOIP_PROPERTY = "com.bradania.android.sdk.voip";
    /** System property ({@code host[:port]}) standing for the UDP echo test server. */
    public static final String UDP_PROPERTY = "com.bradania.android.sdk.udp";

    private static final String BASE_URL = "https://api.measure-hub.example/servers";
    private static final String CONFIG_URL = "https://api.measure-hub.example/config";
    private static final String LOGS_URL = "https://logs.measure-hub.example";
    /** The logger that takes passive measurements ("/logPM") and probe-command results ("/logc"). */
    private static final String SERVER_URL = "https://logger.netprobe.example";
    /** The logger that takes Wi-Fi test results ("/logw"). */
    private static final String API_URL = "https://probeapilogger.speedcheckerapi.com";

    /** The licence key given to init; null for the free version. */
    public static String apiKey;
    /** The client name sent with server-list requests. */
    public static String clientName = "BradaniaSDK";
    /** The build's flavour number (0 for the SDK as shipped; some options depend on others). */
    public static int flavor = 0;

    private static final AppFlavor instance = new AppFlavor();

    /** The application context of the last getInstance call (for the permission check). */
    private volatile Context context;

    private AppFlavor() {
    }

    public static AppFlavor getInstance(Context context) {
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    /** True while no licence key has been given. */
    public static boolean isFreeVersion() {
        return apiKey == null || apiKey.isEmpty();
    }

    /**
     * {@code defaultUrl} as the setting has it: with {@value #ENDPOINT_PROPERTY} set, its scheme
     * and host are replaced by the property's value ("https://a.example/x?y" becomes
     * "http://127.0.0.1:8080/x?y"); otherwise {@code defaultUrl} itself.
     */
    public static String endpoint(String defaultUrl) {
        String root = System.getProperty(ENDPOINT_PROPERTY);
        if (root == null || root.isEmpty()) {
            return defaultUrl;
        }
        while (root.endsWith("/")) {
            root = root.substring(0, root.length() - 1);
        }
        int hostStart = defaultUrl.indexOf("://");
        int pathStart = defaultUrl.indexOf('/', hostStart < 0 ? 0 : hostStart + 3);
        return root + (pathStart < 0 ? "" : defaultUrl.substring(pathStart));
    }

    /**
     * The host of the peer that {@code property} names: the setting's host when set, else
     * {@code defaultHost} (the address the code gives).
     */
    public static String host(String property, String defaultHost) {
        String value = System.getProperty(property);
        if (value == null || value.isEmpty()) {
            return defaultHost;
        }
        int colon = value.lastIndexOf(':');
        return colon > 0 ? value.substring(0, colon) : value;
    }

    /** The port of the peer that {@code property} names: the setting's port when it has one, else {@code defaultPort}. */
    public static int port(String property, int defaultPort) {
        String value = System.getProperty(property);
        int colon = value == null ? -1 : value.lastIndexOf(':');
        return colon > 0 ? Integer.parseInt(value.substring(colon + 1)) : defaultPort;
    }

    /**
     * The Wi-Fi router's address in DhcpInfo's form (first octet in the low byte): the setting
     * {@value #GATEWAY_PROPERTY} when set, else {@code dhcpGateway}.
     */
    public static int gateway(int dhcpGateway) {
        String value = System.getProperty(GATEWAY_PROPERTY);
        if (value == null || value.isEmpty()) {
            return dhcpGateway;
        }
        String[] octets = value.split("\\.");
        int address = 0;
        for (int i = 0; i < 4; i++) {
            address |= (Integer.parseInt(octets[i]) & 0xFF) << (8 * i);
        }
        return address;
    }

    /** Where the server list is asked for (unless the config names another address). */
    public String getBaseUrl() {
        return endpoint(BASE_URL);
    }

    /** Where the config is loaded from. */
    public String getConfigUrl() {
        return endpoint(CONFIG_URL);
    }

    /** Where results go ("/logs" is appended), unless the config names another address. */
    public String getLogsUrl() {
        return endpoint(LOGS_URL);
    }

    /** Where passive measurements and probe-command results go ("/logPM", "/logc" appended). */
    public String getServerUrl() {
        return endpoint(SERVER_URL);
    }

    /** Where Wi-Fi test results go ("/logw" appended), unless the config names another address. */
    public String getApiUrl() {
        return endpoint(API_URL);
    }

    /** The periodic config worker and the geofences that start it: licensed versions only. */
    public boolean isBackgroundAllowed() {
        return !isFreeVersion();
    }

    /** Running the probe commands of the config: licensed versions only. */
    public boolean isProbeConfigAllowed() {
        return !isFreeVersion();
    }

    /** Passive measurements (worker and service): licensed versions only. */
    public boolean isPassiveAllowed() {
        return !isFreeVersion();
    }

    /** Passive measurements may be sent to the SDK's own logger: licensed versions only. */
    public boolean isLogPMAllowed() {
        return !isFreeVersion();
    }

    /** Background tests only on Wi-Fi: not in this flavour (any connection may be used). */
    public boolean isWifiOnlyTesting() {
        return false;
    }

    /** Coarse and fine location are both granted to the host app. */
    public boolean hasRequiredPermissions() {
        Context c = context;
        return c != null
                && ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(c, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Results may be sent to the SDK's own logs server. */
    public boolean isLoggingAllowed() {
        return true;
    }

    /** The YouTube (page-load) test: licensed versions only. */
    public boolean isYoutubeAllowed() {
        return !isFreeVersion();
    }

    /** The VoIP call test: licensed versions only. */
    public boolean isVoipAllowed() {
        return !isFreeVersion();
    }

    /** Wi-Fi test results may be sent to the SDK's own logger. */
    public boolean isLogWEnabled() {
        return true;
    }

    /** Indoor/outdoor detection from the sensors and satellites during a test: not in this flavour. */
    public boolean isOutdoorDetectionEnabled() {
        return false;
    }
}
