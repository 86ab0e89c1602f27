/*
 * Robolectric tests that open the oral-communication screens with JSON extras and drive them the
 * way the app would: video play-state events sent through EventCenter, clicks, and record-panel
 * callbacks. Each test then checks views, the next started activity, dialogs, or the sound URLs
 * gathered in played. setUp must run before any screen is built, because it registers the player
 * listener, initialises AppContext and EventCenter, and puts a conversation Stone into the
 * OralSession singleton. Tests for another kind of lesson change that stone's type before building
 * their screen. tearDown removes the listener and releases the session, so singleton state does
 * not carry into the next test.
 */
package com.sybelio.library.oralcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.AudioPlayManager;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.PlayerCallback;
import com.sybelio.library.oralcommunication.animation.ActivityTransition;
import com.sybelio.library.oralcommunication.animation.ViewAttrsCollector;
import com.sybelio.library.oralcommunication.bean.InteractiveDialogueInfo;
import com.sybelio.library.oralcommunication.bean.ScoreLevel;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.bean.VideoPlayState;
import com.sybelio.library.oralcommunication.customview.RecordPanelLayout;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.InteractiveDialogueSecondActivity;
import com.sybelio.library.oralcommunication.ui.InteractiveRoleSecondActivity;
import com.sybelio.library.oralcommunication.ui.InteractiveThemeSecondActivity;
import com.sybelio.library.oralcommunication.ui.InteractiveVideoFirstActivity;
import com.sybelio.library.oralcommunication.ui.LoadingActivity;
import com.sybelio.library.oralcommunication.ui.PictureBookActivity;
import com.sybelio.library.oralcommunication.ui.VideoInteractionActivity;
import com.sybelio.teacher.TestServer;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * A conversation lesson: the first level's video with its lines, the choice of a topic and the
 * second level's dialogue, opened with the data their callers pass.
 */
@RunWith(RobolectricTestRunner.class)
public class OralConversationScreensTest {

    /**
     * Both the first level and the video practice are fed this URL, and the helper below stamps it
     * on every play state, so the events match the video the screen opened.
     */
    static final String VIDEO = "file:///android_asset/first.mp4";
    /**
     * The two first_dialog lines start at 1000 and 6000 ms, and only the second has show_at_right.
     * There is one role, and only topic t1 has contents; its dialog d2 is the only one with
     * required_answer.
     */
    static final String PACKAGE = "{\"stone_id\":\"c1\",\"stone_type\":\"INTERACTIVE_CONVERSATION\",\"video_url\":\"" + VIDEO + "\","
            + "\"question_content\":{\"first_dialog\":[{\"sentence\":\"Hello.\",\"start_at\":1000,\"end_at\":2000,\"key_words\":[{\"text\":\"Hello\"}]},"
            + "{\"sentence\":\"Hi!\",\"start_at\":6000,\"end_at\":7000,\"show_at_right\":true,\"key_words\":[]}],"
            + "\"roles\":[{\"role_name\":\"Tom\",\"role_intro\":\"I am Tom.\"}],"
            + "\"topics\":[{\"uuid\":\"t1\",\"topic_name\":\"Zoo\",\"role_name\":\"Tom\",\"contents\":[{\"content_pic_url\":\"http://x/p.png\","
            + "\"dialogs\":[{\"uuid\":\"d1\",\"sentence\":\"Look!\"},{\"uuid\":\"d2\",\"sentence\":\"A panda.\",\"required_answer\":1}]}]},"
            + "{\"uuid\":\"t2\",\"topic_name\":\"Park\",\"role_name\":\"Jerry\"}]}}";

    /** The scoring engine's result for a recorded line, as the record panel hands it on. */
    static final String SCORED = "{\"success\":true,\"result\":{\"voiceURI\":\"http://x/v.mp3\",\"score\":90,"
            + "\"lines\":[{\"fluency\":90,\"integrity\":90,\"pronunciation\":90,\"keysStandardScore\":90,\"begin\":0.5,\"end\":2}]}}";

