/*
 * Stand-in for the speed-test SDK's servers (com.bradania): one small server on 127.0.0.1 that
 * plays all of them, so a speed test runs without leaving the machine. Point the SDK at it with
 * the system property com.bradania.android.sdk.endpoint = url().
 *
 * HTTP:  POST /servers                   the server list: this server, as speed-test host
 *        GET  /config                    the SDK's config (configJson(): passive-measurement
 *                                        settings for the asking app, no jobs), 404 when unset
 *        GET  /speedtest/image31.jpg     the download file, 64 MB of random bytes
 *        POST /speedtest/upload.php      takes an upload body, answers "size=<bytes read>"
 *        POST /logs                      takes a result log
 *        POST /logPM                     takes passive measurements (gzip + Base64 JSON array)
 *        POST /logDbg                    takes a debug snapshot
 *        POST /logw                      takes a Wi-Fi (LAN) test result
 *        POST /logCI                     takes a connection-issue report
 * UDP:   port 2112                       packet-loss echo: "SCv1|id|seq" comes back as
 *                                        "SCv1|id|seq|<packets received>|<packets sent>"
 * Transfers are paced to a link speed per connection (50 Mbit/s unless set), as a real line
 * would be. The SDK pings the host on TCP port 80, so tests run it there (port 80 needs root).
 */
package standin.speedtest;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

public final class LocalSpeedTestServer {
    public static final int PACKET_LOSS_PORT = 2112;
    private static final long DOWNLOAD_SIZE = 64L * 1024 * 1024;

