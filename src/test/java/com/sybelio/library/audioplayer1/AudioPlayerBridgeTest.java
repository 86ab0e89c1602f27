/*
 * Drives the audio bridge and AudioPlayService over Robolectric's ShadowMediaPlayer. Playing a
 * local file must report load and play states to the page and finish with "ended", pause and stop
 * must be reported, and two play clicks on the service must toggle between play and pause. Every
 * test reads state from the shared AudioPlayManager singleton, so tearDown stops all players to
 * keep one test's items out of the next. Playback moves forward only as the main looper is idled.
 */
package com.sybelio.library.audioplayer1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sybelio.library.audioplayer1.bridge.AudioPlayerBridge;
import com.sybelio.library.audioplayer1.bridge.StatusCallback;
import com.sybelio.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerBridgeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String path;

    /** Keeps the state code of every status the bridge sends to the page. */
    static class Page implements StatusCallback {
        final List<String> states = new ArrayList<>();

        @Override
        public void onVolumeLow() {
        }

        @Override
        public void onPlayStatus(Object[] args) {
            // args[1] holds the state string; the other slots are ignored.
            states.add((String) args[1]);
        }

        @Override
        public void onLoadStatus(Object[] args) {
            states.add((String) args[1]);
        }
    }

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Every data source gets a 2500 ms duration and no prepare delay, whatever file is played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        File file = folder.newFile("word.mp3");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The media info comes from the provider above, not from these bytes.
            out.write(new byte[2048]);
        }
        path = file.getAbsolutePath();
    }

    @After
    public void tearDown() {
        AudioPlayManager.getInstance().stopAll();
    }

    private void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void fileAudioPlaysReportsProgressAndEnds() {
        Page page = new Page();
        AudioPlayerBridge bridge = new AudioPlayerBridge(page, true);

        bridge.playAudio(path);
        // One idle is needed before the state reads Play.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayState.Play, AudioPlayManager.getInstance().getState(path));
        // Together the two steps make 3100 ms, past the 2500 ms duration, so the item ends.
        advance(1100);
        advance(2000);

        // containsAll checks presence, not order, and the message prints the whole list if it
        // fails.
        assertTrue(page.states.toString(), page.states.containsAll(java.util.Arrays.asList("loading", "loaded", "init", "playing")));
        assertEquals("ended", page.states.get(page.states.size() - 1));
        // a finished item is dropped, so the next play starts afresh
        assertEquals(PlayState.Null, AudioPlayManager.getInstance().getState(path));
        bridge.detach();
    }

    @Test
    public void pauseIsReportedAndAStopWithoutStopNoticeReadsAsEnded() {
        Page page = new Page();
        AudioPlayerBridge bridge = new AudioPlayerBridge(page, false);
        bridge.playAudio(path);
        shadowOf(Looper.getMainLooper()).idle();

        bridge.pauseAudio(path);
        // The pause is reported at once, with no idle.
        assertEquals("paused", page.states.get(page.states.size() - 1));
        bridge.stopAudio(path);
        // With the bridge built with false, a stop is reported as ended.
        assertEquals("ended", page.states.get(page.states.size() - 1));
        bridge.detach();
    }

    @Test
    public void playClicksOnTheServiceToggleBetweenPlayAndPause() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayService.class)
                .putExtra(AudioPlayService.EXTRA_PLAY_PATH, path)
                .putExtra(AudioPlayService.EXTRA_CLICK_TYPE, AudioPlayService.CLICK_TYPE_PLAY);
        // Only created here; each startCommand below delivers the same intent again with a new
        // start id.
        ServiceController<AudioPlayService> service = Robolectric.buildService(AudioPlayService.class, intent).create();

        service.startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PlayState.Play, AudioPlayManager.getInstance().getState(path));

        // A second click on the same path pauses, again with no idle.
        service.startCommand(0, 2);
        assertEquals(PlayState.Pause, AudioPlayManager.getInstance().getState(path));
        // The service is destroyed here; tearDown still stops all players.
        service.destroy();
    }
}
