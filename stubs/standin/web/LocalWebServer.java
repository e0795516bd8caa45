/*
 * Stand-in for the web servers that the speed-test SDK's probe tests (com.bradania ... probe.*)
 * load from: one HTTP server on 127.0.0.1 serving video files for the video playback test and a
 * page for the page-load test, paced to a link speed (bytes per second, 1.5 MB/s unless set), so
 * these tests run without leaving the machine.
 *
 * GET /video/<name>.mp4   VIDEO_BYTES of video data (a clip of VIDEO_DURATION_MS at VIDEO_BITRATE,
 *                         VIDEO_HEIGHT lines high), Content-Length set
 * GET /<path>.html        a small HTML page that loads /style.css
 * GET /style.css          its style sheet
 */
package standin.web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LocalWebServer {
    public static final int VIDEO_BYTES = 4_000_000;
    public static final long VIDEO_DURATION_MS = 10_000;
    public static final int VIDEO_BITRATE = 3_200_000;
    public static final int VIDEO_HEIGHT = 720;
    public static final String PAGE_TITLE = "Local page";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "local-web-server");
        t.setDaemon(true);
        return t;
    });
    private final byte[] video = new byte[VIDEO_BYTES];
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private volatile long bytesPerSecond = 1_500_000L;

    private LocalWebServer() throws IOException {
        new Random(7).nextBytes(video);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 16);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static LocalWebServer start() throws IOException {
        LocalWebServer server = new LocalWebServer();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** e.g. "http://127.0.0.1:40123". */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void setBytesPerSecond(long bytesPerSecond) {
        this.bytesPerSecond = bytesPerSecond;
    }

    /** The paths asked for, in order. */
    public List<String> requests() {
        return requests;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream body = ex.getRequestBody()) {
            body.readAllBytes();
            String path = ex.getRequestURI().getPath();
            requests.add(path);
            if (path.startsWith("/video/") && path.endsWith(".mp4")) {
                ex.getResponseHeaders().set("Content-Type", "video/mp4");
                ex.sendResponseHeaders(200, video.length);
                try (OutputStream out = ex.getResponseBody()) {
                    long start = System.nanoTime();
                    for (int sent = 0; sent < video.length; sent += 16 * 1024) {
                        int n = Math.min(16 * 1024, video.length - sent);
                        out.write(video, sent, n);
                        pace(start, sent + n);
                    }
                } catch (IOException closedByClient) {
                    // the player stops reading when its time is up
                }
            } else if (path.endsWith(".html")) {
                send(ex, "text/html", "<!DOCTYPE html><html><head><title>" + PAGE_TITLE + "</title>"
                        + "<link rel=\"stylesheet\" href=\"/style.css\"></head><body><h1>" + PAGE_TITLE + "</h1></body></html>");
            } else if (path.equals("/style.css")) {
                send(ex, "text/css", "body{font-family:sans-serif}");
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } finally {
            ex.close();
        }
    }

    private void pace(long start, long bytes) {
        long wait = start + bytes * 1_000_000_000L / bytesPerSecond - System.nanoTime();
        if (wait > 0) {
            try {
                Thread.sleep(wait / 1_000_000L, (int) (wait % 1_000_000L));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private static void send(HttpExchange ex, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
