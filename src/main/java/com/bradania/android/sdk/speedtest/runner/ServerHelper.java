/*
 * Finds the speed-test server for the current device. queryServer and fetchServers post the user,
 * client and location to a server-list endpoint whose URL carries the package name and, when a
 * TelephonyManager is available, the network operator code and connection type. queryServer hands
 * a successful list to selectServer, which pings the candidates through pickFastestServer, records
 * the operator name when the device is not on Wi-Fi, and for CDN-hosted domains fills in city and
 * country from the domain's trace endpoint. Exceptions from these requests are caught and turn
 * into a null result rather than propagating.
 */
package com.bradania.android.sdk.speedtest.runner;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.bradania.android.sdk.Public.Model.Client;
import com.bradania.android.sdk.Public.Model.Location;
import com.bradania.android.sdk.Public.Model.UserObject;
import com.bradania.android.sdk.Public.Model.UserObjectWrapper;
import com.bradania.android.sdk.Public.Server;
import com.bradania.android.sdk.api.ApiClient;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.config.ConfigUtils;
import com.bradania.android.sdk.config.PingUtils;
import com.bradania.android.sdk.config.PreferenceStore;
import com.bradania.android.sdk.network.ColoLookup;
import com.bradania.android.sdk.model.config.Config;
import com.bradania.android.sdk.speedtest.AppFlavor;
import com.bradania.android.sdk.measurement.SubscriptionHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import retrofit2.Response;

public class ServerHelper {

    /**
     * Picks the fastest server, sets the user's ISP when not on WiFi and resolves the server location
     * for CDN-hosted servers.
     */
    public static Server selectServer(Context context, List<Server> servers) {
        Server server = pickFastestServer(servers);

        boolean isWifi = CommonUtils.isWifiConnected(context);
        // Only non-Wi-Fi connections get an ISP name, taken from the operator name of the
        // TelephonyManager that SubscriptionHelper returns.
        if (!isWifi) {
            TelephonyManager telephonyManager = SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);
            if (telephonyManager != null && server != null)
                server.UserISP = telephonyManager.getNetworkOperatorName();
        }

        if (server != null && server.Domain.contains("cdn-host.example")) {
            resolveServerLocation(server);
        }

        return server;
    }

    /**
     * Tests a list of servers and picks the one with the fastest response time
     */
    public static Server pickFastestServer(List<Server> servers) {

        // A single candidate is returned without pinging. An empty list skips the loop below and
        // yields null.
        if (servers.size() == 1)
            return servers.get(0);

        Server server = null;

        // Any ping at or above this value never beats the starting value, so such servers are
        // never picked.
        long defaultTimeout = 100000;

        long fastest = defaultTimeout;
        for (Server result : servers) {
            long serverPing = PingUtils.minPingTime(result.Domain, 3, 2, .2);
            // Non-positive results count as failed pings and are skipped, and ties keep the
            // earlier server. For example, pings of 40, -1 and 25 pick the third server, and if
            // every ping fails the method returns null.
            if (serverPing > 0 && serverPing < fastest) {
                fastest = serverPing;
                server = result;
            }
        }

        return server;
    }

    public static Response<List<Server>> fetchServers(Context context) {

        String base = AppFlavor.getInstance(context).getBaseUrl();

        Config config = ConfigUtils.getConfig2(context, null);
        // The configured server URL wins when present; otherwise the flavor's base URL is used.
        String rootUrl = (config != null && config.getServerUrl(context) != null) ? config.getServerUrl(context) : base;

        UserObject userObject = new UserObject(PreferenceStore.getInstance(context).getUserId(),
                new Client(AppFlavor.clientName),
                new Location(context));

        UserObjectWrapper userObject2 = new UserObjectWrapper(userObject);

        String serverUrl = rootUrl + "?packageName=" + context.getPackageName();
        TelephonyManager telephonyManager = SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);
        if (telephonyManager != null) {
            String mnc = telephonyManager.getNetworkOperator();
            if (mnc != null && !mnc.isEmpty()) {
                serverUrl += "&mnc=" + mnc;
            }
            serverUrl += "&activeConnection=" + CommonUtils.getConnectionType(context, telephonyManager);
        }

        Response<List<Server>> apiResponse = null;

        try {
            // The response is returned even when it is unsuccessful, so callers must check it.
            // Only a thrown exception gives null.
            Response<List<Server>> response = ApiClient.getInstance().api.fetchServerList(serverUrl, userObject2).execute();
            apiResponse = response;

        } catch (Exception e) {
        }

        return apiResponse;
    }

    public static void resolveServerLocation(Server server) {
        try {
            // The trace body is read as text lines of key=value pairs.
            String body = ApiClient.getInstance().api.getTrace("https://" + server.Domain + "/cdn-cgi/trace").execute().body().string();

            Map<String, String> values = new HashMap<>();

            String[] lines = body.split("\\r?\\n");
            for (String line : lines) {
                String[] parts = line.split("=");
                // Lines with no '=' or with more than one are ignored, so a value that itself
                // contains '=' is dropped.
                if (parts.length == 2) {
                    values.put(parts[0], parts[1]);
                }
            }

            String colo = values.get("colo");
            if (colo != null) {
                String city = ColoLookup.cityByColo.get(colo);
                server.Location.City = city;

                String countryCode = ColoLookup.countryByColo.get(colo);
                // The country code from the colo table is turned into an English country name; for
                // example, the code DE gives Germany.
                Locale loc = new Locale("", countryCode);
                String fullName = loc.getDisplayCountry(new Locale("en"));
                server.Location.Country = fullName;
                server.Location.CountryCode = countryCode;
            }
        } catch (Exception e) {
            // Any failure, such as a network error or a missing body, leaves the server with
            // whatever location fields were set before it.
            return;
        }
    }

    public static Server queryServer(Context context) {

        String base = AppFlavor.getInstance(context).getBaseUrl();

        Config config = ConfigUtils.getConfig2(context, null);
        String rootUrl = (config != null && config.getServerUrl(context) != null) ? config.getServerUrl(context) : base;

        UserObject userObject = new UserObject(PreferenceStore.getInstance(context).getUserId(),
                new Client(AppFlavor.clientName),
                new Location(context));

        UserObjectWrapper userObject2 = new UserObjectWrapper(userObject);

        String serverUrl = rootUrl + "?packageName=" + context.getPackageName();
        TelephonyManager telephonyManager = SubscriptionHelper.getInstance().getTelephonyManagerForSubscription(context);

        if (telephonyManager != null) {
            String mnc = telephonyManager.getNetworkOperator();
            if (mnc != null && !mnc.isEmpty()) {
                serverUrl += "&mnc=" + mnc;
            }
            serverUrl += "&activeConnection=" + CommonUtils.getConnectionType(context, telephonyManager);
        }

        try {
            Response<List<Server>> response = ApiClient.getInstance().api.fetchServerList(serverUrl, userObject2).execute();

            if (response.isSuccessful()) {
                // selectServer can still return null when no candidate answers the ping.
                return selectServer(context, response.body());
            } else {
                String errorBody = response.errorBody().string();
                // An ISP mismatch error returns an empty Server instead of null, letting callers
                // tell it apart from other failures.
                if (errorBody.contains("ISP mismatch")) {
                    return new Server();
                }
            }

        } catch (Exception e) {

        }
        return null;
    }

}
