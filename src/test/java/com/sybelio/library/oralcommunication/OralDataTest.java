/*
 * Exercises the oral data layer against a local MockWebServer. QuestionLoader and OralMainDoLoader
 * send form requests, and a recording ILoadDataListener turns their outcome into one string in
 * result. The OralSession singleton supplies the inputs (role, student, homework, current stone)
 * and keeps the parsed replies, so each test seeds it first, and tearDown releases it before the
 * server stops. awaitResult pumps the Robolectric main looper until the listener has written,
 * because the callbacks arrive there. The persistence tests release the session and read their
 * state back through the instance getInstance returns next.
 */
package com.sybelio.library.oralcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.sybelio.app.EventCenter;
import com.sybelio.library.oralcommunication.api.ILoadDataListener;
import com.sybelio.library.oralcommunication.api.YQZYReqType;
import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.library.oralcommunication.bean.Stone;
import com.sybelio.library.oralcommunication.data.OralMainDoLoader;
import com.sybelio.library.oralcommunication.data.QuestionLoader;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.utils.JsonUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The lesson's data: questions loaded from the server through the oral request layer, the score
 * levels they carry, and the session rules built on them.
 */
@RunWith(RobolectricTestRunner.class)
public class OralDataTest {

    private MockWebServer server;
    /**
     * Written only by the recorder's callbacks; null means no answer yet. awaitResult polls it, so
     * a test that loads a second time must set it back to null first.
     */
    private String result;

    @Before
    public void setUp() throws Exception {
        server = OralLessonScreensTest.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // The tests rely on releasing the singleton so that the next test does not start from this
        // one's role, stone or ids.
        OralSession.getInstance().release();
        server.shutdown();
    }

    /**
     * The question request is built from the session's role and current stone; the test checks for
     * stone_id=st1 in the body sent for a stone made here.
     */
    private void previewStone(String id) {
        OralSession.getInstance().setUserRole("Teacher");
        Stone stone = new Stone();
        stone.stone_id = id;
        stone.stone_type = "INTERACTIVE_VIDEO";
        OralSession.getInstance().setCurrentStone(stone);
    }

    /**
     * Both callbacks collapse into one string, "success TYPE" or "error TYPE code message", so a
     * single assertEquals checks the outcome and the request type together.
     */
    private ILoadDataListener recorder() {
        return new ILoadDataListener() {
            @Override
            public void success(YQZYReqType type) {
                result = "success " + type;
            }

            @Override
            public void error(YQZYReqType type, int errorCode, String message) {
                result = "error " + type + " " + errorCode + " " + message;
            }
        };
    }

    /**
     * Polls every 10 ms and fails after 30 s. Idling the main looper on each pass runs the
     * callbacks the network thread posted there; without it, result would never be set under
     * Robolectric's paused looper.
     */
    private void awaitResult() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (result == null) {
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void previewQuestionsComeFromTheServerWithTheirScoreLevels() throws Exception {
        previewStone("st1");
        // package_info is JSON held inside a JSON string, and getQuestionInfo is expected to
        // return it unescaped. The second level sets no pronunciation bounds.
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"package_info\":\"{\\\"stone_id\\\":\\\"st1\\\"}\","
                + "\"oral_communication_single_score\":[{\"star\":3,\"integrityMinScore\":80,\"integrityMaxScore\":100,"
                + "\"pronunciationMinScore\":60,\"pronunciationMaxScore\":100},{\"star\":2,\"integrityMinScore\":50,"
                + "\"integrityMaxScore\":100}]}"));
        QuestionLoader loader = new QuestionLoader();
        loader.loadQuestion(recorder());
        awaitResult();