    private final HttpServer http;
    private final DatagramSocket udp;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "local-speedtest-server");
        t.setDaemon(true);
        return t;
    });
    private final byte[] block = new byte[64 * 1024];
    private volatile long bytesPerSecond = 50_000_000L / 8;
    private volatile int listStatus = 200;
    private volatile String listError = "";

    private final AtomicInteger serverListRequests = new AtomicInteger();
    private final AtomicInteger downloadRequests = new AtomicInteger();
    private final AtomicInteger uploadRequests = new AtomicInteger();
    private final AtomicLong uploadBytes = new AtomicLong();
    private final AtomicInteger echoedPackets = new AtomicInteger();
    private final List<String> logs = new CopyOnWriteArrayList<>();
    private final List<String> passiveLogs = new CopyOnWriteArrayList<>();
    private final List<String> debugLogs = new CopyOnWriteArrayList<>();
    private final List<String> wifiLogs = new CopyOnWriteArrayList<>();
    private final List<String> issueReports = new CopyOnWriteArrayList<>();
    private final List<String> configRequests = new CopyOnWriteArrayList<>();
    private volatile String config = defaultConfig();

    private LocalSpeedTestServer(int port, int packetLossPort) throws IOException {
        new Random(31).nextBytes(block);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 64);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        udp = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), packetLossPort));
    }

    /** Starts the server on 127.0.0.1:{@code port} (0: any free port) and UDP port 2112. */
    public static LocalSpeedTestServer start(int port) throws IOException {
        return start(port, PACKET_LOSS_PORT);
    }

    /**
     * Starts the server on 127.0.0.1:{@code port} and the packet-loss echo on UDP
     * {@code packetLossPort} (0 for either: any free port; the speed test itself needs 2112).
     */
    public static LocalSpeedTestServer start(int port, int packetLossPort) throws IOException {
        LocalSpeedTestServer server = new LocalSpeedTestServer(port, packetLossPort);
        server.http.start();
        server.pool.execute(server::echo);
        return server;
    }

    public void stop() {
        http.stop(0);
        udp.close();
        pool.shutdownNow();
    }

    /** The value for the SDK's endpoint setting, e.g. "http://127.0.0.1:80". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The host name the list gives for this server; the SDK adds no port, so port 80 has none. */
    public String domain() {
        int port = http.getAddress().getPort();
        return port == 80 ? "127.0.0.1" : "127.0.0.1:" + port;
    }

    /** Link speed of each connection, in bytes per second. */
    public void setBytesPerSecond(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    /** Makes the server list fail with this status and body (200 restores the list). */
    public void failServerList(int status, String body) {
        listStatus = status;
        listError = body;
    }

    public int serverListRequests() { return serverListRequests.get(); }
    public int downloadRequests() { return downloadRequests.get(); }
    public int uploadRequests() { return uploadRequests.get(); }
    public long uploadBytes() { return uploadBytes.get(); }
    public int echoedPackets() { return echoedPackets.get(); }
    public List<String> logs() { return logs; }
    /** The passive-measurement uploads, unpacked (each a JSON array of measurements). */
    public List<String> passiveLogs() { return passiveLogs; }
    public List<String> debugLogs() { return debugLogs; }
    /** The Wi-Fi (LAN) test results. */
    public List<String> wifiLogs() { return wifiLogs; }
    /** The connection-issue reports. */
    public List<String> issueReports() { return issueReports; }
    /** The query string of each config request. */
    public List<String> configRequests() { return configRequests; }

    /**
     * The config /config serves from now on ("{pn}" stands for the asking app's package name, the
     * request's "pn"); null answers 404.
     */
    public void setConfig(String json) {
        config = json;
    }

    /**
     * A config in the SDK's format: checked again after an hour; passive measurements on, stored
     * every 60 s and sent in batches of 10, the worker and service sessions 9 minutes long;
     * no probe jobs.
     */
    public static String defaultConfig() {
        return "{\"version\":1,\"checkInterval\":3600,\"maxMobileMB\":100,\"jobs\":[],\"launchJobs\":[],"
                + "\"settings\":{\"passiveMeasurement\":{\"appIds\":[\"{pn}\"],\"maxWorkerSessionTime\":540,"
                + "\"maxWorkerSessionTimeInCharging\":540,\"locationWaitTime\":10,\"passiveEnabled\":true,"
                + "\"uploadAllowed\":true,\"batchSize\":10,\"dataInterval\":60,\"configKey\":\"local\",\"maxValue\":100},"
                + "\"networkRules\":{\"wifiOnly\":false}}}";
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            if (path.equals("/servers")) {
                serverListRequests.incrementAndGet();
                readAll(ex.getRequestBody());
                if (listStatus != 200) {
                    send(ex, listStatus, "text/plain", listError);
                } else {
                    send(ex, 200, "application/json", "[{\"Id\":1,\"Domain\":\"" + domain() + "\",\"Scheme\":\"http\","
                            + "\"DownloadFolderPath\":\"/speedtest/\",\"UploadFolderPath\":\"/speedtest/\",\"Script\":\"php\","
                            + "\"UserIP\":\"127.0.0.1\",\"UserISP\":\"Loopback\","
                            + "\"Location\":{\"City\":\"Localhost\",\"Country\":\"Loopback\",\"CountryCode\":\"ZZ\"}}]");
                }
            } else if (path.equals("/speedtest/image31.jpg") && method.equals("GET")) {
                downloadRequests.incrementAndGet();
                ex.getResponseHeaders().set("Content-Type", "image/jpeg");
                ex.sendResponseHeaders(200, DOWNLOAD_SIZE);
                try (OutputStream out = ex.getResponseBody()) {
                    long start = System.nanoTime();
                    for (long sent = 0; sent < DOWNLOAD_SIZE; sent += block.length) {
                        out.write(block, 0, (int) Math.min(block.length, DOWNLOAD_SIZE - sent));
                        pace(start, sent + block.length);
                    }
                } catch (IOException closedByClient) {
                    // the client stops reading when its time is up
                }
            } else if (path.equals("/speedtest/upload.php") && method.equals("POST")) {
                uploadRequests.incrementAndGet();
                long read = 0;
                long start = System.nanoTime();
                InputStream in = ex.getRequestBody();
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) != -1; ) {
                    read += n;
                    uploadBytes.addAndGet(n);
                    pace(start, read);
                }
                send(ex, 200, "text/plain", "size=" + read);
            } else if (path.equals("/logs") && method.equals("POST")) {
                logs.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "OK");
            } else if (path.equals("/config") && method.equals("GET")) {
                String query = ex.getRequestURI().getRawQuery();
                configRequests.add(query == null ? "" : query);
                String json = config;
                if (json == null) {
                    send(ex, 404, "text/plain", "Not found");
                } else {
                    send(ex, 200, "application/json", json.replace("{pn}", queryParameter(query, "pn")));
                }
            } else if (path.equals("/logPM") && method.equals("POST")) {
                passiveLogs.add(unpack(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                send(ex, 200, "text/plain", "OK");
            } else if (path.equals("/logDbg") && method.equals("POST")) {
                debugLogs.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "OK");
            } else if (path.equals("/logCI") && method.equals("POST")) {
                issueReports.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "OK");
            } else if (path.equals("/logw") && method.equals("POST")) {
                wifiLogs.add(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
                send(ex, 200, "text/plain", "OK");
            } else {
                readAll(ex.getRequestBody());
                send(ex, 404, "text/plain", "Not found");
            }
        } finally {
            ex.close();
        }
    }

    /** Sleeps until {@code bytes} have taken as long as the link speed allows since {@code start}. */
    private void pace(long start, long bytes) {
        long due = start + bytes * 1_000_000_000L / bytesPerSecond;
        long wait = due - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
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

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** A passive-measurement body as the SDK packs it: Base64 of gzip of the JSON. */
    private static String unpack(String body) throws IOException {
        byte[] packed = Base64.getDecoder().decode(body.trim());
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(packed))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** Echoes packet-loss probes with the running counts of packets received and sent. */
    private void echo() {
        byte[] buf = new byte[2048];
        int received = 0;
        int sent = 0;
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                udp.receive(packet);
                received++;
                String probe = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                if (!probe.startsWith("SCv1|")) {
                    continue;
                }
                sent++;
                byte[] reply = (probe + "|" + received + "|" + sent).getBytes(StandardCharsets.US_ASCII);
                udp.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                echoedPackets.incrementAndGet();
            } catch (SocketException closed) {
                return;
            } catch (IOException e) {
                // a bad packet: wait for the next one
            }
        }
    }
}