    /**
     * Holds the URL of each Play transition in the order it is reported; it is a fresh list for
     * each test instance.
     */
    private final List<String> played = new ArrayList<>();
    /**
     * Only Play states are recorded, so progress and buffer callbacks leave the list unchanged.
     */
    private final PlayerCallback player = new PlayerCallback() {
        @Override
        public void onStatusChanged(String url, PlayState status) {
            if (status == PlayState.Play) {
                played.add(url);
            }
        }

        @Override
        public void onProgress(String url, int progress, int maxProgress) {
        }

        @Override
        public void onBufferUpdate(String url, int percent) {
        }
    };

    /** The answer sound comes from the app's assets and plays. */
    private void assertPlays(String asset) {
        // Runs the queued main-thread work first, so the player callbacks have fired before the
        // list is read. singletonList also requires that nothing else played.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("file:///android_asset/" + asset), played);
    }

    @Before
    public void setUp() {
        // Gives every source a 300 ms duration and no preparation delay, so asset sounds can reach
        // Play under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // AudioPlayManager is a singleton, so the listener is added per test and removed again in
        // tearDown.
        AudioPlayManager.getInstance().addListener(player);
        AppContext.init(RuntimeEnvironment.getApplication());
        EventCenter.init();
        // Screens read the current stone from OralSession; its type defaults to the conversation
        // kind, and later tests overwrite it on this same object.
        Stone stone = new Stone();
        stone.stone_id = "c1";
        stone.stone_type = "INTERACTIVE_CONVERSATION";
        OralSession.getInstance().setCurrentStone(stone);
    }

    @After
    public void tearDown() {
        AudioPlayManager.getInstance().removeListener(player);
        OralSession.getInstance().release();
    }

    /**
     * Sends a VideoPlayState under event id 11003 with the given state and second, and with 10 as
     * its third argument. The URL is set because screens may match it against their own video.
     */
    private static void video(String state, int second) {
        VideoPlayState playState = new VideoPlayState(state, second, 10);
        playState.url = VIDEO;
        EventCenter.dispatch(new EventCenter.Event(11003, playState));
    }

