/*
 * Estimates video streaming quality by downloading a media URL on a background thread while
 * modelling a player. The modelled player starts once two seconds of media are buffered, stalls
 * when its consumption catches up with the download, and resumes when two seconds are buffered
 * again. measureVideo starts the download, polls until it stops or a timeout passes, then reports
 * the collected fields as a string of |Key=value pairs. measureUrl and measureFromParams parse
 * pipe-separated parameters first; measureFromParams also samples throughput to choose a low,
 * normal or high URL. The download thread and the poller share the counters under the object's
 * lock, with playing as the volatile stop flag.
 */
package com.bradania.android.sdk.probe;

import android.media.MediaMetadataRetriever;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.bradania.android.sdk.Public.EDebug;
import com.bradania.android.sdk.config.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.regex.Pattern;

public class VideoPlaybackTest {
    private String url;

    /**
     * Total bytes downloaded so far. The local bytesRead in startDownload shadows it and holds
     * only the latest chunk size.
     */
    private long bytesRead = 0;
    /**
     * Buffer target in seconds of media: the threshold is this many seconds at expectedRate bytes
     * per ms, times 1000.
     */
    private long bufferMultiplier = 2;
    private long downloadStartTime = 0;
    private double bufferThreshold = 0;
    private double expectedRate = 0;
    /**
     * Despite its name, this is set while the modelled player is consuming buffered bytes. It is
     * cleared when the player has consumed everything downloaded, that is, on a stall.
     */
    private boolean rebuffering = false;
    private volatile boolean playing = true;
    private boolean playbackStarted = false;
    private long requestStartTime = 0;
    /**
     * Bytes the modelled player has consumed, recomputed from rebufferTime and expectedRate. It is
     * not updated while stalled.
     */
    private double playedBytes = 0;

    /**
     * Rates are in kbit/s: 8 times bytes divided by milliseconds gives bits per ms.
     */
    public double playerStartDataRate = 0;
    public double playerDataRate = 0;
    public int playingFails = 0;
    public int rebufferEvents = 0;
    public long timeToFirstByte = 0;
    /**
     * Milliseconds from request start to playback start. A value of 0 means playback never
     * started, which measureVideo reports as a failure.
     */
    public long startTime = 0;
    public long timeBeforeFail = 0;
    /**
     * Accumulated milliseconds spent in the consuming state, not stalled time.
     */
    public long rebufferTime = 0;
    private long lastUpdateTime = 0;

    public String bitRate;
    public String videoHeight;

    public VideoPlaybackTest(String url){
        this.url = url;
    }

    /**
     * Maps a kbit/s rate to the highest resolution it supports, using strict bounds. For example,
     * 9000 gives 1080, exactly 8192 gives 720, and 256 or less gives 0.
     */
    public static Integer resolutionForRate(double rate) {
        if (rate > 35840) return 2160;
        else if (rate > 16384) return 1440;
        else if (rate > 8192) return 1080;
        else if (rate > 5120) return 720;
        else if (rate > 2560) return 480;
        else if (rate > 1020) return 360;
        else if (rate > 256) return 144;
        else return 0;
    }

