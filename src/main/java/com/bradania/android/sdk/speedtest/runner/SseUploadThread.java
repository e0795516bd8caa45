package com.bradania.android.sdk.speedtest.runner;

import android.os.Process;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bradania.android.sdk.Public.EDebug;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;
import okhttp3.sse.EventSources;

/**
 * Upload worker that streams random bytes over one POST while a server-sent event stream reports
 * how many bytes the server has received.
 */
public class SseUploadThread extends Thread implements WorkerThread {

    /**
     * Each write sends this many bytes; the payload strings are built with this length.
     */
    public static int bufferSize = 4096;

    private static SecureRandom random = new SecureRandom();
    private static int chunkSize = 1024 * 32; // 32KB

    private int threadId;
    public static String payload = randomString(bufferSize);

    private volatile boolean finished = false;
    private volatile Boolean stopRequested;
    private EventSource eventSource;


    private long totalBytesLoaded = 0;
    private String host;
    private volatile boolean ready = false;
    private volatile boolean uploading = false;

    /**
     * Sent both as the SSE connect query parameter and as the sc-client-id header, so the server
     * can match upload bytes to this event stream.
     */
    private String clientId = UUID.randomUUID().toString();


    public SseUploadThread(int threadId, String host) {
        this.threadId = threadId;
        this.host = host.replace("https://", "");
        stopRequested = false;
    }


    private static String randomString(int bufferSize) {
        final String candidateChars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        StringBuilder sb = new StringBuilder(bufferSize);

        for (int i = 0; i < bufferSize; i++)
            sb.append(candidateChars.charAt(random.nextInt(candidateChars.length())));

        return sb.toString();
    }

    /**
     * Replaces any earlier retry marker with a fresh UUID, so repeated retries keep exactly one
     * "&retry=" suffix instead of piling them up.
     */
    private static String addRetryParam(String host) {
        if(host.contains("&retry=")) {
            host = host.substring(0, host.lastIndexOf("&retry="));
        }
        return host + "&retry=" + UUID.randomUUID().toString();
    }


    /**
     * Synchronized together with getBytesTransferred so the long written by the SSE callback
     * thread is read whole by other threads.
     */
    private synchronized void setTotalBytesLoaded(long totalBytesLoaded) {
        this.totalBytesLoaded = totalBytesLoaded;
    }


    public static void updateTotalBytesLoaded(SseUploadThread thread, long totalBytesLoaded) {
        thread.setTotalBytesLoaded(totalBytesLoaded);
    }

