/*
 * Drives the oral lesson screens under Robolectric against a MockWebServer that ServerConfig
 * points at, and checks what each screen sends, shows and starts next. Each test builds an
 * activity either from an Intent carrying the extras its caller would pass, or from the Intent the
 * previous screen started. The chain from welcome to main, loading, goals, picture book and result
 * is therefore walked the way the app walks it. State shared between screens lives in the
 * OralSession singleton, which tests seed directly and tearDown releases. The mock answers
 * requests in enqueue order, so each response is enqueued before the screen that fetches it.
 */
package com.sybelio.library.oralcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.config.ServerConfig;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.customview.InteractiveBottomBar;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.LearningGoalsCommonActivity;
import com.sybelio.library.oralcommunication.ui.LoadingActivity;
import com.sybelio.library.oralcommunication.ui.OralCommunicationMainActivity;
import com.sybelio.library.oralcommunication.ui.OralResultActivity;
import com.sybelio.library.oralcommunication.ui.OralWelcomeActivity;
import com.sybelio.library.oralcommunication.ui.PictureBookActivity;
import com.sybelio.network.CookieUtil;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.OralCommunicationDetailActivity;
import com.sybelio.teacher.personal.functionmanage.TeacherSetAddressActivity;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;

/**
 * The oral lesson screens the teacher opens to preview a lesson, driven by the extras their
 * callers pass and by answers of a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OralLessonScreensTest {

    /**
     * Learning-goals JSON used by the goals tests and as the base of the picture-book package: one
     * key sentence and three key words, which the goals list lays out as four rows.
     */
    static final String GOALS = "{\"stone_id\":\"st1\",\"topic_name\":\"At the zoo\",\"key_sentences\":[{\"text\":\"I like pandas.\"}],"
            + "\"key_words\":[{\"text\":\"panda\"},{\"text\":\"tiger\"},{\"text\":\"lion\"}]}";

    /**
     * Fresh for each test from startServer; its address is where ServerConfig sends oral requests,
     * and tearDown shuts it down.
     */
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        // Started first because the base URL handed to ServerConfig carries this server's port.
        server = startServer();
        EventCenter.init();
    }

    /** A started local server that the oral requests go to. */
    static MockWebServer startServer() throws Exception {
        // AppContext is initialised and cookies cleared before ServerConfig, so no cookie from an
        // earlier test rides on this test's requests.
        AppContext.init(RuntimeEnvironment.getApplication());
        CookieUtil.clearCookies();
        MockWebServer server = new MockWebServer();
        server.start();
        String apiUrl = "http://" + server.getHostName() + ":" + server.getPort() + "/";
        ServerConfig.init("teacher_app", apiUrl, apiUrl, "prod");
        return server;
    }

    @After
    public void tearDown() throws Exception {
        // Releasing the singleton keeps the stone, role and answers set by one test from leaking
        // into the next, since OralSession outlives each activity.
        OralSession.getInstance().release();
        server.shutdown();
    }

    /**
     * Polls a condition for work that finishes off the main thread. Between checks it sleeps 10 ms
     * so network threads progress, then runs the main looper so their posted results reach the
     * views. The condition is checked before the first idle, and the test fails after 30 seconds.
     */
    static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theMainPageShowsTheHomeworksCardsAndOpensTheChosenTheme() throws Exception {
        JSONObject params = new JSONObject().put("homework_id", "h1").put("sid", "s1").put("from", "Student");
        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), OralWelcomeActivity.class).putExtra("params", params.toString());
        // The welcome screen only forwards: the Intent it starts, built from params, is the one
        // that opens the main screen.
        Intent intent = shadowOf(Robolectric.buildActivity(OralWelcomeActivity.class, welcome).create().get()).getNextStartedActivity();
        // Enqueued before the main screen is built because it fetches the stone list during setup;
        // the first stone has a type, the second has no stone_type at all.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"stone_list\":[{\"stone_id\":\"a\","
                + "\"stone_type\":\"INTERACTIVE_VIDEO\",\"stone_type_name\":\"视频\"},{\"stone_id\":\"b\",\"stone_type_name\":\"对话\"}]}"));
        final OralCommunicationMainActivity screen = Robolectric.buildActivity(OralCommunicationMainActivity.class, intent).setup().get();
        // The form body of that fetch must carry the homework and student ids taken from the
        // welcome params.
        String body = server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("homework_id=h1") && body.contains("sid=s1"));
        final ViewPager cards = (ViewPager) screen.findViewById(R.id.oral_main_card_view);
        // The adapter is set only once the response has been handled on the main thread, so the
        // test waits for it before counting.
        idleUntil(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getCount());
        // the first card can be opened; the second waits for the first to be finished
        assertEquals("开启主题", ((TextView) screen.findViewById(R.id.oral_main_card_btn)).getText().toString());
        // Opening the first card starts loading and makes stone a the session's current stone.
        screen.findViewById(R.id.oral_main_card_btn_layout).performClick();
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("a", OralSession.getInstance().getCurrentStone().stone_id);
    }

    @Test
    public void aCardOfAKindTheAppDoesNotKnowStillShows() throws Exception {
        JSONObject params = new JSONObject().put("homework_id", "h1").put("sid", "s1").put("from", "Student");
        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), OralWelcomeActivity.class).putExtra("params", params.toString());
        Intent intent = shadowOf(Robolectric.buildActivity(OralWelcomeActivity.class, welcome).create().get()).getNextStartedActivity();
        // A single stone of a type different from the first test's; its card must still be laid
        // out.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"stone_list\":[{\"stone_id\":\"a\","
                + "\"stone_type\":\"INTERACTIVE_SONG\",\"stone_type_name\":\"儿歌\"}]}"));
        final OralCommunicationMainActivity screen = Robolectric.buildActivity(OralCommunicationMainActivity.class, intent).setup().get();
        final ViewPager cards = (ViewPager) screen.findViewById(R.id.oral_main_card_view);
        idleUntil(() -> cards.getAdapter() != null);
        // Counts pager children rather than adapter items, so the card must really be inflated,
        // not only listed.
        assertEquals(1, cards.getChildCount());
    }

    /** Opens the screen the last one started, which must be of the given type. */
    private static <T extends android.app.Activity> T follow(android.app.Activity from, Class<T> type) {
        // Consumes the next started Intent, asserts its target class, then builds and fully sets
        // up that activity. Calls can be nested to walk several screens in a row.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void previewFromTheLessonDetailGoesThroughTheGoalsToAPictureBookWhoseRecordingIsScoredOnTheChosenServer() throws Exception {
        // An 8x6 PNG encoded in memory, so the page image URL returns a real, decodable picture.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        final MockResponse picture = new MockResponse().setBody(new Buffer().write(png.toByteArray()));
        // This machine's server: the lesson, its picture and the scoring of recordings.
        TestServer local = new TestServer() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any request other than the picture falls through to TestServer's path-based
                // answers registered below.
                return request.getPath().startsWith("/page.png") ? picture : super.dispatch(request);
            }
        }.start();
        // Package built from GOALS plus one page whose image points at the local picture and whose
        // single section holds one record question; the jsgf text is what the scoring request must
        // carry.
        String book = new JSONObject(GOALS).put("questionContent", new JSONObject().put("pictureBooks", new JSONObject()
                .put("pages", new JSONArray().put(new JSONObject().put("imageUrl", local.server.url("/page.png").toString())
                        .put("sections", new JSONArray("[{\"questions\":[{\"uuid\":\"q1\",\"contentType\":\"record\",\"jsgf\":\"I like pandas.\"}]}]")))))).toString();
        // Three answers: the teacher's lesson detail, the questions package with a scoring table
        // (score 80 to 100 gives three stars), and a scoring result of 90.
        local.answer("/v1/teacher/oral/communication/detail.vpage", "{\"result\":\"success\",\"oral_communication_detail\":"
                + "{\"oralCommunicationId\":\"st1\",\"oralCommunicationName\":\"At the zoo\",\"oralCommunicationType\":\"INTERACTIVE_PICTURE_BOOK\"}}")
                .answer("/v1/oral/communication/questions.vpage", new JSONObject().put("result", "success").put("package_info", book)
                        .put("oral_communication_single_score", new JSONArray("[{\"star\":3,\"integrityMinScore\":80,\"integrityMaxScore\":100}]")).toString())
                .answer("/score", "{\"success\":true,\"result\":{\"voiceURI\":\"http://x/v.mp3\",\"score\":90,"
                        + "\"lines\":[{\"integrity\":90,\"pronunciation\":85,\"begin\":0.5,\"end\":2}]}}");
        SignedInTeacher.save("PRIMARY_SCHOOL", "ENGLISH");
        // The teacher points the app at it: the custom address of the settings.
        TeacherSetAddressActivity address = Robolectric.buildActivity(TeacherSetAddressActivity.class).setup().get();
        ((TextView) address.findViewById(com.sybelio.teacher.R.id.teacher_input_text)).setText(local.server.url("/").toString());
        // Confirming the typed address moves the teacher screens' requests to the local TestServer
        // rather than the per-test mock.
        address.findViewById(com.sybelio.teacher.R.id.teacher_input_text_pos).performClick();

        final OralCommunicationDetailActivity detail = Robolectric.buildActivity(OralCommunicationDetailActivity.class,
                new Intent().putExtra("key_load_params", "{\"oralCommunicationId\":\"st1\"}")).setup().get();
        final TextView name = (TextView) detail.findViewById(com.sybelio.teacher.R.id.oral_com_desc_info);
        // The lesson name appearing in the description field shows that the detail answer arrived
        // before preview is clicked.
        TestServer.waitFor(() -> "At the zoo".contentEquals(name.getText()));
        detail.findViewById(com.sybelio.teacher.R.id.oral_com_preview).performClick();
        // Preview passes through the welcome screen to a loading screen titled with the
        // learning-goals heading, checked on the next line.
        final LoadingActivity loading = follow(follow(detail, OralWelcomeActivity.class), LoadingActivity.class);
        assertEquals("学习目标", ((TextView) loading.findViewById(R.id.type_title)).getText().toString());
        // The loading screen finishes on a timer, so each poll advances 1.5 s of looper time until
        // it has finished and started its next screen.
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return loading.isFinishing();
        });
        // peek leaves the Intent in place for follow to consume. need_go_loading asks the goals
        // screen to pass through loading again, which the following steps bear out.
        assertTrue(shadowOf(loading).peekNextStartedActivity().getBooleanExtra("need_go_loading", false));
        LearningGoalsCommonActivity goals = follow(loading, LearningGoalsCommonActivity.class);
        // The start from this click is posted, so the looper is idled before following it.
        goals.findViewById(R.id.look_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final LoadingActivity practice = follow(goals, LoadingActivity.class);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return practice.isFinishing();
        });

        // The page's picture shows, then its sentence waits to be recorded.
        final PictureBookActivity page = follow(practice, PictureBookActivity.class);
        final InteractiveBottomBar bar = (InteractiveBottomBar) page.findViewById(R.id.record_bottom_layout);
        // The bottom bar shows only once the page picture has loaded and its question is ready to
        // record.
        idleUntil(bar::isBarShown);
        // The microphone permission is granted on the application before the record click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final AtomicInteger samples = new AtomicInteger();
        // A silent source: each read returns the requested bytes untouched after sleeping size/32
        // ms, which is real time for 16-bit samples at 16 kHz. For example, 3200 bytes is 1600
        // samples, or 100 ms.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                // silence, read as fast as a microphone gives it
                samples.addAndGet(size / 2);
                try {
                    Thread.sleep(size / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
        // The first child of the record panel toggles recording: one click starts, and the second,
        // after 16000 samples (one second at 16 kHz), stops and sends the take for scoring.
        View record = bar.getRecordPanel().getChildAt(0);
        record.performClick();
        idleUntil(() -> samples.get() >= 16000);
        record.performClick();
        final TextView stars = (TextView) page.findViewById(R.id.top_text);
        // The star label changes once the scoring response has been applied to the page.
        idleUntil(() -> "Perfect".contentEquals(stars.getText()));
        // Cleared so later tests' AudioRecord reads are not fed this silent source.
        ShadowAudioRecord.clearSource();
        // Score 90 falls in the 80 to 100 row of the single-score table, which gives the three
        // stars.
        assertEquals(3f, ((android.widget.RatingBar) page.findViewById(R.id.top_ratingbar)).getRating(), 0f);
        // The scoring request must carry the question's jsgf sentence.
        assertTrue(local.next("/score").getBody().readUtf8().contains("I like pandas."));
        // This test started the local TestServer itself, so it shuts it down here; tearDown stops
        // only the per-test mock.
        local.shutdown();
    }

    @Test
    public void learningGoalsListTheTopicSentencesAndWordPairsAndOpenThePractice() throws Exception {
        // The goals screen works on the session's current stone, so the stone is set before the
        // activity is built.
        Stone stone = new Stone();
        stone.stone_id = "st1";
        stone.stone_type = "INTERACTIVE_PICTURE_BOOK";
        OralSession.getInstance().setCurrentStone(stone);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningGoalsCommonActivity.class)
                .putExtra("question_info", GOALS).putExtra("had_finished", false).putExtra("need_go_loading", true);
        ActivityController<LearningGoalsCommonActivity> controller = Robolectric.buildActivity(LearningGoalsCommonActivity.class, intent).setup();
        LearningGoalsCommonActivity screen = controller.get();
        // topic row, one sentence row, words two to a row
        assertEquals(4, ((RecyclerView) screen.findViewById(R.id.interactive_recycler_view)).getAdapter().getItemCount());
        // the guide shows the first time this kind of stone is opened
        assertEquals(View.VISIBLE, screen.findViewById(R.id.guide_layout).getVisibility());
        screen.findViewById(R.id.guide_close).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.guide_layout).getVisibility());

        // The start is posted, hence the idle before reading it. The stone's isTagFinish flag
        // shows the goals step was counted as done.
        screen.findViewById(R.id.look_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(OralSession.getInstance().getCurrentStone().isTagFinish);
    }

    @Test
    public void goingOnFromTheGoalsOfAKindThatTheAppDoesNotKnowClosesTheLoadingScreen() throws Exception {
        // A stone of a type other than picture book, under the Teacher role, so the loading screen
        // fetches a package for it.
        Stone stone = new Stone();
        stone.stone_id = "a";
        stone.stone_type = "INTERACTIVE_SONG";
        OralSession.getInstance().setCurrentStone(stone);
        OralSession.getInstance().setUserRole("Teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LearningGoalsCommonActivity.class)
                .putExtra("question_info", GOALS).putExtra("had_finished", false).putExtra("need_go_loading", true);
        LearningGoalsCommonActivity goals = Robolectric.buildActivity(LearningGoalsCommonActivity.class, intent).setup().get();
        goals.findViewById(R.id.look_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Enqueued only now, because nothing is requested until the loading screen runs; its
        // package fetch gets an empty package.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"package_info\":\"{}\"}"));
        final LoadingActivity loading = follow(goals, LoadingActivity.class);
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return loading.isFinishing();
        });
        // Loading finished without starting anything, so the lesson ends there for this kind of
        // stone.
        assertEquals(null, shadowOf(loading).getNextStartedActivity());
    }

    @Test
    public void theResultSubmitsTheAnswersAndOffersTheNextTheme() throws Exception {
        // A student session for a two-stone lesson with the first stone current, plus a cached
        // answer under the key the result screen will be given.
        OralSession session = OralSession.getInstance();
        session.setUserRole("Student");
        session.setStudentId("s1");
        session.setSessionId("h1");
        session.setMainDoInfo(JsonUtils.getGson().fromJson("{\"stone_list\":[{\"stone_id\":\"a\"},{\"stone_id\":\"b\"}]}",
                com.sybelio.library.oralcommunication.bean.OralMainDoInfo.class));
        session.setCurrentStone(session.getMainDoInfo().stone_list.get(0));
        // Same key as question_cache_key below; a successful submit must remove this cached
        // answer.
        session.putAnswer("s1h1asecond", "{}");
        // The submit answer; its star value of 2 drives the rating asserted below.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"star\":2}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OralResultActivity.class)
                .putExtra("student_answer", "{\"stone_id\":\"a\"}").putExtra("question_cache_key", "s1h1asecond");
        final OralResultActivity screen = Robolectric.buildActivity(OralResultActivity.class, intent).setup().get();
        final TextView next = (TextView) screen.findViewById(R.id.oral_result_next);
        // The next-theme label appears only after the submit response is handled, so the request,
        // rating and cache are checked after this wait.
        idleUntil(() -> "开启下一主题".equals(next.getText().toString()));

        // URL-decoded so the JSON from student_answer can be matched as it was sent.
        String body = java.net.URLDecoder.decode(server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("homework_result_data={\"stone_id\":\"a\"}") && body.contains("sid=s1"));
        assertEquals(2f, ((android.widget.RatingBar) screen.findViewById(R.id.oral_result_rating)).getRating(), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.oral_result_back).getVisibility());
        assertEquals(null, session.getAnswer("s1h1asecond"));

        // Next returns to the main screen and leaves the session marked finished.
        next.performClick();
        assertEquals(OralCommunicationMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session.isFinished());
    }

    @Test
    public void aPreviewResultSubmitsNothingAndFinishingClosesTheLesson() throws Exception {
        // Teacher role makes this a preview: the result screen shows three stars without asking
        // the server, and hides the back button while keeping its space.
        OralSession.getInstance().setUserRole("Teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OralResultActivity.class).putExtra("student_answer", "{}");
        OralResultActivity screen = Robolectric.buildActivity(OralResultActivity.class, intent).setup().get();
        assertEquals(3f, ((android.widget.RatingBar) screen.findViewById(R.id.oral_result_rating)).getRating(), 0f);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.oral_result_back).getVisibility());
        screen.findViewById(R.id.oral_result_next).performClick();
        assertTrue(screen.isFinishing());
        // Not a single request reached the per-test mock server.
        assertEquals(0, server.getRequestCount());
    }
}