    public static String measureFromParams(String params) throws InterruptedException {
        StringBuilder res = new StringBuilder();

        final int BUFFER_SIZE = 32*1024;
        byte[] data = new byte[BUFFER_SIZE];

        long timeout = 20000;
        String lowUrl = "";
        String highUrl = "";
        String url = "";

        // Pattern.quote is needed because a bare | is regex alternation and would split between
        // every character. Unknown keys are ignored, a repeated key keeps its last value, and
        // timeout defaults to 20000 ms.
        String[] urlParams = params.split(Pattern.quote("|"));
        for(String param : urlParams){
            if(param.startsWith("normalUrl=")) url = param.substring(10);
            if(param.startsWith("lowUrl=")) lowUrl = param.substring(7);
            if(param.startsWith("highUrl=")) highUrl = param.substring(8);
            if(param.startsWith("timeout=")) timeout = Long.parseLong(param.substring(8));
        }

        InputStream is = null;
        HttpURLConnection urlConnection = null;
        double rate = 0;

        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(8000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setUseCaches(false);
            // Caching is off and the connection closes after use, so the sample measures a fresh
            // network transfer.
            urlConnection.setRequestProperty("Connection", "close");
            is = urlConnection.getInputStream();

            long dataRead = 0;
            long startTime = System.currentTimeMillis();
            int bytesRead;

            // The rate is sampled once, after more than two seconds of reading; reaching the end earlier leaves it at 0
            while ((bytesRead = is.read(data)) != -1) {
                dataRead += bytesRead;
                double elapsedTime = System.currentTimeMillis() - startTime;
                if (elapsedTime > 2000) {
                    // Bits per millisecond, which is kbit/s. For example, 3000000 bytes after 2100
                    // ms gives 24000000 / 2100 ≈ 11429.
                    rate = (8 * dataRead) / (elapsedTime * 1.0);
                    break;
                }
            }

            is.close();

        }catch(Exception e){
            res.append("|PlayingStatus=fail");
            EDebug.logThrowable(e);
        }finally {
            if (urlConnection != null) urlConnection.disconnect();
        }

        // With the example rate of 11429 neither bound applies, so the normal URL is measured.
        // Above 16384 the high URL is used, and below 8192 the low one. A rate of 0 returns only
        // what was appended above.
        if (rate > 0) {
            String mediaUrl;
            if(rate > 16384) mediaUrl = highUrl;
            else if(rate < 8192) mediaUrl = lowUrl;
            else mediaUrl = url;
            return measureVideo(mediaUrl, timeout);
        }
        else return res.toString();
    }

    /**
     * Runs the download on a separate thread and polls every 200 ms until it stops or the timeout
     * passes; the stop is taken under the test's lock, after which the download thread writes no results.
     */
    public static String measureVideo(String url, long timeout) throws InterruptedException {
        StringBuilder res = new StringBuilder();

        long startTime = System.currentTimeMillis();
        VideoPlaybackTest videoDownload = new VideoPlaybackTest(url);

        new Thread(videoDownload::startDownload).start();

        while(videoDownload.playing && (System.currentTimeMillis() - startTime < timeout)) Thread.sleep(200);
        // Stopping under the lock after the loop also covers the timeout case, where the download
        // is still running.
        videoDownload.finishMeasurement();

        if (videoDownload.startTime == 0) {
            res.append("|TimeBeforeFail=").append(videoDownload.timeBeforeFail);
            res.append("|PlayingStatus=fail");
            return res.toString();
        }

        // The better of the startup rate and the final rate picks the suggested height.
        double optPlayerRate = Math.max(videoDownload.playerStartDataRate, videoDownload.playerDataRate);

        // Time after startup. For example, timeout 20000 and startTime 1500 give 18500;
        // subtracting 12000 ms of consumption leaves 6500 ms stalled, which is reported below as
        // rebufferTime.
        long playingTime = timeout - videoDownload.startTime;
        long displayPlayingTime = playingTime;
        playingTime -= videoDownload.rebufferTime;

        res.append("|OptPlayerHeight=").append(VideoPlaybackTest.resolutionForRate(optPlayerRate));

        res.append("|ttfb=").append(videoDownload.timeToFirstByte);

        // Skipped if the bitrate metadata was missing, because bitRate is then null.
        if (videoDownload.bitRate != null) {
            // The metadata bitrate is in bit/s, so dividing by 1000 reports kbit/s.
            double bitRate = Double.parseDouble(videoDownload.bitRate);
            res.append("|PlayingBitRate=").append(CommonUtils.formatTwoDecimals(bitRate / 1000));
        }

        res.append("|VideoHeight=").append(videoDownload.videoHeight);

        res.append("|PlayerStartDataRate=").append(CommonUtils.formatTwoDecimals(videoDownload.playerStartDataRate));
        res.append("|PlayerDataRate=").append(CommonUtils.formatTwoDecimals(videoDownload.playerDataRate));

        res.append("|StartTime=").append(videoDownload.startTime);
        res.append("|PlayingFails=").append(videoDownload.playingFails);
        res.append("|BytesRead=").append(videoDownload.bytesRead);

        // Failures report at least one rebuffer event even when none was counted.
        if (videoDownload.playingFails > 0) {
            res.append("|TimeBeforeFail=").append(videoDownload.timeBeforeFail);
            res.append("|FailsAtRebuffer=1");
            res.append("|PlayingStatus=fail");
            if(videoDownload.rebufferEvents == 0) res.append("|rebufferEvents=1");
            else res.append("|rebufferEvents=").append(videoDownload.rebufferEvents);
            if(playingTime >= 0) {
                res.append("|rebufferTime=").append(playingTime);
                if(videoDownload.rebufferTime > 0) {
                    // Ratio of stalled time to consuming time; with the example, 6500 / 12000
                    // gives about 0.54.
                    res.append("|rebufferRate=").append(CommonUtils.formatTwoDecimals((double) playingTime / videoDownload.rebufferTime));
                }
            }
        } else {
            // Without stalls, the whole post-startup time is reported as playing time. Otherwise,
            // PlayingTime is the accumulated consumption time and rebufferTime is the stalled
            // remainder.
            if(videoDownload.rebufferEvents == 0){
                res.append("|rebufferTime=").append(0);
                res.append("|PlayingTime=").append(displayPlayingTime);
            } else{
                res.append("|PlayingTime=").append(videoDownload.rebufferTime);
                res.append("|rebufferTime=").append(playingTime);
            }
            res.append("|rebufferEvents=").append(videoDownload.rebufferEvents);
            res.append("|FailsAtRebuffer=0");
            if (videoDownload.rebufferEvents > 0 && videoDownload.rebufferTime > 0)
                res.append("|rebufferRate=").append(CommonUtils.formatTwoDecimals((double) playingTime / videoDownload.rebufferTime));
            else res.append("|rebufferRate=0");
            res.append("|PlayingStatus=success");
        }
        return res.toString();
    }

