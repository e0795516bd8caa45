/*
 * Measures upload throughput by POSTing a fixed random payload repeatedly to a URL. The static
 * runPreTest sends growing bodies until about three seconds have passed and stores the last size
 * in the shared contentLength, which each UploadThread reads when a round starts. Each thread
 * opens its connection, marks itself prepared, spins until setReady(true), then writes the payload
 * until the content length is reached and adds the server-reported byte count to its total. It
 * repeats under new retry URLs until cancel() sets aborted, or until a non-200 response does so
 * for small or chunked uploads, and then marks itself done.
 */
package com.bradania.android.sdk.speedtest.runner;

import com.bradania.android.sdk.Public.EDebug;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.util.UUID;

@SuppressWarnings("deprecation")
public class UploadThread extends Thread implements WorkerThread {

    public static int chunkSize = 4 * 1024;
    private static SecureRandom random = new SecureRandom();
    /**
     * Shared by all threads and read when each upload round starts; the synchronized accessors
     * below guard it.
     */
    private static int contentLength = 32 * 1024;
    private static int preTestThresholdMs = 3000;
    /**
     * Built once from alphanumeric ASCII, so its byte length equals chunkSize (4096) and every
     * write sends exactly that many bytes.
     */
    public static String payload = generatePayload(chunkSize);
    private int threadId;
    private volatile boolean done = false;
    private volatile long bytesUploaded = 0;
    private boolean chunked = false;
    private volatile boolean started = false;
    private volatile boolean prepared = false;

    private String url;
    private volatile Boolean aborted;

    public UploadThread(int threadId, String url) {
        this.threadId = threadId;
        this.url = url;
        aborted = false;
    }

    private static String addRetryParam(String url) {
        String newUrl = url.contains("&retry=") ? url.substring(0, url.lastIndexOf("&retry=")) : url;
        return newUrl + "&retry=" + UUID.randomUUID().toString();
    }

    /**
     * Accepts any value; runPreTest sets 0 here when the server rejects the pre-test.
     */
    public static synchronized void setContentLength(int newContentLength) {
        contentLength = newContentLength;
    }

    private void setBytesUploaded(long bytesUploaded) {
        this.bytesUploaded = bytesUploaded;
    }

    public static void setContentLengthFromSize(Integer dataSizeKB) {

        // Maps the expected data size to a body size. For example, 5000 KB falls in the
        // below-16000 band and gives 32 KB, while 250000 KB or more gives 2 MB.
        Integer contentLength =
                dataSizeKB < 1000 ? 8 * 1024 :
                        dataSizeKB < 4000 ? 16 * 1024 :
                                dataSizeKB < 16000 ? 32 * 1024 :
                                        dataSizeKB < 32000 ? 64 * 1024 :
                                                dataSizeKB < 50000 ? 128 * 1024 :
                                                        dataSizeKB < 100000 ? 256 * 1024 :
                                                                dataSizeKB < 250000 ? 512 * 1024 :
                                                                        2048 * 1024;

        setContentLength(contentLength);
    }

