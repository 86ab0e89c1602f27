/*
 * Drives JsAudioBridge the way a page would, passing JSON strings to its load, play and pause
 * calls. Every play-channel event the bridge pushes goes into a Page listener for the asserts.
 * ShadowMediaPlayer reports every source as 1500 ms long, so advancing the main looper by 2000 ms
 * carries a fragment to its end. The bridge and the AudioPlayManager singleton are both released
 * after each test, so the singleton's state does not carry into the next test.
 */
package com.sybelio.library.audioplayer2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sybelio.utils.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsAudioBridgeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Playback events the page receives on its play channel. */
    static class Page implements JsonEventListener {
        /**
         * Events in arrival order; the first is expected to be the init event for a loaded
         * fragment.
         */
        final List<JSONObject> played = new ArrayList<>();

        @Override
        public void onPlayState(JSONObject eventInfo) {
            played.add(eventInfo);
        }

        @Override
        public void onBufferState(JSONObject eventInfo) {
        }

        @Override
        public void onLoadState(JSONObject eventInfo) {
        }
    }

    private Page page;
    private JsAudioBridge bridge;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // MediaInfo takes a duration and a preparation delay: 1500 ms long and prepared at once,
        // which is why the ended event reports a duration of 1.5.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1500, 0));
        page = new Page();
        bridge = new JsAudioBridge(page);
    }

    @After
    public void tearDown() {
        bridge.release();
        // The manager is a singleton that outlives each test, so it is released as well as the
        // bridge.
        AudioPlayManager.getInstance().release();
    }

    private JSONObject last() {
        // Throws if no event has arrived yet; every test expects at least one.
        return page.played.get(page.played.size() - 1);
    }

    @Test
    public void pageLoadsAndPlaysAFragmentUntilItEnds() throws Exception {
        File file = folder.newFile("part.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Only the file's existence matters here, since the shadow player never decodes the
            // zero bytes.
            out.write(new byte[1024]);
        }
        bridge.loadAudio(new JSONObject().put("id", "s1").put("url", file.getAbsolutePath()).toString());
        bridge.playAudio(new JSONObject().put("id", "s1").toString());
        // The load and play events are posted to the main looper, so nothing reaches the page
        // until it is idled.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("init", page.played.get(0).getString("state"));
        assertEquals("playing", last().getString("state"));
        assertEquals(PlayState.Play, AudioPlayManager.getInstance().getPlayState("s1"));
        // 2000 ms passes the 1500 ms duration, so the completion callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));

        assertEquals("ended", last().getString("state"));
        assertEquals("s1", last().getString("id"));
        assertEquals(1.5, last().getDouble("duration"), 0.001);
        // Once the fragment ends, the manager no longer reports any state for its id.
        assertEquals(PlayState.Null, AudioPlayManager.getInstance().getPlayState("s1"));
    }

    @Test
    public void commandsForAnUnknownFragmentAnswerNotInitialised() throws Exception {
        // No fragment was ever loaded under this id, so the bridge answers with an error event
        // rather than throwing.
        bridge.pauseAudio(new JSONObject().put("id", "nope").toString());

        assertEquals("error", last().getString("state"));
        assertEquals(30304, last().getInt("errorCode"));
    }
}