    /**
     * Takes url= and timeout= from pipe-separated parameters, with the same 20000 ms default, and
     * measures without the throughput sample.
     */
    public static String measureUrl(String params) throws InterruptedException {
        String url = "";
        long timeout = 20000;

        String[] paramArray = params.split(Pattern.quote("|"));
        for(String param : paramArray){
            if(param.startsWith("url=")) url = param.substring(4);
            if(param.startsWith("timeout=")) timeout = Long.parseLong(param.substring(8));
        }
        return measureVideo(url, timeout);
    }

    /**
     * Runs under the lock after each chunk. While consuming, playedBytes grows with elapsed time
     * at expectedRate. At 100 bytes per ms, 3000 ms of consumption has used 300000 bytes; if no
     * more than that has arrived, it is a stall and rebufferEvents goes up.
     */
    private void updatePlayback() {
        if(rebuffering){
            // lastUpdateTime is 0 only before the first update, so no elapsed time is added then.
            if(lastUpdateTime > 0) this.rebufferTime += ((System.currentTimeMillis() - lastUpdateTime));
            playedBytes = this.rebufferTime * expectedRate;
            if(playedBytes >= this.bytesRead) {
                this.rebuffering = false;
                this.rebufferEvents++;
            }
        } else {
            // Playback starts once the first threshold of bytes has arrived, recording the startup
            // delay and the download rate up to that point.
            if (!playbackStarted) {
                if (bytesRead >= bufferThreshold) {
                    this.startTime = System.currentTimeMillis() - requestStartTime;
                    this.playerStartDataRate = (8 * bytesRead) / ((System.currentTimeMillis() - downloadStartTime) * 1.0);
                    startRebuffering();
                }
            } else {
                // After a stall, playback resumes only when a full threshold beyond the consumed
                // bytes is buffered again.
                if ((bytesRead - playedBytes) >= bufferThreshold) {
                    startRebuffering();
                }
            }
        }
        lastUpdateTime = System.currentTimeMillis();
    }

