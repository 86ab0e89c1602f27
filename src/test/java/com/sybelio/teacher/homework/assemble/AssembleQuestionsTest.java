/*
 * Tests smart assembling for three kinds of teacher. The primary test opens
 * TeacherAssembleQuestionsActivity directly with a configuration in its intent, deselects a
 * knowledge point, and checks both the request and HomeworkDataStore's extra data. The junior and
 * infant tests first bring up the page that holds a WebView. They then let assembleOnPage drive
 * the JS bridge, the assemble screen it starts and the middle-school intelligence endpoint, and
 * finally check that the book and catalog ids come from that page.
 */
package com.sybelio.teacher.homework.assemble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.normal.set.infant.InfantChoiceQuestionActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantTeacherQuestionChoiceFragment;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherHomeworkFragment;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetHomeworkActivity;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Smart assembling: for a primary teacher the page's configuration, a knowledge point left out,
 * then the questions the server assembles become the homework's extra data; for junior and infant
 * teachers the questions assembled for the page's book reach that page.
 */
@RunWith(RobolectricTestRunner.class)
public class AssembleQuestionsTest {

    /**
     * Starts a fresh server and signs in a primary school English teacher before each test, which
     * the first test relies on.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theChosenKnowledgePointsAreAssembledIntoTheHomework() throws Exception {
        // One SYNC algorithm with two knowledge points, K1 and K2, which the list below shows as
        // two rows.
        Intent intent = new Intent()
                .putExtra("show_intelligence", "[{\"algoType\":\"SYNC\",\"algoTypeName\":\"同步\",\"isSelected\":true,"
                        + "\"difficulty\":3,\"questionsCount\":10,\"knowledgePoints\":[{\"id\":\"K1\",\"name\":\"加法\"},"
                        + "{\"id\":\"K2\",\"name\":\"减法\"}]}]")
                .putExtra("show_intelligence_extra", "{\"source\":\"unit\"}");
        TeacherAssembleQuestionsActivity page = Robolectric.buildActivity(TeacherAssembleQuestionsActivity.class, intent).setup().get();
        ListView knowledge = (ListView) page.findViewById(R.id.teacher_homework_assemble_knowledge_list);
        assertEquals(2, knowledge.getAdapter().getCount());
        // Clicking row 1 (K2) takes it out, so only K1 is sent later as kp_ids.
        knowledge.performItemClick(null, 1, 1);

        // The answer is set before the click so that the request the button sends finds it
        // waiting.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE, "\"questions\":[{\"questionId\":\"Q9\"}]");
        page.findViewById(R.id.teacher_homework_assemble_btn).performClick();
        String sent = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE);
        // These are JSON fields inside a form value, which match only because ServerRule.next
        // URL-decodes the text.
        assertTrue(sent, sent.contains("\"kp_ids\":\"K1\"") && sent.contains("\"algo_type\":\"SYNC\""));
        // Q9 comes from the server's answer and SYNC from the intent's configuration, so the
        // stored extra data merges both.
        String assembled = HomeworkDataStore.getInstance().getExtraJson().toString();
        assertTrue(assembled, assembled.contains("Q9") && assembled.contains("\"algoType\":\"SYNC\""));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aJuniorPracticesAssembledQuestionsReachItsPage() throws Exception {
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        // All three junior endpoints are answered before the screen is built, because setup()
        // starts the loads and each request must find its answer.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX, "\"html_url\":\"/view/junior/homework\","
                + "\"tabs\":[{\"key\":\"sync\",\"name\":\"同步练习\"}]");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES, "\"ancestor\":{\"_id\":\"B1\",\"name\":\"英语七上\"},"
                + "\"first_level_nodes\":[{\"_id\":\"C1\",\"name\":\"Unit 1\",\"selected\":true}]");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE, "\"node_groups\":[{\"type\":1,"
                + "\"nodes\":[{\"_id\":\"N1\",\"name\":\"难句练习\",\"action_type\":\"diy\"}]}]");
        JuniorTeacherSetHomeworkActivity set = Robolectric.buildActivity(JuniorTeacherSetHomeworkActivity.class).setup().get();
        // Waiting for the sub-node tree request (the last of the three loads) and then idling lets
        // all three answers be handled before the grid is used.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE);
        ServerRule.idle();
        ((GridView) set.findViewById(R.id.teacher_basic_practice_grid)).performItemClick(null, 0, 0);
        // Grid row 0 is the "diy" node N1; idling lets the screen put up the practice fragment
        // that is looked up next.
        PageOnScreen.idle();
        JuniorTeacherHomeworkFragment page = (JuniorTeacherHomeworkFragment) set.getSupportFragmentManager()
                .findFragmentByTag("JuniorTeacherChoiceQuestionFragment").getChildFragmentManager().findFragmentByTag("diy_choice");
        // This configuration has a SENTENCE algorithm and a question count of 10.
        String sent = assembleOnPage((WebView) page.webView, "[{\"type\":\"algoType\",\"data\":[{\"type\":\"SENTENCE\","
                + "\"name\":\"难句\",\"isSelected\":true}]},{\"type\":\"questionCount\",\"count\":10}]", "Q7");
        // B1 is the ancestor book and C1 the selected first-level node from the answers above.
        assertTrue(sent, sent.contains("book_id=B1") && sent.contains("book_catalog_id=C1"));
    }

    @Test
    public void anInfantObjectivesAssembledQuestionsReachItsPage() throws Exception {
        SignedInTeacher.save("INFANT", "ENGLISH");
        // The book and unit ids passed here are expected to come back as book_id and
        // book_catalog_id in the assembly request.
        Intent choice = new Intent(RuntimeEnvironment.getApplication(), InfantChoiceQuestionActivity.class)
                .putExtra("key_load_url", "/view/infant/homework").putExtra("key_book_id", "IB1").putExtra("key_unit_id", "IU1");
        InfantChoiceQuestionActivity questions = Robolectric.buildActivity(InfantChoiceQuestionActivity.class, choice).setup().get();
        WebView webView = (WebView) ((InfantTeacherQuestionChoiceFragment) questions.getSupportFragmentManager()
                .findFragmentById(R.id.teacher_fragment_group)).webView;
        // An empty knowledgePoints list, so nothing is deselected before assembling.
        String sent = assembleOnPage(webView, "[{\"algoType\":\"SYNC\",\"algoTypeName\":\"同步\",\"isSelected\":true,"
                + "\"difficulty\":3,\"questionsCount\":10,\"knowledgePoints\":[]}]", "Q8");
        // IB1 and IU1 are the key_book_id and key_unit_id extras given to the infant screen.
        assertTrue(sent, sent.contains("book_id=IB1") && sent.contains("book_catalog_id=IU1"));
    }

    /**
     * The page opens the assembly with its configuration, the teacher starts it and the server's
     * questions are handed to the page; returns what was asked of the server.
     */
    private String assembleOnPage(WebView webView, String config, String questionId) throws Exception {
        ((TeacherJsBridge) shadowOf(webView).getJavascriptInterface("external")).showIntelligence(config, "{}");
        // PageOnScreen.nextStarted() supplies the intent the bridge call started, so the assemble
        // screen is built exactly as the page opened it.
        TeacherAssembleQuestionsActivity assemble = Robolectric.buildActivity(TeacherAssembleQuestionsActivity.class,
                PageOnScreen.nextStarted()).setup().get();
        // Junior and infant pages both go through the middle-school intelligence endpoint, whereas
        // the primary test uses the primary one.
        server.answer(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE, "\"questions\":[{\"questionId\":\"" + questionId + "\"}]");
        assemble.findViewById(R.id.teacher_homework_assemble_btn).performClick();
        String sent = server.next(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_INTELLIGENCE);
        // The answer must be handled before the script is read; otherwise
        // getLastEvaluatedJavascript would not yet hold the questions.
        ServerRule.idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The page receives the returned question id through the loadDifficultSentenceQuestions
        // script call.
        assertTrue(script, script.contains("loadDifficultSentenceQuestions") && script.contains(questionId));
        return sent;
    }
}
