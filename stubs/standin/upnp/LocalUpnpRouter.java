/*
 * Stand-in for the Wi-Fi router that the speed-test SDK (com.bradania) reads its traffic counters
 * from over UPnP: on 127.0.0.1 it answers SSDP searches, serves its device description and takes
 * the SOAP calls of the WANCommonInterfaceConfig service, so the SDK's router probe runs without
 * leaving the machine. Point the SDK at it with the system properties
 * com.bradania.android.sdk.ssdp = ssdpAddress() (the SSDP multicast group) and
 * com.bradania.android.sdk.gateway = 127.0.0.1 (the router).
 *
 * UDP:   ssdpPort()            an "M-SEARCH" is answered with one "HTTP/1.1 200 OK" naming the
 *                              InternetGatewayDevice and LOCATION http://127.0.0.1:<http>/rootDesc.xml
 * HTTP:  GET  /rootDesc.xml    the device description (friendly name, maker, model) with the
 *                              WANCommonInterfaceConfig service and its control URL
 *        POST /ctl/CommonIfCfg GetTotalBytesSent / GetTotalBytesReceived (SOAPACTION header):
 *                              the counters set with setCounters()
 */
package standin.upnp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocalUpnpRouter {
    public static final String FRIENDLY_NAME = "Loopback Router";
    public static final String MANUFACTURER = "Standin";
    public static final String MODEL_NAME = "LR-1";
    public static final String MODEL_NUMBER = "1.0";

    private final HttpServer http;
    private final DatagramSocket ssdp;
    private final Thread ssdpThread;
    private volatile long bytesSent;
    private volatile long bytesReceived;
    private final AtomicInteger searches = new AtomicInteger();
    private final List<String> soapActions = new CopyOnWriteArrayList<>();

    private LocalUpnpRouter() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 16);
        http.createContext("/", this::handle);
        ssdp = new DatagramSocket(new InetSocketAddress(loopback, 0));
        ssdpThread = new Thread(this::answerSearches, "local-upnp-ssdp");
        ssdpThread.setDaemon(true);
    }

    /** Starts the router on free ports of 127.0.0.1. */
    public static LocalUpnpRouter start() throws IOException {
        LocalUpnpRouter router = new LocalUpnpRouter();
        router.http.start();
        router.ssdpThread.start();
        return router;
    }

    /** Stops the router (again: nothing). */
    public synchronized void stop() {
        if (!ssdp.isClosed()) {
            ssdp.close();
            http.stop(0);
        }
    }

    /** The value for the SDK's SSDP setting, e.g. "127.0.0.1:40123". */
    public String ssdpAddress() {
        return "127.0.0.1:" + ssdp.getLocalPort();
    }

    /** The totals the router reports (bytes it sent to and received from the internet). */
    public void setCounters(long sent, long received) {
        bytesSent = sent;
        bytesReceived = received;
    }

    public int searches() { return searches.get(); }

    /** The SOAP actions asked for, in order (e.g. "GetTotalBytesSent"). */
    public List<String> soapActions() { return soapActions; }

    private void answerSearches() {
        byte[] buf = new byte[2048];
        while (!ssdp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                ssdp.receive(packet);
                String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!request.startsWith("M-SEARCH")) {
                    continue;
                }
                searches.incrementAndGet();
                String reply = "HTTP/1.1 200 OK\r\n"
                        + "CACHE-CONTROL: max-age=120\r\n"
                        + "ST: urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\n"
                        + "USN: uuid:00000000-0000-0000-0000-000000000001::urn:schemas-upnp-org:device:InternetGatewayDevice:1\r\n"
                        + "EXT:\r\n"
                        + "SERVER: Standin/1.0 UPnP/1.1 LocalUpnpRouter/1.0\r\n"
                        + "LOCATION: http://127.0.0.1:" + http.getAddress().getPort() + "/rootDesc.xml\r\n"
                        + "\r\n";
                byte[] bytes = reply.getBytes(StandardCharsets.US_ASCII);
                ssdp.send(new DatagramPacket(bytes, bytes.length, packet.getSocketAddress()));
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next one
            }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            byte[] body = readAll(ex.getRequestBody());
            if (path.equals("/rootDesc.xml") && method.equals("GET")) {
                send(ex, 200, "<?xml version=\"1.0\"?>"
                        + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
                        + "<device><deviceType>urn:schemas-upnp-org:device:InternetGatewayDevice:1</deviceType>"
                        + "<friendlyName>" + FRIENDLY_NAME + "</friendlyName><manufacturer>" + MANUFACTURER + "</manufacturer>"
                        + "<modelName>" + MODEL_NAME + "</modelName><modelNumber>" + MODEL_NUMBER + "</modelNumber>"
                        + "<UDN>uuid:00000000-0000-0000-0000-000000000001</UDN>"
                        + "<deviceList><device><deviceType>urn:schemas-upnp-org:device:WANDevice:1</deviceType>"
                        + "<serviceList><service><serviceType>urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1</serviceType>"
                        + "<serviceId>urn:upnp-org:serviceId:WANCommonIFC1</serviceId>"
                        + "<SCPDURL>/WANCfg.xml</SCPDURL><controlURL>/ctl/CommonIfCfg</controlURL><eventSubURL>/evt/CommonIfCfg</eventSubURL>"
                        + "</service></serviceList></device></deviceList></device></root>");
            } else if (path.equals("/ctl/CommonIfCfg") && method.equals("POST")) {
                String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPACTION"));
                String name = action.substring(action.indexOf('#') + 1).replace("\"", "");
                soapActions.add(name);
                String value;
                if (name.equals("GetTotalBytesSent")) {
                    value = "<NewTotalBytesSent>" + bytesSent + "</NewTotalBytesSent>";
                } else if (name.equals("GetTotalBytesReceived")) {
                    value = "<NewTotalBytesReceived>" + bytesReceived + "</NewTotalBytesReceived>";
                } else {
                    send(ex, 500, "<s:Envelope><s:Body><s:Fault><faultstring>Invalid Action</faultstring></s:Fault></s:Body></s:Envelope>");
                    return;
                }
                send(ex, 200, "<?xml version=\"1.0\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\">"
                        + "<s:Body><u:" + name + "Response xmlns:u=\"urn:schemas-upnp-org:service:WANCommonInterfaceConfig:1\">"
                        + value + "</u:" + name + "Response></s:Body></s:Envelope>");
            } else {
                send(ex, 404, "Not found");
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