    /**
     * Despite the name, this installs the platform default host name verifier and default SSL
     * context; plain HTTP connections are left untouched.
     */
    private static void disableSslVerification(HttpURLConnection conn) {
        try {

            if (!(conn instanceof HttpsURLConnection)) {
                return;
            }

            HttpsURLConnection httpsConn = (HttpsURLConnection) conn;

            // Install the platform's host name verifier
            httpsConn.setHostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());

            // Use the platform's default SSL context and its trust managers
            SSLSocketFactory sslSocketFactory = SSLContext.getDefault().getSocketFactory();

            // Install the socket factory into this HttpsURLConnection
            httpsConn.setSSLSocketFactory(sslSocketFactory);
        } catch (Exception e) {
            EDebug.l(e);
        }
    }


    /**
     * Opens the event stream that reports server-side progress; it must exist before uploading so
     * progress is counted from the start.
     */
    private void openSseConnection() {
        String connectUrl = "https://" + host + "/server-http/connect?clientID=" + clientId;

        Request sseRequest = new Request.Builder().url(connectUrl).build();

        OkHttpClient.Builder baseClient = new OkHttpClient.Builder();
        // A zero timeout means no limit, so the long-lived event stream is never cut by the read
        // timeout.
        baseClient.readTimeout(0L, TimeUnit.SECONDS);
        baseClient.retryOnConnectionFailure(true);
        // Restricts the client to HTTP/1.1 only.
        baseClient.protocols(Collections.singletonList(Protocol.HTTP_1_1));

        OkHttpClient sseClient = baseClient.build();

        EventSourceListener listener = new EventSourceListener() {
            @Override
            public void onOpen(EventSource eventSource, Response response) {
                EDebug.l("SSE: onOpen(): " + response.toString());
            }

            @Override
            public void onEvent(EventSource eventSource, String id, String type, String msg) {
                JSONObject jObject;
                try {
                    jObject = new JSONObject(msg);
                    // Messages without an integer totalBytesLoaded field throw and are only
                    // logged, leaving the last reported total unchanged.
                    int totalBytesLoaded = jObject.getInt("totalBytesLoaded");
                    updateTotalBytesLoaded(SseUploadThread.this, totalBytesLoaded);
                } catch (Exception e) {
                    EDebug.l("@ SSE: onMessage(): id -> " + id + " | event -> " + type + " | msg -> " + msg);
                }

            }

            @Override
            public void onClosed(EventSource eventSource) {
                EDebug.l("SSE: onClosed(): " + eventSource);
            }

            @Override
            public void onFailure(EventSource eventSource, Throwable throwable, Response response) {
                // The stream is not retried.
                EDebug.l("SSE: onFailure(): response -> " + response);
            }
        };

        // Prepare the call and start listening for server-sent events
        eventSource = EventSources.createFactory(sseClient).newEventSource(sseRequest, listener);
    }


    /**
     * Cancels the event stream when one was opened.
     */
    private void cancelSseConnection() {
        if(eventSource != null) {
            eventSource.cancel();
        }
    }


    private void uploadChunks() {
        HttpURLConnection connection = null;
        try {

            openSseConnection();

            String url = "https://" + host + "/server-http/upload-sse?a=" + System.currentTimeMillis();

            EDebug.l("UploadWorkerThread::startTestUsingChunks() -> " + url + " | " + Thread.currentThread().getName() + " " + Process.myTid());
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());

            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setRequestMethod("POST");
            connection.setDefaultUseCaches(false);
            connection.setUseCaches(false);
            // Declares a fixed body of 1,048,576,000 bytes (1000 MiB) so the body streams
            // unbuffered; writing past that length makes the stream throw.
            connection.setFixedLengthStreamingMode(1024 * 1024 * 1000);
            connection.setRequestProperty("sc-client-id", clientId);

            disableSslVerification(connection);

            // Marks the thread prepared before blocking, so the coordinator can see it is waiting
            // and then call setReady.
            setUploading(true);
            // Busy-waits in 10 ms steps until setReady(true); ready is volatile, so the change made
            // by another thread is seen here.
            while (!ready) {
                EDebug.l("#" + threadId + " Waiting for a command...");
                try {
                    sleep(10);
                } catch (Exception e) {
                    EDebug.l(e);
                }
            }

            OutputStream os = connection.getOutputStream();

            long elapsedMillis;

            EDebug.l("Connected:%d:%s", threadId, host);

            // A fresh random buffer per connection keeps the body from being repeated verbatim
            // across threads.
            byte[] payloadChunkBytes = randomString(bufferSize).getBytes();
            long start = System.currentTimeMillis();
            // Runs until cancel() sets stopRequested; the check comes after each write, so up to
            // one more 4096-byte chunk may be sent after cancel.
            while (true) {
                os.write(payloadChunkBytes, 0, bufferSize);
                os.flush();

                if (stopRequested) {
                    elapsedMillis = System.currentTimeMillis() - start;

                    cancelSseConnection();
                    connection.disconnect();
                    EDebug.l("run:Break:%d:%s|%d", threadId, host, elapsedMillis);
                    break;
                }

            }

            // Retries the upload with a new retry marker when the loop ends without a stop
            // request; thread -1 is refused a retry and ends through the exception path.
            if (!stopRequested) {
                if (threadId == -1) {
                    throw new Exception("RECURSIVE CALL FOR -1 THREAD");
                }
                host = addRetryParam(host);
                EDebug.l("!!! run RECURSIVE CALL %d|%s", threadId, host);
                connection.disconnect();
                uploadChunks();

                return;
            }
        } catch (Exception e) {
            EDebug.l(e);
            cancelSseConnection();
            if (connection != null) {
                connection.disconnect();
            }
        }
        EDebug.l("run:Stop:%d:%s", threadId, host);
        EDebug.l("UploadWorkerThread STOP -> " + Thread.currentThread().getName() + " " + Process.myTid());
        // Set on both normal stop and exception, so isDone turns true whatever way the upload
        // ends.
        finished = true;
    }

    @Override
    public synchronized long getBytesTransferred() {
        return totalBytesLoaded;
    }

    @Override
    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public void cancel() {
        stopRequested = true;
    }


    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    @Override
    public boolean isDone() {
        return finished;
    }

    @Override
    public boolean isPrepared() {
        return uploading;
    }

    @Override
    public void run() {
        uploadChunks();
    }
}
