/*
 * Finds UPnP devices on the current Wi-Fi network over SSDP and keeps those whose XML description
 * can be fetched and parsed. run sends one M-SEARCH to the multicast group and collects matching
 * replies for two seconds. It then fetches each distinct description URL once through
 * fetchDescription, which adds the parsed device to the shared devices set. The lookup methods
 * read that set, so they give useful results only after run has returned, for example after join
 * on this thread. Failures are not thrown; they are appended to errorLog as tagged entries that
 * end in ';'.
 */
package com.bradania.android.sdk.network;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.model.UpnpDevice;
import com.bradania.android.sdk.speedtest.AppFlavor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SsdpDiscovery extends Thread {

    /**
     * Passed to AppFlavor.port as the fallback value, and always written into the HOST header of
     * the search request.
     */
    private static int ssdpPort = 1900;

    //Start: Search devices
    private static String gatewayDeviceType = "urn:schemas-upnp-org:device:InternetGatewayDevice";
    /**
     * A reply is kept only when its text contains at least one of these service types or the
     * gateway device type above; the root device type also lets plain root-device replies through.
     */
    private static String wanIpServiceType = "urn:schemas-upnp-org:service:WANIPConnection:1";
    private static String wanCommonServiceType = "urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1";
    private static String wanPppServiceType = "urn:schemas-upnp-org:service:WANPPPConnection:1";
    private static String rootDeviceType = "upnp:rootdevice";
    //End: Search devices

    private HashSet<UpnpDevice> devices = new HashSet<UpnpDevice>();

    private int port;
    private String multicastAddress;
    private String searchRequest;
    /**
     * Holds tagged error entries that end in ';'. It is only ever appended to; callers read it
     * through getErrorLog after run.
     */
    private String errorLog = "";
    private Context context;

    public SsdpDiscovery(Context context) {
        this.context = context;
        // the group and port as the SDK's setting has them (AppFlavor.SSDP_PROPERTY)
        port = AppFlavor.port(AppFlavor.SSDP_PROPERTY, ssdpPort);
        multicastAddress = AppFlavor.host(AppFlavor.SSDP_PROPERTY, "239.255.255.250");
        // MX: 2 lets devices delay their replies by up to two seconds, which matches the
        // two-second listen window in run. ST: ssdp:all asks every device and service to answer,
        // so the filtering happens on the replies.
        searchRequest = "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + multicastAddress + ":" + ssdpPort + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 2\r\n"
                + "ST: ssdp:all\r\n\r\n";
    }

    /**
     * Downloads the description at fullAddress, joins its lines without separators and passes the
     * text to parseDescription. The device enters the devices set only when both the friendly name
     * and the model name come out non-null. Any failure, such as a bad URL or an HTTP error
     * status, is logged as [UPnPT:1] and the device is dropped.
     */
    private void fetchDescription(String fullAddress, UpnpDevice deviceDescription) {

        BufferedReader br = null;
        HttpURLConnection urlConnection = null;
        StringBuilder sb = new StringBuilder();
        InputStream in;
        String line;

        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(fullAddress).openConnection());
            in = urlConnection.getInputStream();
            br = new BufferedReader(new InputStreamReader(in));
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }

            deviceDescription.parseDescription(sb.toString());
            if (deviceDescription.getFriendlyName() != null && deviceDescription.getModelName() != null) {
                devices.add(deviceDescription);
            }
        } catch (Exception ex) {
            errorLog += "[UPnPT:1]" + ex.getMessage() + ";";
        } finally {
            // disconnect runs in finally so the connection is released on both the success and the
            // failure path.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
    }

    /**
     * Finds main router from discovered devices.
     *
     * @param context The context.
     * @return {@link UpnpDevice} or null if not found.
     */
    public UpnpDevice findGatewayDevice(Context context) {
        if (devices == null)
            return null;
        if (devices.isEmpty())
            return null;

        String gatewayIp = WifiUtils.getGatewayIp(context);
        if (gatewayIp == null) return null;

        for (UpnpDevice upnpDevice : devices) {
            if (upnpDevice.getHostAddress().contentEquals(gatewayIp)) {
                return upnpDevice;
            }
        }

        return null;
    }

    public String getErrorLog() {
        return errorLog;
    }

    public HashSet<UpnpDevice> getDevices() {
        return devices;
    }

    /**
     * Returns whichever device the HashSet iterator yields first. HashSet order is not defined, so
     * this is an arbitrary device, not the earliest reply.
     */
    public UpnpDevice getFirstDevice() {
        if (devices == null) return null;
        if (devices.isEmpty()) return null;

        // get first device
        for (UpnpDevice upnpDevice : devices) {
            return upnpDevice;
        }

        return null;
    }

    public void run() {
        // Without a WifiManager or a Wi-Fi connection, run records the reason and returns before
        // any socket is opened, so devices stays empty.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if(wifiManager==null) {
            errorLog += "[UPnPT]WifiManager is null;";
            return;
        }

        if (!CommonUtils.isWifiConnected(context)){
            errorLog += "[UPnPT]No WiFi connection;";
            return;
        }

        DatagramSocket socket = null;
        try {
            InetAddress inetAddress = InetAddress.getByName(multicastAddress);
            socket = new DatagramSocket();
            socket.setReuseAddress(true);
            DatagramPacket packet = new DatagramPacket(searchRequest.getBytes(), searchRequest.length(), inetAddress, port);
            socket.send(packet);

            // Each receive waits at most two seconds. A timeout is swallowed so the loop can check
            // finishTime again.
            socket.setSoTimeout(2000);

            // This local list shadows the field and holds the raw replies; only devices whose
            // description later parses reach the field set.
            List<UpnpDevice> devices = new ArrayList<UpnpDevice>();
            final long finishTime = System.currentTimeMillis() + 2000;

            while (System.currentTimeMillis() < finishTime) {
                byte[] recvBuf = new byte[1024];
                DatagramPacket receivePacket = new DatagramPacket(recvBuf, recvBuf.length);

                try {
                    socket.receive(receivePacket);
                } catch (SocketTimeoutException e) {
                }

                String content = new String(receivePacket.getData(), 0, receivePacket.getLength());
                // Accepts only success responses to the search, compared case-insensitively on the
                // first 12 characters, so "http/1.1 200 OK" passes.
                if (content.substring(0, 12).toUpperCase().equals("HTTP/1.1 200")) {
                    if (content.contains(gatewayDeviceType)
                            || content.contains(wanIpServiceType)
                            || content.contains(wanCommonServiceType)
                            || content.contains(wanPppServiceType)
                            || content.contains(rootDeviceType)
                    ){
                        UpnpDevice device = new UpnpDevice(receivePacket.getAddress().getHostAddress(), content);
                        devices.add(device);
                    }
                }
            }

            // Replies that share a location URL trigger only one fetch; only the first device
            // object for that URL is parsed, and the others are skipped.
            HashSet<String> processedUrls = new HashSet<String>();
            for (UpnpDevice device : devices) {
                String location = device.getLocation();
                if (!processedUrls.contains(location)) {
                    processedUrls.add(location);
                    fetchDescription(device.getLocation(), device);
                }
            }

        } catch (Throwable ex) {
            // Catching Throwable covers DNS, socket and send failures alike; each is logged as
            // [UPnPT:0].
            errorLog += "[UPnPT:0]" + ex.getMessage() + ";";
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