    @Test
    public void theFirstLevelShowsEachLineWhenTheVideoReachesItThenGoesOnToThePractice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveVideoFirstActivity.class)
                .putExtra("INTERACTIVE_DATA", PACKAGE).putExtra("INTERACTIVE_IS_FINISHED", false);
        InteractiveVideoFirstActivity screen = Robolectric.buildActivity(InteractiveVideoFirstActivity.class, intent).setup().get();
        RecyclerView lines = (RecyclerView) screen.findViewById(R.id.first_dialog_ry);
        View next = screen.findViewById(R.id.first_next);

        // At second 2 only the line starting at 1000 ms has been reached, so one line is expected
        // and the next button stays hidden.
        video("playing", 2);
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals(View.GONE, next.getVisibility());
        // The ended event brings in the second line and shows the next button.
        video("ended", 10);
        assertEquals(2, lines.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Leaving the first level is expected to start LoadingActivity and mark the session's
        // stone as finished.
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(OralSession.getInstance().getCurrentStone().isTagFinish);
    }

    @Test
    public void theRoleScreenOffersTheConversationsRoles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveRoleSecondActivity.class)
                .putExtra("question_info", PACKAGE).putExtra("had_finished", false);
        InteractiveRoleSecondActivity screen = Robolectric.buildActivity(InteractiveRoleSecondActivity.class, intent).setup().get();
        ViewGroup roles = (ViewGroup) screen.findViewById(R.id.pr_layout);
        // The role row has slots for more roles than PACKAGE holds; the single role fills the
        // first slot, with its name in the slot's second child, and the unused slot is hidden.
        assertEquals(View.VISIBLE, roles.getChildAt(0).getVisibility());
        assertEquals("Tom", ((TextView) ((ViewGroup) roles.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals(View.GONE, roles.getChildAt(1).getVisibility());
    }

    @Test
    public void aChosenTopicOpensItsDialogueWhichStartsWithItsPictureAndFirstLineAndSoundsALinesScore() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveThemeSecondActivity.class).putExtra("question_info", PACKAGE);
        InteractiveThemeSecondActivity theme = Robolectric.buildActivity(InteractiveThemeSecondActivity.class, intent).setup().get();
        ViewGroup tiles = (ViewGroup) ((ViewGroup) theme.findViewById(R.id.theme_fl_layout)).getChildAt(0);
        // Only the topics of the role (the only one, so the first) are offered; a topic without a
        // picture shows its name.
        assertEquals("Zoo", ((TextView) ((ViewGroup) tiles.getChildAt(0)).getChildAt(1)).getText().toString());
        // The title shows the chosen role's intro, taken from the role with the topic's role_name.
        assertEquals("I am Tom.", ((TextView) theme.findViewById(R.id.theme_title)).getText().toString());
        tiles.getChildAt(0).performClick();
        Intent dialogue = shadowOf(theme).getNextStartedActivity();
        assertEquals(InteractiveDialogueSecondActivity.class.getName(), dialogue.getComponent().getClassName());
        // The topic is passed on as JSON. stone_id is not in the topic's own JSON in PACKAGE, so
        // "c1" shows that the screen copied the package's stone_id into it.
        InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean topic = JsonUtils.getGson().fromJson(
                dialogue.getStringExtra("INTERACTIVE_SECOND_DATA"), InteractiveDialogueInfo.PackageInfoBean.QuestionContentBean.TopicsBean.class);
        assertEquals("c1", topic.stone_id);

        InteractiveDialogueSecondActivity screen = Robolectric.buildActivity(InteractiveDialogueSecondActivity.class, dialogue).setup().get();
        // the topic's picture, and once it has shown, the first line
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.second_ry)).getAdapter().getItemCount());
        // Only d2 has required_answer, which matches the total of 1; none has been answered yet.
        assertEquals("0/1", ((TextView) screen.findViewById(R.id.second_schedule)).getText().toString());

        // A line said well enough for three stars sounds the right answer.
        ScoreLevel full = new ScoreLevel();
        // One score level with three stars and an integrity ceiling of 100; SCORED's line has
        // integrity 90.
        full.star = 3;
        full.integrityMaxScore = 100;
        OralSession.getInstance().setScoreLevels(new ArrayList<>(Collections.singletonList(full)));
        // The scoring result is handed straight to the screen's callback, so no real recording is
        // needed.
        screen.onRecordError(SCORED);
        assertPlays("right_answer.mp3");
    }

    @Test
    public void theChosenRolesPictureMovesInFromTheRoleScreenAndEndsFullyShown() throws Exception {
        // The role screen's picture, half faded as it was when the role was chosen.
        View chosen = new View(RuntimeEnvironment.getApplication());
        chosen.setAlpha(0.5f);
        // Marks the package as coming from the role screen with theme index 0, which asks the
        // theme screen to run its entry transition from the view attributes passed below.
        String chosenRole = new org.json.JSONObject(PACKAGE).put("isFromActivity", "InteractiveRoleSecondActivity")
                .put("interactive_theme_index", 0).toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveThemeSecondActivity.class).putExtra("question_info", chosenRole)
                .putParcelableArrayListExtra(ActivityTransition.EXTRA_MATERIALS, ViewAttrsCollector.create(chosen).getViewAttrs());
        InteractiveThemeSecondActivity theme = Robolectric.buildActivity(InteractiveThemeSecondActivity.class, intent).setup().get();
        // Lets one second of main-looper time pass so the transition can finish before its end
        // state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, theme.findViewById(R.id.theme_title).getVisibility());
        // The head picture must end fully opaque even though the source view was at 0.5.
        assertEquals(1f, theme.findViewById(R.id.theme_img_head).getAlpha(), 0f);
    }

    /**
     * Builds the dialogue screen straight from a topic like the one the theme screen sends,
     * stone_id included, without going through the theme screen.
     */
    private static InteractiveDialogueSecondActivity openDialogue() {
        String topic = "{\"uuid\":\"t1\",\"stone_id\":\"c1\",\"contents\":[{\"content_pic_url\":\"http://x/p.png\","
                + "\"dialogs\":[{\"uuid\":\"d1\",\"sentence\":\"Look!\"},{\"uuid\":\"d2\",\"sentence\":\"A panda.\",\"required_answer\":1}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveDialogueSecondActivity.class)
                .putExtra("INTERACTIVE_SECOND_DATA", topic);
        return Robolectric.buildActivity(InteractiveDialogueSecondActivity.class, intent).setup().get();
    }

    @Test
    public void aLineScoredWithoutAnySpeechSoundsTheWrongAnswer() {
        InteractiveDialogueSecondActivity screen = openDialogue();
        // A success with an empty lines array and no score.
        screen.onRecordError("{\"success\":true,\"result\":{\"voiceURI\":\"http://x/v.mp3\",\"lines\":[]}}");
        shadowOf(Looper.getMainLooper()).idle();
        // Only the last play is checked, so any sound played earlier does not affect the result.
        assertEquals("file:///android_asset/wrong_answer.mp3", played.get(played.size() - 1));
    }

    @Test
    public void aCancelledRecordingLetsTheStudentLeaveTheDialogue() {
        InteractiveDialogueSecondActivity screen = openDialogue();
        // A record start followed by a cancel, with no result in between.
        screen.onRecordStarted();
        screen.onRecordCancelled();
        // Going back after the cancel must bring up the leave dialog and not be blocked.
        screen.findViewById(R.id.second_back).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRecordingCancelledAsTheDialogueIsLeftLeavesNoScoringDialogUp() throws Exception {
        // An array, so the anonymous source can add to the count; it is the number of bytes the
        // recorder has asked for.
        final int[] read = new int[1];
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                read[0] += size;
                try {
                    // Sleeps size/32 ms per read, so reads are paced over time: for example, a
                    // 3200-byte read takes 100 ms.
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // Without this permission the panel would not start a real recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        String topic = "{\"uuid\":\"t1\",\"stone_id\":\"c1\",\"contents\":[{\"content_pic_url\":\"http://x/p.png\","
                + "\"dialogs\":[{\"uuid\":\"d1\",\"sentence\":\"Look!\"},{\"uuid\":\"d2\",\"sentence\":\"A panda.\",\"required_answer\":1}]}]}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InteractiveDialogueSecondActivity.class)
                .putExtra("INTERACTIVE_SECOND_DATA", topic);
        ActivityController<InteractiveDialogueSecondActivity> controller = Robolectric.buildActivity(InteractiveDialogueSecondActivity.class, intent).setup();
        try {
            final RecordPanelLayout panel = (RecordPanelLayout) controller.get().findViewById(R.id.record_panel_btn);
            // The panel's first child starts recording.
            panel.getChildAt(0).performClick();
            // Passes once more than 16000 bytes have been read, so the recording is really running
            // when the screen is paused.
            TestServer.waitFor(() -> read[0] > 16000);
            // The student leaves mid-recording: the screen cancels it, and no score will come.
            controller.pause();
            // The panel's second child is expected to hide once the cancel has gone through.
            TestServer.waitFor(() -> panel.getChildAt(1).getVisibility() == View.GONE);
            shadowOf(Looper.getMainLooper()).idle();
            // Every dialog shown during the test must be closed, so none is left waiting for a
            // score.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                assertFalse(dialog.isShowing());
            }
        } finally {
            // Cleared in finally so the paced source does not reach other tests even when an
            // assertion fails.
            ShadowAudioRecord.clearSource();
        }
    }

    @Test
    public void thePictureBookOpensAtItsFirstPageAndSoundsAReadingsScore() {
        // Changes the shared stone in place; tearDown releases the session afterwards.
        OralSession.getInstance().getCurrentStone().stone_type = "INTERACTIVE_PICTURE_BOOK";
        String book = "{\"questionContent\":{\"pictureBooks\":{\"screenMode\":\"portrait\",\"pages\":["
                + "{\"imageUrl\":\"http://x/1.png\",\"sections\":[{\"paragraph\":{\"text\":\"A cat.\",\"audioUrl\":\"http://x/1.mp3\","
                + "\"textFrame\":{\"posX\":0.1,\"posY\":0.2,\"width\":0.5,\"fontSize\":14}}}]},"
                + "{\"imageUrl\":\"http://x/2.png\",\"sections\":[]}]}}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureBookActivity.class).putExtra("question_info", book);
        PictureBookActivity screen = Robolectric.buildActivity(PictureBookActivity.class, intent).setup().get();
        // The book has two pages, so the counter starts at "1/2" and the pager holds 2 pages.
        assertEquals("1/2", ((TextView) screen.findViewById(R.id.tv_page)).getText().toString());
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.custom_viewpager)).getAdapter().getCount());

        // A weak reading (one star) sounds the wrong answer.
        screen.onRecordError(SCORED);
        assertPlays("wrong_answer.mp3");
    }

    @Test
    public void theVideoPracticeStopsAtAPromptWhenThePlayerReachesIt() {
        // The video practice reads the stone type from the session.
        OralSession.getInstance().getCurrentStone().stone_type = "INTERACTIVE_VIDEO";
        String video = "{\"stone_id\":\"c1\",\"video_url\":\"" + VIDEO + "\",\"question_content\":{\"video_contents\":["
                + "{\"uuid\":\"p1\",\"time_point\":3000,\"content_type\":\"select\",\"content_text\":\"Which one?\",\"tips\":\"Look\","
                + "\"options\":[{\"option_text\":\"A\",\"is_true_answer\":true},{\"option_text\":\"B\"}]}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInteractionActivity.class).putExtra("question_info", video);
        VideoInteractionActivity screen = Robolectric.buildActivity(VideoInteractionActivity.class, intent).setup().get();
        View answer = screen.findViewById(R.id.answer_view);
        // The prompt's time_point is 3000 ms, so at second 2 the answer view stays hidden and at
        // second 3 it shows, along with the back button.
        video("playing", 2);
        assertEquals(View.GONE, answer.getVisibility());
        video("playing", 3);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.img_back).getVisibility());
    }

    @Test
    public void aChoiceAfterARecordingPromptShowsItsOptions() {
        OralSession.getInstance().getCurrentStone().stone_type = "INTERACTIVE_VIDEO";
        String video = "{\"stone_id\":\"c1\",\"video_url\":\"" + VIDEO + "\",\"question_content\":{\"video_contents\":["
                + "{\"uuid\":\"p1\",\"time_point\":3000,\"content_type\":\"record\",\"content_text\":\"Say hello.\"},"
                + "{\"uuid\":\"p2\",\"time_point\":6000,\"content_type\":\"select\",\"content_text\":\"Which one?\","
                + "\"options\":[{\"option_text\":\"A\",\"is_true_answer\":true},{\"option_text\":\"B\"}]}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoInteractionActivity.class).putExtra("question_info", video);
        VideoInteractionActivity screen = Robolectric.buildActivity(VideoInteractionActivity.class, intent).setup().get();
        // The record prompt at 3000 ms leaves the choice group invisible; the select prompt at
        // 6000 ms then shows it.
        video("playing", 3);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.answer_group).getVisibility());
        video("playing", 6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.answer_group).getVisibility());
    }
}
