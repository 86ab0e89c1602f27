package com.sybelio.library.oralcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.config.ServerConfig;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.LearningGoalsCommonActivity;
import com.sybelio.library.oralcommunication.ui.LoadingActivity;
import com.sybelio.library.oralcommunication.ui.OralCommunicationMainActivity;
import com.sybelio.library.oralcommunication.ui.OralResultActivity;
import com.sybelio.library.oralcommunication.ui.OralWelcomeActivity;
import com.sybelio.network.CookieUtil;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.JsonUtils;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The oral lesson screens the teacher opens to preview a lesson, driven by the extras their
 * callers pass and by answers of a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class OralLessonScreensTest {

    static final String GOALS = "{\"stone_id\":\"st1\",\"topic_name\":\"At the zoo\",\"key_sentences\":[{\"text\":\"I like pandas.\"}],"
            + "\"key_words\":[{\"text\":\"panda\"},{\"text\":\"tiger\"},{\"text\":\"lion\"}]}";

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        EventCenter.init();
    }

    /** A started local server that the oral requests go to. */
    static MockWebServer startServer() throws Exception {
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
        OralSession.getInstance().release();
        server.shutdown();
    }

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
    public void previewGoesFromTheWelcomeThroughLoadingToTheLearningGoals() throws Exception {
        // The params the teacher's oral communication detail page passes.
        Stone stone = new Stone();
        stone.stone_id = "st1";
        stone.stone_type = "INTERACTIVE_PICTURE_BOOK";
        JSONObject params = new JSONObject().put("stone", JsonUtils.getGson().toJson(stone)).put("forward", 1)
                .put("needCache", false).put("avatar", "").put("from", "Teacher");
        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), OralWelcomeActivity.class).putExtra("params", params.toString());
        OralWelcomeActivity entry = Robolectric.buildActivity(OralWelcomeActivity.class, welcome).create().get();
        Intent loading = shadowOf(entry).getNextStartedActivity();
        assertEquals(LoadingActivity.class.getName(), loading.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        server.enqueue(new MockResponse().setBody(new JSONObject().put("result", "success").put("package_info", GOALS).toString()));
        final LoadingActivity screen = Robolectric.buildActivity(LoadingActivity.class, loading).setup().get();
        assertEquals("学习目标", ((TextView) screen.findViewById(R.id.type_title)).getText().toString());
        assertEquals("stone_id=st1", server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8().replaceAll(".*(stone_id=[^&]*).*", "$1"));
        idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            return screen.isFinishing();
        });
        Intent goals = shadowOf(screen).getNextStartedActivity();
        assertEquals(LearningGoalsCommonActivity.class.getName(), goals.getComponent().getClassName());
        assertEquals(GOALS, goals.getStringExtra("question_info"));
        assertTrue(goals.getBooleanExtra("need_go_loading", false));
        assertFalse(goals.getBooleanExtra("had_finished", true));
    }

    @Test
    public void theMainPageShowsTheHomeworksCardsAndOpensTheChosenTheme() throws Exception {
        JSONObject params = new JSONObject().put("homework_id", "h1").put("sid", "s1").put("from", "Student");
        Intent welcome = new Intent(RuntimeEnvironment.getApplication(), OralWelcomeActivity.class).putExtra("params", params.toString());
        Intent intent = shadowOf(Robolectric.buildActivity(OralWelcomeActivity.class, welcome).create().get()).getNextStartedActivity();
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"stone_list\":[{\"stone_id\":\"a\","
                + "\"stone_type\":\"INTERACTIVE_VIDEO\",\"stone_type_name\":\"视频\"},{\"stone_id\":\"b\",\"stone_type_name\":\"对话\"}]}"));
        final OralCommunicationMainActivity screen = Robolectric.buildActivity(OralCommunicationMainActivity.class, intent).setup().get();
        String body = server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("homework_id=h1") && body.contains("sid=s1"));
        final ViewPager cards = (ViewPager) screen.findViewById(R.id.oral_main_card_view);
        idleUntil(() -> cards.getAdapter() != null);
        assertEquals(2, cards.getAdapter().getCount());
        // the first card can be opened; the second waits for the first to be finished
        assertEquals("开启主题", ((TextView) screen.findViewById(R.id.oral_main_card_btn)).getText().toString());
        screen.findViewById(R.id.oral_main_card_btn_layout).performClick();
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("a", OralSession.getInstance().getCurrentStone().stone_id);
    }

    @Test
    public void learningGoalsListTheTopicSentencesAndWordPairsAndOpenThePractice() throws Exception {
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

        screen.findViewById(R.id.look_video).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(OralSession.getInstance().getCurrentStone().isTagFinish);
    }

    @Test
    public void theResultSubmitsTheAnswersAndOffersTheNextTheme() throws Exception {
        OralSession session = OralSession.getInstance();
        session.setAnswerText("Student");
        session.setStudentId("s1");
        session.setSessionId("h1");
        session.setMainDoInfo(JsonUtils.getGson().fromJson("{\"stone_list\":[{\"stone_id\":\"a\"},{\"stone_id\":\"b\"}]}",
                com.sybelio.library.oralcommunication.bean.OralMainDoInfo.class));
        session.setCurrentStone(session.getMainDoInfo().stone_list.get(0));
        session.putAnswer("s1h1asecond", "{}");
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"star\":2}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OralResultActivity.class)
                .putExtra("student_answer", "{\"stone_id\":\"a\"}").putExtra("question_cache_key", "s1h1asecond");
        final OralResultActivity screen = Robolectric.buildActivity(OralResultActivity.class, intent).setup().get();
        final TextView next = (TextView) screen.findViewById(R.id.oral_result_next);
        idleUntil(() -> "开启下一主题".equals(next.getText().toString()));

        String body = java.net.URLDecoder.decode(server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("homework_result_data={\"stone_id\":\"a\"}") && body.contains("sid=s1"));
        assertEquals(2f, ((android.widget.RatingBar) screen.findViewById(R.id.oral_result_rating)).getRating(), 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.oral_result_back).getVisibility());
        assertEquals(null, session.getAnswer("s1h1asecond"));

        next.performClick();
        assertEquals(OralCommunicationMainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(session.isFinished());
    }

    @Test
    public void aPreviewResultSubmitsNothingAndFinishingClosesTheLesson() throws Exception {
        OralSession.getInstance().setAnswerText("Teacher");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OralResultActivity.class).putExtra("student_answer", "{}");
        OralResultActivity screen = Robolectric.buildActivity(OralResultActivity.class, intent).setup().get();
        assertEquals(3f, ((android.widget.RatingBar) screen.findViewById(R.id.oral_result_rating)).getRating(), 0f);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.oral_result_back).getVisibility());
        screen.findViewById(R.id.oral_result_next).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0, server.getRequestCount());
    }
}
