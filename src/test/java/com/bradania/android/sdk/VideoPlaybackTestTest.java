package com.bradania.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaMetadataRetriever;

import com.bradania.android.sdk.probe.VideoPlaybackTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.web.LocalWebServer;

/**
 * The video playback test as a caller runs it (the probe parameters with the video's addresses),
 * against the stand-in web server on 127.0.0.1 at 12 Mbit/s: the line's speed picks the normal
 * video, whose playback is simulated over its download. Robolectric's media framework knows the
 * stand-in's clip as a device's would from its header (length, bit rate, height).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlaybackTestTest {
    private LocalWebServer server;

    @Before
    public void setUp() throws Exception {
        server = LocalWebServer.start();
        for (String name : new String[]{"low", "normal", "high"}) {
            DataSource clip = DataSource.toDataSource(server.url() + "/video/" + name + ".mp4", new HashMap<>());
            ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(LocalWebServer.VIDEO_DURATION_MS));
            ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_BITRATE, String.valueOf(LocalWebServer.VIDEO_BITRATE));
            ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, String.valueOf(LocalWebServer.VIDEO_HEIGHT));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theLineSpeedPicksTheVideoWhichPlaysWithoutStalling() throws Exception {
        String result = VideoPlaybackTest.measureFromParams("normalUrl=" + server.url() + "/video/normal.mp4"
                + "|lowUrl=" + server.url() + "/video/low.mp4"
                + "|highUrl=" + server.url() + "/video/high.mp4"
                + "|timeout=4000");

        Map<String, String> fields = new LinkedHashMap<>();
        for (String field : result.split("\\|")) {
            int eq = field.indexOf('=');
            if (eq > 0) fields.put(field.substring(0, eq), field.substring(eq + 1));
        }
        assertEquals(result, "success", fields.get("PlayingStatus"));
        // the speed probe and the playback both fetched the normal video
        assertEquals(2, server.requests().stream().filter(p -> p.equals("/video/normal.mp4")).count());
        assertEquals(String.valueOf(LocalWebServer.VIDEO_BYTES), fields.get("BytesRead"));
        assertEquals(String.valueOf(LocalWebServer.VIDEO_HEIGHT), fields.get("VideoHeight"));
        assertEquals("3200.00", fields.get("PlayingBitRate"));
        assertEquals("0", fields.get("PlayingFails"));
        assertTrue(Long.parseLong(fields.get("StartTime")) > 0);
        // about 12 Mbit/s (in kbit/s)
        double rate = Double.parseDouble(fields.get("PlayerDataRate"));
        assertTrue("rate " + rate, rate > 8192 && rate < 16384);
    }
}
