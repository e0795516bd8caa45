/*
 * Reads a router's WAN byte counters over UPnP. run records the current network key and runs
 * SsdpDiscovery to completion. It then tries each discovered device until one yields a
 * WANCommonInterfaceConfig control URL, which it stores in controlUrl. pollTrafficCounters sends
 * the GetTotalBytesSent and GetTotalBytesReceived SOAP actions to that URL, and isReady tells
 * callers whether the stored URL still belongs to the current network. Results and errors reach
 * ResultListener: type 200 carries the sent count, 100 the received count and 300 the error log.
 */
package com.bradania.android.sdk.network;

import android.content.Context;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;
import com.bradania.android.sdk.model.UpnpDevice;
import com.bradania.android.sdk.probe.CacheStatusLog;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * UPnP download/upload traffic one shot speed test.
 * Call {@link #start()} then call {@link #pollTrafficCounters()}.
 */
public class UpnpSpeedTest extends Thread {

    /**
     * Log of all errors.
     */
    private String errorLog = "";

    /**
     * Target control URL for UPnP traffic counters.
     */
    private volatile String controlUrl = "";
    private long durationMs = 1000;
    /**
     * When true, run polls the counters itself right after resolving the control URL; otherwise
     * the caller must call pollTrafficCounters.
     */
    private boolean measureOnDiscovery = false;
    private ResultListener listener;
    private Context context;

    /**
     * Connection key for network. Speed Test is only valid for this network.
     */
    private volatile String networkKey = null;

    /**
     * Set in run's finally block on every exit from the discovery phase, including errors and the
     * no-devices return. It is volatile so other threads calling isFinished see the change.
     */
    private volatile boolean finished = false;

    /**
     * Result callback
     */
    public interface ResultListener {
        /**
         * Every call in this class passes a String: the counter text for types 200 and 100 (empty
         * when the tag was missing), and the error log for type 300.
         */
        public void onResult(int type, Object result);
    }

    public UpnpSpeedTest(Context context, ResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Finds the first "WANCommonInterfaceConfig" in the description, then the first <controlURL>
     * element after it, and resolves that element's text against the description location. It
     * returns false, logging the device's friendly name, when no such element is found. Any
     * exception, such as a null description, is logged as [UPnPIS:1] and also gives false.
     */
    private boolean resolveControlUrl(UpnpDevice mainRouter) {
        try {
            String controlURL = "";
            String s = mainRouter.getXmlDescription();

            if (s.contains("WANCommonInterfaceConfig")) {
                int iIndex = s.indexOf("WANCommonInterfaceConfig");
                int length = s.length();
                int iStart = -1;
                int iStop = -1;
                for (int i = iIndex; i < length; i++) {
                    iStart = s.indexOf("<controlURL>", i);
                    if (iStart >= 0) {
                        iStop = s.indexOf("</controlURL>", iStart);
                        break;
                    }
                }
                if ((iStart >= 0) && (iStop >= 0)) {
                    // 12 is the length of "<controlURL>", so the substring is just the element
                    // text.
                    controlURL = s.substring(iStart + 12, iStop);
                }
            }
            if (controlURL.isEmpty()) {
                errorLog += "[UPnPIS]controlURL.isEmpty():" + mainRouter.getFriendlyName() + ";";
                return false;
            }
            int iLastSlash = mainRouter.getLocation().lastIndexOf("/");
            //Control URL: http://192.168.88.1:5000/ctl/WANCIfConn
            controlUrl = new URL(new URL(mainRouter.getLocation()), controlURL).toString();
            return true;

        } catch (Throwable ex) {
            errorLog += "[UPnPIS:1]" + ex.getMessage() + ";";
            return false;
        }
    }

    /**
     * Sends one GetTotalBytesSent SOAP request to controlUrl and reports the number text found in
     * the reply to the listener as type 200. It needs controlUrl set by resolveControlUrl; with
     * the initial empty value the URL constructor throws, and the call only logs [UPnPIS:3].
     * Connecting and reading each time out after three seconds.
     */
    private void requestTotalBytesSent() {
        HttpURLConnection myUrlConnection = null;
        int header_ok = 200;

        try {
            myUrlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(controlUrl).openConnection());
            myUrlConnection.setRequestMethod("POST");
            myUrlConnection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            myUrlConnection.setRequestProperty("Connection", "Close");
            String USER_AGENT = "Android/" + Build.VERSION.SDK_INT + " UPnP/1.1 UPnPTool/1.5.1";
            myUrlConnection.setRequestProperty("User-Agent", USER_AGENT);
            myUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            myUrlConnection.setRequestProperty("Pragma", "no-cache");

            //Query 1 SOAP
            myUrlConnection.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1#GetTotalBytesSent\"");
            myUrlConnection.setConnectTimeout(3000);
            myUrlConnection.setReadTimeout(3000);
            // Enables the request body. The envelope below is written first, and getResponseCode
            // then completes the POST and waits for the reply.
            myUrlConnection.setDoOutput(true);

            //Send request
            DataOutputStream wr = new DataOutputStream(myUrlConnection.getOutputStream());

            StringBuilder sb = new StringBuilder();
            String ARC6_POST = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:GetTotalBytesSent xmlns:u=\"urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1\"></u:GetTotalBytesSent></s:Body></s:Envelope>";
            sb.append(ARC6_POST);
            wr.writeBytes(sb.toString());

            wr.flush();
            wr.close();

            InputStream is;
            // Non-200 replies are still read, from the error stream, so their body is searched
            // too; it yields an empty string unless it contains the tag.
            if (myUrlConnection.getResponseCode() == header_ok) {
                is = myUrlConnection.getInputStream();
            } else {
                is = myUrlConnection.getErrorStream();
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads the whole body into memory in 1 KB chunks before decoding it as UTF-8, so a
            // multi-byte character split across chunks is decoded correctly.
            for (int length; (length = is.read(buffer)) != -1; ) {
                result.write(buffer, 0, length);
            }
            byte[] bstr = result.toByteArray();
            String inputLine = new String(bstr, "UTF-8");

            int iStart = inputLine.indexOf("<NewTotalBytesSent>");
            // When the opening tag is missing, iStart is -1, which indexOf treats as 0; the check
            // below still rejects that case.
            int iStop = inputLine.indexOf("</NewTotalBytesSent>", iStart);
            String sNumber = "";
            if ((iStart >= 0) && (iStop >= 0)) {
                // 19 is the length of "<NewTotalBytesSent>", so a reply containing
                // <NewTotalBytesSent>12345</NewTotalBytesSent> yields "12345".
                sNumber = inputLine.substring(iStart + 19, iStop);
            }

            if (listener != null) {
                listener.onResult(200, sNumber);
            }

        } catch (Throwable ex) {
            errorLog += "[UPnPIS:3]" + ex.getMessage() + ";";
        } finally {
            if (myUrlConnection != null) {
                myUrlConnection.disconnect();
            }
        }
    }

    /**
     * Same exchange as requestTotalBytesSent but for GetTotalBytesReceived; the result goes to the
     * listener as type 100, and failures are logged as [UPnPIS:4].
     */
    private void requestTotalBytesReceived() {
        HttpURLConnection myUrlConnection = null;
        int header_ok = 200;

        try {
            myUrlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(controlUrl).openConnection());
            myUrlConnection.setRequestMethod("POST");
            myUrlConnection.setRequestProperty("Content-Type", "text/xml; charset=\"utf-8\"");
            myUrlConnection.setRequestProperty("Connection", "Close");
            String USER_AGENT = "Android/" + Build.VERSION.SDK_INT + " UPnP/1.1 UPnPTool/1.5.1";
            myUrlConnection.setRequestProperty("User-Agent", USER_AGENT);
            myUrlConnection.setRequestProperty("Cache-Control", "no-cache");
            myUrlConnection.setRequestProperty("Pragma", "no-cache");

            //Query 1 SOAP
            myUrlConnection.setRequestProperty("SOAPACTION", "\"urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1#GetTotalBytesReceived\"");
            myUrlConnection.setConnectTimeout(3000);
            myUrlConnection.setReadTimeout(3000);
            myUrlConnection.setDoOutput(true);
            DataOutputStream wr = new DataOutputStream(myUrlConnection.getOutputStream());

            StringBuilder sb = new StringBuilder();
            String ARC6_POST = "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body><u:GetTotalBytesReceived xmlns:u=\"urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1\"></u:GetTotalBytesReceived></s:Body></s:Envelope>";
            sb.append(ARC6_POST);

            wr.writeBytes(sb.toString());
            wr.flush();
            wr.close();

            InputStream is;

            if (myUrlConnection.getResponseCode() == header_ok) {
                is = myUrlConnection.getInputStream();
            } else {
                is = myUrlConnection.getErrorStream();
            }

            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int length; (length = is.read(buffer)) != -1; ) {
                result.write(buffer, 0, length);
            }
            byte[] bstr = result.toByteArray();
            String inputLine = new String(bstr, "UTF-8");

            int iStart = inputLine.indexOf("<NewTotalBytesReceived>");
            int iStop = inputLine.indexOf("</NewTotalBytesReceived>", iStart);
            String sNumber = "";

            if ((iStart >= 0) && (iStop >= 0)) {
                // 23 is the length of "<NewTotalBytesReceived>".
                sNumber = inputLine.substring(iStart + 23, iStop);
            }

            if (listener != null) {
                listener.onResult(100, sNumber);
            }
        } catch (Throwable ex) {
            errorLog += "[UPnPIS:4]" + ex.getMessage() + ";";
        } finally {
            if (myUrlConnection != null) {
                myUrlConnection.disconnect();
            }
        }
    }

    /**
     * Update listener. Use this method to set new traffic listener.
     * @param listener Callback.
     */
    public void setResultListener(ResultListener listener) {
        // Replaces the callback for every later result, including results still to come from run
        // and pollTrafficCounters.
        this.listener = listener;
    }

    /**
     * Returns true when the measurement is ready to be started.
     * Returns true only when network key didn't change since discovery started and controlUrl is ready.
     */
    public boolean isReady() {
        // controlUrl starts empty, so this returns true only after resolveControlUrl has succeeded
        // on the network whose key run captured. Any exception, such as a null current key, falls
        // through to false.
        try {
            // get current networkKey and check if it is the same and if we have updating controlUrl
            String currentNetworkKey = CacheStatusLog.getNetworkKey(context);
            if (networkKey == null) return false;
            if (currentNetworkKey.isEmpty() || currentNetworkKey.contains("ERROR"))
                return false;
            if (!networkKey.contentEquals(currentNetworkKey)) return false;
            if (controlUrl == null || controlUrl.isEmpty()) return false;
            return true;
        } catch (Exception e) {
            EDebug.l(e);
        }
        return false;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Blocks the caller, because the work runs on a new thread that is joined at once. Each round
     * sends the sent and received requests back to back and then sleeps one second, until
     * durationMs has passed since the start. With 1000 ms the sleep alone uses up the window, so
     * only one round runs. Each request can wait up to three seconds to connect and three more to
     * read, so a round can run well past durationMs.
     */
    public void pollTrafficCounters() {
        // start new thread
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                long endTime = startTime + getDurationMs(UpnpSpeedTest.this);
                while (System.currentTimeMillis() < endTime) {
                    callSentBytes(UpnpSpeedTest.this);
                    callReceivedBytes(UpnpSpeedTest.this);
                    CommonUtils.sleepQuietly(1000L);
                }
            }
        });
        thread.start();
        try {
            // If the caller is interrupted during join, the interrupt is logged as [UPnPIS:2] and
            // the polling thread keeps running.
            thread.join();
        } catch (Exception e) {
            errorLog += "[UPnPIS:2]" + e.getMessage() + ";";
        }
    }

    @Override
    public void run() {
        try {

            // get network key to check if it is the same after SSDP discovery
            networkKey = CacheStatusLog.getNetworkKey(context);

            // Discovery runs on its own thread, but join makes this step synchronous, so the
            // devices set is complete before it is read.
            SsdpDiscovery ssdpDiscovery = new SsdpDiscovery(context);
            ssdpDiscovery.start();
            ssdpDiscovery.join();

            // Discovery errors are merged into this log, so a run that found a control URL can
            // still end with a 300 report below.
            if (!ssdpDiscovery.getErrorLog().isEmpty()) {
                errorLog += ssdpDiscovery.getErrorLog();
            }

            if (!ssdpDiscovery.getDevices().isEmpty()) {
                // Tries devices in HashSet order and stops at the first one that yields a control
                // URL; failures from earlier devices stay in errorLog.
                for (UpnpDevice mainRouter : ssdpDiscovery.getDevices()) {
                    if (resolveControlUrl(mainRouter)) {
                        EDebug.l("mainRouter::Location: " + mainRouter.getLocation());
                        break;
                    }
                }
                if (measureOnDiscovery) {
                    pollTrafficCounters();
                }
            } else {
                // With no usable device, the listener gets 300 here, and the return skips the
                // final report, so this path reports only once.
                errorLog += "[UPnPIS]Devices not found;";
                if (listener != null) {
                    listener.onResult(300, errorLog);
                }
                return;
            }
        } catch (Exception ex) {
            // The exception is reported at once with the log plus [UPnPIS:0]. errorLog itself is
            // not extended, so the check below sends a second 300 if earlier entries exist.
            if (listener != null) {
                listener.onResult(300, errorLog + ";[UPnPIS:0]" + ex.getMessage() + ";");
            }
        } finally {
            finished = true;
        }

        // Runs after discovery and any polling; a non-empty log is reported even when a control
        // URL was found.
        if (!errorLog.isEmpty()) {
            if (listener != null) {
                listener.onResult(300, errorLog);
            }
        }
    }

    /**
     * Get poll duration.
     * @param test {@link UpnpSpeedTest}.
     * @return Poll duration in milliseconds.
     */
    private static long getDurationMs(UpnpSpeedTest test) {
        return test.durationMs;
    }

    /**
     * Static call for {@link #requestTotalBytesSent()}.
     */
    private static void callSentBytes(UpnpSpeedTest test) {
        test.requestTotalBytesSent();
    }

    /**
     * Static call for {@link #requestTotalBytesReceived()}.
     */
    private static void callReceivedBytes(UpnpSpeedTest test) {
        test.requestTotalBytesReceived();
    }
}