    private void startRebuffering() {
        playbackStarted = true;
        rebuffering = true;
    }

    /**
     * Synchronized with the download loop, so once playing is false no further chunk is counted. A
     * rate already set by a finished download is kept; otherwise the average up to now is used.
     */
    private synchronized void finishMeasurement() {
        if(this.playerDataRate == 0) {
            this.playerDataRate = (8 * bytesRead) / ((System.currentTimeMillis() - downloadStartTime) * 1.0);
        }
        playing = false;
    }

    public void startDownload() {
        final int BUFFER_SIZE = 32*1024;
        byte[] data = new byte[BUFFER_SIZE];
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration;
        try {
            // Metadata is read first. Any failure here ends the test before the timed request,
            // leaving startTime and timeBeforeFail at 0.
            mediaMetadataRetriever.setDataSource(url, new HashMap<>());

            String length = (mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            // Duration is in milliseconds; missing metadata makes parseLong throw, which is
            // recorded as a playback failure.
            duration = Long.parseLong(length);
            bitRate = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
            videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            synchronized (this) {
                // Only the first stopper records the failure, so a failure after measureVideo has
                // stopped the test changes nothing.
                if (playing) {
                    this.playing = false;
                    this.playingFails++;
                }
            }
            EDebug.logThrowable(e);
            return;
        } finally {
            try{
                // Release errors are ignored so they cannot turn a success into a failure or
                // replace the original exception.
                mediaMetadataRetriever.release();
            }catch (Exception ignored){
            }
        }

        // Timing starts after the metadata read, so startTime and timeToFirstByte exclude it.
        requestStartTime = System.currentTimeMillis();
        InputStream is = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(url).openConnection());
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(false);
            urlConnection.setConnectTimeout(8000);
            urlConnection.setReadTimeout(8000);
            urlConnection.setRequestMethod("GET");
            urlConnection.setDefaultUseCaches(false);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty("Connection", "close");
            is = urlConnection.getInputStream();

            // Bytes per millisecond; e.g. 10000000 bytes over 100000 ms gives 100, so the
            // threshold is 2 * 100 * 1000 = 200000 bytes. An unknown length (-1) falls back to the
            // bitrate metadata, converted from bit/s to bytes/ms.
            int contentLength = urlConnection.getContentLength();
            if (contentLength > 0) this.expectedRate = (contentLength / (duration * 1.0));
            else if (bitRate != null) this.expectedRate = Double.parseDouble(bitRate) / 8000;
            else throw new IOException("Content length and bitrate unknown");
            this.bufferThreshold = bufferMultiplier*this.expectedRate*1000;

            int bytesRead;

            // Measured once the response stream is open and the rate is set, before any body bytes
            // are read.
            this.timeToFirstByte = System.currentTimeMillis() - requestStartTime;
            this.downloadStartTime = System.currentTimeMillis();

            // playing is checked after each read and again under the lock, because
            // finishMeasurement may stop the test while a read is blocked.
            while (((bytesRead = is.read(data)) != -1) && playing) {
                synchronized (this) {
                    if (!playing) break;
                    this.bytesRead += bytesRead;
                    updatePlayback();
                }
            }

            synchronized (this) {
                // On a complete download the whole-transfer average is stored, but playing stays
                // true, so measureVideo still waits for its timeout.
                if (playing) this.playerDataRate = (8 * this.bytesRead) / ((System.currentTimeMillis() - downloadStartTime) * 1.0);
            }
            is.close();
        }catch(Exception e){
            synchronized (this) {
                if (playing) {
                    // Records when the failure happened relative to request start. This path also
                    // catches the IOException thrown when both length and bitrate are unknown.
                    this.timeBeforeFail = System.currentTimeMillis() - requestStartTime;
                    this.playing = false;
                    this.playingFails++;
                }
            }
            EDebug.logThrowable(e);
        }finally {
            if (urlConnection != null) urlConnection.disconnect();
        }
    }
}
