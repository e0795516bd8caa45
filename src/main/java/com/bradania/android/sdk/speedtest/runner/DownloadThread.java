/*
 * Downloads one URL over HTTP GET on its own thread and counts the bytes received, so a caller can
 * poll progress through getBytesRead and isFinished. run reads the body in 4096-byte buffers until
 * the stream ends or reachedLimit turns true. When the stream ends first, it pauses, swaps in a
 * fresh retry parameter and calls itself, so the byte count keeps growing across repeated fetches.
 * Each connection also appends the response's CF-Cache-Status value to the shared CacheStatusLog
 * text and stores its connect time in a static field shared by all instances.
 */
package com.bradania.android.sdk.speedtest.runner;

import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.probe.CacheStatusLog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class DownloadThread extends Thread {

    /**
     * Shared by every DownloadThread. Each successful connection overwrites it, so it holds the
     * value of whichever thread connected most recently, in milliseconds.
     */
    private static Long lastConnectTime = 0L;
    private int threadId;
    private String url;
    private boolean stopAfterFirstChunk = false;

    private volatile boolean finished = false;

    private volatile long bytesRead = 0;

    public String cacheStatus = "";
    /**
     * Being volatile, a write from another thread is seen by the read loop, which then breaks and
     * skips the retry round.
     */
    public volatile Boolean reachedLimit = false;

    public DownloadThread(int threadId, String url) {
        this.threadId = threadId;
        this.url = url;
        reachedLimit = false;
    }

    public static Long getLastConnectTime() {
        return lastConnectTime;
    }

    /**
     * Drops everything from the last "&retry=" onward and appends a new random UUID, so repeated
     * calls never stack retry parameters. For example, "...?a=1&retry=abc" becomes
     * "...?a=1&retry=" followed by a new UUID.
     */
    private static String addRetryParam(String url) {
        String newUrl = url.contains("&retry=") ? url.substring(0, url.lastIndexOf("&retry=")) : url;
        return newUrl + "&retry=" + UUID.randomUUID().toString();
    }

    private void setBytesRead(long bytesRead) {
        this.bytesRead = bytesRead;
    }

    public boolean isFinished() {
        return finished;
    }

    public long getBytesRead() {
        return bytesRead;
    }

    @Override
    public void run() {

        try {
            EDebug.l("run:Start:%d:%s", threadId, url);

            long beforeSent = System.currentTimeMillis();

            URLConnection connection = new URL(url).openConnection();
            HttpURLConnection httpConnection = (HttpURLConnection) connection;
            connection.setDoInput(true);
            connection.setDoOutput(false);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            httpConnection.setRequestMethod("GET");
            httpConnection.setDefaultUseCaches(false);
            httpConnection.setUseCaches(false);
            httpConnection.setRequestProperty("Connection", "close");

            try {

                // getHeaderField makes the request and waits for the response headers, so the
                // connect time measured below includes this round trip.
                cacheStatus = httpConnection.getHeaderField("CF-Cache-Status");
                // CacheStatusLog.cacheStatus is shared and grows by one entry per connection,
                // retries included.
                if (cacheStatus != null && !cacheStatus.isEmpty()) {
                    synchronized (CacheStatusLog.class) {
                        CacheStatusLog.cacheStatus += (cacheStatus + ";");
                    }
                }

            } catch (Exception ex) {
                EDebug.l(ex);
            }

            byte[] d = new byte[4096];

            int response;

            try {
                InputStream is = httpConnection.getInputStream();
                // Measured from before openConnection to the moment the body stream is available.
                long connectTime = System.currentTimeMillis() - beforeSent;
                lastConnectTime = connectTime;

                EDebug.l("Connected:%d:%s", threadId, url);

                long t1 = System.currentTimeMillis();

                do {
                    response = is.read(d);

                    if (response != -1) {
                        // Counts only the bytes actually returned by read, which may be fewer than
                        // the 4096-byte buffer.
                        setBytesRead(getBytesRead() + response);

                        if (stopAfterFirstChunk && bytesRead >= 4096) {
                            reachedLimit = true;
                        }

                        if (reachedLimit) {
                            long tt = System.currentTimeMillis() - t1;
                            EDebug.l("run:Break:%d:%s|%d", threadId, url, tt);
                            break;
                        }
                    } else {
                        break;
                    }

                } while (true);

                is.close();

            } catch (Exception e) {
                EDebug.l(e, "run:%d", threadId);
            } finally {
                ((HttpURLConnection) connection).disconnect();
            }

            // If the stream ends before the limit is set, the same file is fetched again under a
            // new retry URL. This repeats by recursion inside the same run(), so every round adds
            // a stack frame; the pause before each round keeps a server that fails at once from
            // adding frames faster than the test's time runs out.
            if (!reachedLimit) {
                // download again with a new retry parameter until the limit is reached
                if (threadId == -1) throw new Exception("RECURSIVE CALL FOR -1 THREAD");

                Thread.sleep(100);
                url = addRetryParam(url);
                EDebug.l("!!! run RECURSIVE CALL %d|%s", threadId, url);
                run();
            }
        } catch (Exception e) {
            EDebug.l(e, "run:%d", threadId);
        }
        EDebug.l("run:Stop:%d:%s", threadId, url);
        EDebug.l("DownloadWorkerThread STOP -> " + Thread.currentThread().getName() + " " + android.os.Process.myTid());
        // Turns true when the innermost retry round returns, after any exception has been logged.
        finished = true;
    }

}
