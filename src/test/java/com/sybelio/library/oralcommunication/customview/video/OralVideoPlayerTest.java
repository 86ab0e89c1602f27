/*
 * Drives the oral video views through a PlaybackController under Robolectric, where the shadowed
 * media player treats the local file URL as a 5000 ms clip that prepares after 100 ms. setUp wires
 * the controller to a simple player view and registers the test as an EventCenter listener for
 * code 11003, so every VideoPlayState the playback code posts is added to states. Time advances
 * only when idle moves the main looper's clock, so each assertion follows an idle long enough for
 * the step under test. tearDown unregisters the listener and releases the controller so neither
 * carries into the next test.
 */
package com.sybelio.library.oralcommunication.customview.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.sybelio.app.EventCenter;
import com.sybelio.exoplayer.PlayerManager;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.VideoPlayState;
import com.sybelio.teacher.TestServer;
import com.sybelio.utils.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OralVideoPlayerTest implements EventCenter.EventListener {
    private static final String URL = "file:///sdcard/oral/dialogue.mp4";
    /**
     * State strings of every posted VideoPlayState, in arrival order; the tests check only whether
     * a state is present, not where it appears.
     */
    private final List<String> states = new ArrayList<>();
    private OralSimpleVideoPlayerView view;
    private PlaybackController controller;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        EventCenter.init();
        EventCenter.register(11003, this);
        // Registered for the same data source that setVideoSource receives below, as a clip 5000
        // ms long that finishes preparing after 100 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(5000, 100));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new OralSimpleVideoPlayerView(activity);
        activity.setContentView(view);
        controller = new PlaybackController(activity, view);
        controller.setVideoSource(URL);
    }

    @After
    public void tearDown() {
        EventCenter.unregister(11003, this);
        controller.release();
    }

    @Override
    public void onEvent(EventCenter.Event event) {
        // The cast is unchecked, so any event posted under code 11003 must carry a VideoPlayState
        // or a ClassCastException is thrown inside the dispatch.
        states.add(((VideoPlayState) event.data).state);
    }

    /**
     * Advances the main looper's fake clock by ms and runs every message and delayed post that
     * falls due within that window.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void tapPlaysTheLocalVideoAndReportsItsEnd() {
        view.findViewById(R.id.simple_oral_player_start).performClick();
        // 300 ms covers the 100 ms preparation, so state 2 and the "init" report should both be in
        // place.
        idle(300);
        assertEquals(2, view.getPlayState());
        assertTrue(states.contains("init"));
        // 300 + 5200 = 5500 ms runs past the 5000 ms duration, so the completion has reached the
        // view as state 6 with an "ended" report.
        idle(5200);
        assertEquals(6, view.getPlayState());
        assertTrue(states.contains("ended"));
    }

    @Test
    public void fullPlayerPausesAndResumesOnTapsAndReportsClose() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OralVideoPlayerView full = new OralVideoPlayerView(activity);
        activity.setContentView(full);
        // A one-element array lets the anonymous listener count calls, because captured locals
        // must be effectively final.
        final int[] closed = {0};
        full.setCloseListener(new CloseListener() {
            @Override
            public void onClose() {
                closed[0]++;
            }
        });
        new PlaybackController(activity, full).setVideoSource(URL);
        full.findViewById(R.id.oral_player_start).performClick();
        idle(300);
        assertEquals(2, full.getPlayState());
        // The pause and resume taps are asserted without idling, so the state change must happen
        // synchronously inside performClick.
        full.findViewById(R.id.oral_player_start).performClick();
        assertEquals(5, full.getPlayState());
        // Reads the player held by the shared PlayerManager instance, which is the one the
        // controller drives.
        assertTrue(!PlayerManager.getInstance().player.getPlayWhenReady());
        full.findViewById(R.id.oral_player_start).performClick();
        assertEquals(2, full.getPlayState());
        full.findViewById(R.id.oral_player_close).performClick();
        assertEquals(1, closed[0]);
    }

    @Test
    public void seekTaskPlaysTheRangeMutedAndPausesAtItsEnd() throws Exception {
        controller.togglePlayPause();
        idle(300);
        // Times in the JSON are seconds: startTime 1 must put the position at or past 1000 ms, and
        // volume 0 must mute the player.
        controller.scheduleSeek("{\"startTime\":1,\"endTime\":2,\"volume\":0}");
        idle(50);
        assertEquals(0f, PlayerManager.getInstance().player.getVolume(), 0f);
        assertTrue(PlayerManager.getInstance().player.getCurrentPosition() >= 1000);
        // Another 1200 ms carries playback past the 2 s endTime, which is what the end check
        // watches for.
        idle(1200);
        // The end check polls on a timer thread every 50 ms and hands its answer to the main looper.
        TestServer.waitFor(() -> view.getPlayState() == 5);
        assertEquals(5, view.getPlayState());
        assertTrue(!PlayerManager.getInstance().player.getPlayWhenReady());
        // Tapping again resumes; the next range with sound restores the volume.
        controller.togglePlayPause();
        assertEquals(2, view.getPlayState());
        // A range with no volume key must bring the volume back to 1.
        controller.scheduleSeek("{\"startTime\":3}");
        idle(50);
        assertEquals(1f, PlayerManager.getInstance().player.getVolume(), 0f);
    }

    @Test
    public void aDelayedSeekDueAfterTheVideoWasUnloadedIsDropped() {
        // The seek is only queued here; release runs before it falls due, so the state captured
        // after release must survive the 1100 ms idle unchanged.
        controller.scheduleDelayedSeek("{\"startTime\":1}");
        controller.release();
        int state = view.getPlayState();
        idle(1100);
        assertEquals(state, view.getPlayState());
    }
}
