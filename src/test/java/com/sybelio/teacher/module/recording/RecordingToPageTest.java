/*
 * Follows a voice answer from the page's request to the page's callback. The bridge's
 * showVoicePanel starts the recording screen, where one button starts, stops and then plays the
 * recording. The upload button sends it to the test server, and the server's answer comes back to
 * the page as a script. Audio input comes from a fixed square wave and media players report a 2500
 * ms length, so recording and playback run without hardware. A second test checks that a recording
 * below the page's minimum is deleted and the recorder reset.
 */
package com.sybelio.teacher.module.recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.audio.AudioRecordManager;
import com.sybelio.teacher.module.audio.Mp3RecordTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

/** A voice answer recorded for a page plays back, and its upload reaches the page. */
@RunWith(RobolectricTestRunner.class)
public class RecordingToPageTest {
    private TestServer server;
    /**
     * Counts the samples handed to the recorder, so the test can wait until enough audio has been
     * read before stopping.
     */
    private final AtomicInteger samplesRead = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        server.answer("/v1/user/file/upload.vpage",
                "{\"result\":\"success\",\"files\":{\"AUDIO\":[\"https://cdn.example.com/v1.mp3\"]}}");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Fills each read with a square wave of period 40 samples, 20 at 3000 then 20 at -3000,
        // and always returns the full requested size.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                for (int i = 0; i < sizeInShorts; i++) {
                    audioData[offsetInShorts + i] = (short) (i % 40 < 20 ? 3000 : -3000);
                }
                samplesRead.addAndGet(sizeInShorts);
                return sizeInShorts;
            }
        });
        // Every media source reports a 2500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
    }

    @After
    public void tearDown() throws Exception {
        ShadowAudioRecord.clearSource();
        // The record manager is a singleton, so it is released here to keep its state out of the
        // next test.
        AudioRecordManager.getInstance().release();
        server.server.shutdown();
    }

    @Test
    public void aRecordedAnswerPlaysAndItsUploadReachesThePage() throws Exception {
        PageOnScreen screen = new PageOnScreen("https://www.example.com/homework.html");
        screen.page.showVoicePanel("{\"show\":true,\"recordId\":\"v1\",\"recordMaxSize\":60000,\"recordMinSize\":0}");
        final HomeWorkRecordingActivity recorder = Robolectric
                .buildActivity(HomeWorkRecordingActivity.class, PageOnScreen.nextStarted()).setup().get();

        recorder.findViewById(R.id.teacher_record_play_btn).performClick();
        assertEquals(Mp3RecordTask.RecordState.Start, AudioRecordManager.getInstance().getState());
        // The test polls while the recorder reads samples; waiting for 8000 samples means the file
        // holds audio before the second click stops it.
        TestServer.waitFor(() -> samplesRead.get() >= 8000);
        recorder.findViewById(R.id.teacher_record_play_btn).performClick();
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean met() {
                // audioPath stays empty until the stopped recording is written, so a non-empty
                // path marks the file ready.
                return !recorder.audioPath.isEmpty();
            }
        });
        assertTrue(new File(recorder.audioPath).length() > 0);

        recorder.findViewById(R.id.teacher_record_play_btn).performClick();
        PageOnScreen.idle();
        assertEquals(PlayState.Play, AudioPlayManager.getInstance().getState(recorder.audioPath));
        // Advancing the clock 3 s passes the 2500 ms duration, so playback completes and the
        // playing flag clears.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(recorder.playing);

        recorder.findViewById(R.id.teacher_ok_record_upload_btn).performClick();
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean met() {
                return recorder.isFinishing();
            }
        });
        String script = screen.lastScript();
        // The URL appears with its slashes escaped, as in JSON text.
        assertTrue(script, script.contains("uploadVoiceCallback") && script.contains("v1")
                && script.contains("cdn.example.com\\/v1.mp3"));
    }

    @Test
    public void aRecordingShorterThanThePagesMinimumIsDropped() throws Exception {
        PageOnScreen screen = new PageOnScreen("https://www.example.com/homework.html");
        screen.page.showVoicePanel("{\"show\":true,\"recordId\":\"v2\",\"recordMaxSize\":60000,\"recordMinSize\":5000}");
        final HomeWorkRecordingActivity recorder = Robolectric
                .buildActivity(HomeWorkRecordingActivity.class, PageOnScreen.nextStarted()).setup().get();

        recorder.findViewById(R.id.teacher_record_play_btn).performClick();
        recorder.findViewById(R.id.teacher_record_play_btn).performClick();
        TestServer.waitFor(new TestServer.Condition() {
            @Override
            public boolean met() {
                return !recorder.audioPath.isEmpty();
            }
        });

        // With a minimum of 5000 and a stop right after the start, the recording falls short. Its
        // file is gone and the manager is back in the Null state.
        assertFalse(new File(recorder.audioPath).exists());
        assertEquals(Mp3RecordTask.RecordState.Null, AudioRecordManager.getInstance().getState());
    }
}