        assertEquals("success " + YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS, result);
        assertEquals("{\"stone_id\":\"st1\"}", loader.getQuestionInfo());
        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertEquals("/v1/oral/communication/questions.vpage", sent.getPath());
        String body = sent.getBody().readUtf8();
        // sig must be 32 lowercase hex characters, and app_key is the teacher_app value that
        // startServer passed to ServerConfig.init.
        assertTrue(body, body.contains("stone_id=st1") && body.contains("app_key=teacher_app")
                && body.matches(".*sig=[0-9a-f]{32}.*"));
        // The levels are checked in order and the first match wins; pronunciation bounds apply
        // only where set. Nothing matching leaves one star.
        assertEquals(3, OralSession.getInstance().calculateStar(-1, 85, 70));
        // Worked: (85, 70) fits level 3 (integrity 80–100, pronunciation 60–100). (85, 40) misses
        // level 3's pronunciation minimum of 60 but fits level 2, which has no pronunciation
        // bounds. (30, 90) is below both integrity minimums, so it gets 1.
        assertEquals(2, OralSession.getInstance().calculateStar(-1, 85, 40));
        assertEquals(1, OralSession.getInstance().calculateStar(-1, 30, 90));
    }

    @Test
    public void theMainPageCardsComeFromTheServerAndAreKeptForTheNextOpen() throws Exception {
        OralSession session = OralSession.getInstance();
        session.setStudentId("s1");
        session.setSessionId("h1");
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"oral_communication_single_score\":2,"
                + "\"stone_list\":[{\"stone_id\":\"a\"},{\"stone_id\":\"b\"}]}"));
        // The "params" extra is an empty object, so the homework_id and sid checked in the body
        // come from the ids set on the session.
        new OralMainDoLoader(new Intent().putExtra("params", "{}")).loadData(recorder());
        awaitResult();
        assertEquals("success " + YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO, result);
        String body = server.takeRequest(30, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(body, body.contains("homework_id=h1") && body.contains("sid=s1")
                && body.contains("objective_config_type=ORAL_COMMUNICATION") && body.contains("learning_type=homework"));
        // The two stone_list entries give the stone count, and the level is expected to match the
        // top-level score field.
        assertEquals(2, session.getStoneCount());
        assertEquals(2, session.getCurrentLevel());

        // Closing the page stores the cards; the next open of the same homework reads them back.
        session.saveMainDoInfo();
        session.release();
        OralSession next = OralSession.getInstance();
        next.setStudentId("s1");
        next.setSessionId("h1");
        // Cleared so that the success checked next can only come from the second load.
        result = null;
        new OralMainDoLoader(new Intent().putExtra("params", "{}")).loadData(recorder());
        // No awaitResult here: the stored cards are expected to reach the listener during loadData
        // itself. The request count of 1 shows the server was not asked again.
        assertEquals("success " + YQZYReqType.ORAL_API_REQUEST_POST_NEWHOMEWORK_DO, result);
        assertEquals("b", next.getMainDoInfo().stone_list.get(1).stone_id);
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void aServerFailureReachesTheListenerWithItsCodeAndMessage() throws Exception {
        previewStone("st2");
        // Any result other than "success" goes to error(); its value becomes the code 410 and the
        // message is passed on as sent.
        server.enqueue(new MockResponse().setBody("{\"result\":\"410\",\"message\":\"请升级\"}"));
        new QuestionLoader().loadQuestion(recorder());
        awaitResult();
        assertEquals("error " + YQZYReqType.ORAL_API_REQUEST_POST_ORAL_COMMUNICATION_QUESTIONS + " 410 请升级", result);
    }

    @Test
    public void theNextStoneIsTheFollowingUnfinishedOne() {
        // a and c are finished and b is not.
        OralMainDoInfo info = JsonUtils.getGson().fromJson("{\"stone_list\":[{\"stone_id\":\"a\",\"is_finished\":true},"
                + "{\"stone_id\":\"b\"},{\"stone_id\":\"c\",\"is_finished\":true}]}", OralMainDoInfo.class);
        OralSession session = OralSession.getInstance();
        session.setMainDoInfo(info);
        session.setCurrentStone(info.stone_list.get(0));
        // Worked: from a, the next unfinished stone after it is b. From b, the only later stone,
        // c, is finished, so the result is null. From c nothing follows. The finished a before
        // them is never returned.
        assertSame(info.stone_list.get(1), session.getNextStone());
        session.setCurrentStone(info.stone_list.get(1));
        assertNull(session.getNextStone());
        session.setCurrentStone(info.stone_list.get(2));
        assertNull(session.getNextStone());

        // Event 11001 marks the learning goals of the named stone as seen.
        EventCenter.dispatch(new EventCenter.Event(11001, "b"));
        // The check follows dispatch with no looper idle, so the event is handled synchronously.
        assertTrue(info.stone_list.get(1).isTagFinish && session.isStoneUpdated());
    }

    @Test
    public void answersAreKeptPerStudentAndHomeworkAcrossSessions() {
        OralSession session = OralSession.getInstance();
        session.setStudentId("s1");
        session.setSessionId("h1");
        session.putAnswer("k", "v");
        // saveAnswers stores the pending answers and drops them from memory, so getAnswer returns
        // null until loadAnswers reads them back.
        session.saveAnswers();
        assertNull(session.getAnswer("k"));
        session.release();

        OralSession next = OralSession.getInstance();
        next.setStudentId("s1");
        next.setSessionId("h1");
        // The ids have to be set before loadAnswers, because the stored answers are found by
        // student and homework.
        next.loadAnswers();
        assertEquals("v", next.getAnswer("k"));
    }
}