    public static String generatePayload(int length) {
        char[] chars = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    public static synchronized int getContentLength() {
        return contentLength;
    }

    /**
     * startTime must stay the same across rounds, because each round measures elapsed time from it
     * against preTestThresholdMs to decide whether to double.
     */
    public static int runPreTest(String url, Integer contentLength, long startTime) {

        if (contentLength == null)
            contentLength = 32768;

        try {

            EDebug.l("UploadWorkerThread::startPreTestUsingContentLength() -> " + url + " | " + Thread.currentThread().getName() + " " + android.os.Process.myTid());

            // Each round replaces the previous retry parameter, so the server sees a new URL every
            // time.
            url = addRetryParam(url);

            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");

            OutputStream os = null;
            try {
                os = urlConnection.getOutputStream();
                // The loop runs contentLength / chunkSize + 1 times, so a contentLength of 32768
                // sends nine 4096-byte payloads, 36864 bytes in all.
                for (int i = 0; i <= contentLength / chunkSize; i++) {
                    os.write(payload.getBytes());
                }
                os.flush();
            } catch (Exception e) {
                urlConnection.disconnect();
                throw e;
            } finally {
                if (os != null) os.close();
            }

            try {
                int code = urlConnection.getResponseCode();

                EDebug.l("UploadWorkerThread::startPreTestUsingContentLength(): getResponseCode -> " + code);

                // A rejected or unreadable response ends the pre-test at once with a content
                // length of 0.
                if (code != 200) {
                    setContentLength(0);
                    return getContentLength();
                }
            } catch (Exception e) {
                EDebug.l(e);
                setContentLength(0);
                return getContentLength();
            } finally {
                urlConnection.disconnect();
            }

        } catch (Exception e) {
            // Failures while connecting or writing are only logged, and the size still doubles
            // below.
            EDebug.l(e);
        }

        EDebug.l("UploadWorkerThread::startPreTestUsingContentLength(): STOP -> " + Thread.currentThread().getName() + " " + android.os.Process.myTid() +
                " | contentLength: " + contentLength);

        long duration = System.currentTimeMillis() - startTime;
        // For example, starting at 32768, the rounds send 32768, 65536, 131072 and so on. The
        // first round that ends three seconds or more after startTime fixes its own size as the
        // result.
        if (duration < preTestThresholdMs) {
            return runPreTest(url, contentLength * 2, startTime);
        }

        // Rounds down to a whole number of payloads, so sizes already doubled from a multiple of
        // 4096 stay unchanged.
        setContentLength((contentLength / chunkSize) * chunkSize);

        EDebug.l("UploadWorkerThread::startPreTestUsingContentLength(): finalContentLength: " + getContentLength());

        return getContentLength();
    }

    private void runTest() {
        try {

            EDebug.l("UploadWorkerThread::startTestUsingContentLength() -> " + url + " | " + Thread.currentThread().getName() + " " + android.os.Process.myTid());

            int testContentLength = getContentLength();

            HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setConnectTimeout(5000);
            urlConnection.setReadTimeout(5000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");

            if (!chunked) {
                // In fixed-length mode the bytes written must equal this length. The write loop
                // below sends whole payloads, which matches when the length is a multiple of 4096,
                // as the sizes this class computes are.
                urlConnection.setFixedLengthStreamingMode(testContentLength);
            }

            // isPrepared turns true here, before the wait, so callers can tell the connection is
            // configured while the thread is still blocked on started.
            setPrepared(true);

            // Wait for a command to continue
            while (!started) {
                EDebug.l("UploadWorkerThread:: #" + threadId + " Waiting for a command...");

                try {
                    Thread.sleep(10);
                } catch (Exception e) {
                    EDebug.l(e);
                }
            }

            OutputStream os = urlConnection.getOutputStream();
            int sizeWrittenSoFar = 0;
            int chunkSize = payload.getBytes().length;

            try {
                // Writes whole payloads until at least testContentLength bytes are sent; a content
                // length of 0 writes nothing.
                while (sizeWrittenSoFar < testContentLength) {
                    os.write(payload.getBytes());
                    sizeWrittenSoFar += chunkSize;
                }

                os.flush();
                os.close();

            } catch (Exception e){
                EDebug.l(e);
            }

            int code = urlConnection.getResponseCode();

            EDebug.l("UploadWorkerThread::startTestUsingContentLength(): getResponseCode -> " + code);

            if (code == 200) {
                BufferedReader rd = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                String line;
                StringBuilder result = new StringBuilder();
                try {
                    while ((line = rd.readLine()) != null) {
                        result.append(line);
                    }
                } finally {
                    rd.close();
                }

                int uploadedBytes = sizeWrittenSoFar;
                try {
                    // Expects a body such as key=NUMBER and takes the number after the first '='.
                    // If that fails, the bytes written are counted instead.
                    uploadedBytes = Integer.parseInt(result.toString().split("=")[1]);
                } catch (Exception e) {
                    EDebug.l("UploadWorkerThread: Unable to parse server result");
                }

                EDebug.l("UploadWorkerThread: Bytes uploaded -> " + uploadedBytes);

                // Adds to the running total, so bytesUploaded grows across every retry round.
                setBytesUploaded(getBytesTransferred() + uploadedBytes);
            }

            // Only small or chunked uploads close the connection here
            if (getContentLength() <= 260 * 1024 || chunked) {

                if (code != 200) {
                    aborted = true;
                }

                urlConnection.disconnect();
            }

            // Large non-chunked uploads never set aborted above, so for them only cancel() ends
            // the repeat rounds.
            if (!aborted) {
                // upload again with a new retry parameter until aborted
                if (threadId == -1) throw new Exception("RECURSIVE CALL FOR -1 THREAD");

                url = addRetryParam(url);

                EDebug.l("UploadWorkerThread:: !!! run RECURSIVE CALL %d|%s", threadId, url);

                urlConnection.disconnect();

                // Each round recurses on the same thread. The return keeps outer frames from
                // setting done, so only the innermost round marks the thread finished.
                runTest();

                return;
            }

        } catch (Exception e) {
            EDebug.l(e);
        }

        EDebug.l("UploadWorkerThread::Stop:%d:%s", threadId, url);
        done = true;
    }

    @Override
    public long getBytesTransferred() {
        return bytesUploaded;
    }

    @Override
    public void setReady(boolean ready) {
        started = ready;
    }

    @Override
    public void cancel() {
        aborted = true;
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    public void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public boolean isPrepared() {
        return prepared;
    }

    @Override
    public void run() {
        runTest();
    }
}
