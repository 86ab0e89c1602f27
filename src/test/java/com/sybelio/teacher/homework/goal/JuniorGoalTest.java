/*
 * Tests the junior teacher's goal screens against a TestServer with a junior school English
 * teacher signed in. Replies are either queued with enqueue, or bound to a path with answer and
 * then awaited with next, which skips other requests. The summary and catalog activities are kept
 * in fields so that tearDown can finish them before shutting the server down. Several tests watch
 * EventCenter events: 1033 makes the summary reload, and 1034 carries the points picked in the
 * knowledge picker.
 */
package com.sybelio.teacher.homework.goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.KnowledgePointResponse;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.goal.junior.JuniorTeacherClazzGoalSummaryActivity;
import com.sybelio.teacher.homework.goal.junior.JuniorTeacherSelectKnowledgeActivity;
import com.sybelio.teacher.homework.goal.junior.JuniorTeacherSetGoalHomeworkActivity;
import com.sybelio.teacher.homework.goal.junior.JuniorTeacherTeachingObjectSettingActivity;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class JuniorGoalTest {

    /**
     * A summary reply shared by two tests: 12 points, completion 0.876, 4 newly passed points
     * worth 20 points of credit, 3 selected questions, and two grasp groups.
     */
    private static final String SUMMARY = "{\"result\":\"success\",\"html_url\":\"/view/goal/kp\",\"html_assign_url\":\"/view/goal/assign\","
            + "\"selected_question_count\":3,\"goal_summary\":{\"completion\":0.876,\"integral_gettable_total\":20,"
            + "\"new_pass_knowledge_count\":4,\"items_total\":12,\"summary\":[{\"key\":\"great\",\"value\":5,\"name\":\"优秀\"},"
            + "{\"key\":\"low\",\"value\":7,\"name\":\"薄弱\"}]}}";

    private TestServer api;
    /**
     * Kept so that tearDown can finish the screens; the fields stay null in tests that never open
     * them.
     */
    private JuniorTeacherClazzGoalSummaryActivity summary;
    private TeacherClazzCatalogSelectActivity catalog;

    @Before
    public void setUp() throws Exception {
        api = new TestServer().start();
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
    }

    @After
    public void tearDown() throws Exception {
        // finish drops the summary's event listeners, which outlive the test otherwise
        if (summary != null) {
            summary.finish();
        }
        if (catalog != null) {
            catalog.finish();
        }
        api.shutdown();
    }

    /**
     * The intent extras here (class 1024, catalog C7) are what the summary's requests must carry.
     */
    private JuniorTeacherClazzGoalSummaryActivity openSummary() {
        Intent intent = new Intent().putExtra("clazz_id", "1024").putExtra("catalog_id", "C7")
                .putExtra("clazz_name", "初一1班").putExtra("module_name", "Unit 3");
        summary = Robolectric.buildActivity(JuniorTeacherClazzGoalSummaryActivity.class, intent).setup().get();
        return summary;
    }

    private String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theSummaryShowsTheUnitsCompletionAndAwardsAndOpensTheGraspDetail() throws Exception {
        api.enqueue(SUMMARY);
        final JuniorTeacherClazzGoalSummaryActivity activity = openSummary();

        // The total text is empty until the reply is handled, so a non-empty text means the
        // summary has loaded.
        TestServer.waitFor(() -> text(activity, R.id.teacher_goal_center_total_text).length() > 0);
        RecordedRequest request = api.server.takeRequest();
        String body = request.getBody().readUtf8();
        // The junior summary is loaded from the primary goal summary path.
        assertTrue(request.getPath(), request.getPath().startsWith("/v1/teacher/primary/goal/summary.vpage"));
        assertTrue(body, body.contains("clazz_id=1024") && body.contains("catalog_id=C7"));
        // completion 0.876 is cut to 87%
        assertEquals("共12个知识点，完成率87%", text(activity, R.id.teacher_goal_center_total_text));
        // 4 comes from new_pass_knowledge_count and 20 from integral_gettable_total.
        assertEquals("新通过4个知识点，可获得20积分", text(activity, R.id.junior_teacher_awards_info));
        // 3 comes from selected_question_count.
        assertEquals("已选3道题", text(activity, R.id.junior_teacher_set_risk_detail));
        assertEquals(View.GONE, activity.findViewById(R.id.junior_teacher_error_view).getVisibility());

        activity.findViewById(R.id.junior_teacher_show_capture).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(JuniorTeacherSetGoalHomeworkActivity.class.getName(), opened.getComponent().getClassName());
        // Goal type 2 opens the grasp detail, and the two URLs come from html_url and
        // html_assign_url in the reply.
        assertEquals(2, opened.getIntExtra("goal_go_type", 0));
        assertEquals("/view/goal/kp", opened.getStringExtra("key_load_url"));
        assertEquals("/view/goal/assign", opened.getStringExtra("goal_homework_url_preview"));
    }

    @Test
    public void claimingTheAwardsSendsTheUnitAndReloadsTheSummary() throws Exception {
        // Bound to the path rather than queued, so both the first load and the reload after
        // claiming get the same summary.
        api.answer(ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SUMMARY), SUMMARY);
        final JuniorTeacherClazzGoalSummaryActivity activity = openSummary();
        // The awards layout becomes visible only once the summary with gettable points has been
        // handled, so the claim button can be used.
        TestServer.waitFor(() -> activity.findViewById(R.id.junior_teacher_awards_layout).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.junior_teacher_awards_get).performClick();
        // next skips any other requests until the claim arrives.
        String body = api.next(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_GOAL_HOMEWORK)).getBody().readUtf8();
        assertTrue(body, body.contains("clazz_id=1024") && body.contains("catalog_id=C7"));
        // A second summary request after the claim shows that the summary reloads.
        api.next(ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_GOAL_SUMMARY));
    }

    @Test
    public void theCatalogListsEachClassesUnitsAndATapOpensThatUnitsSummary() throws Exception {
        // each class: its header, the current unit (and the one before it), "more units"
        catalog = PrimaryGoalTest.openCatalog(api, "{\"result\":\"success\",\"clazz_catalog_list\":["
                + "{\"clazz_id\":1024,\"clazz_name\":\"初一1班\",\"book_catalog_list\":[{\"_id\":\"C6\",\"name\":\"Unit 2\"},"
                + "{\"_id\":\"C7\",\"name\":\"Unit 3\",\"is_current\":true}]},"
                + "{\"clazz_id\":1025,\"clazz_name\":\"初一2班\",\"book_catalog_list\":[{\"_id\":\"C9\",\"name\":\"Unit 1\",\"is_current\":true}]}]}", 7);
        // Tapping row 1 opens 初一1班's current unit, Unit 3 (C7), as the extras below show.
        Intent opened = PrimaryGoalTest.tap(catalog, 1);
        assertEquals(JuniorTeacherClazzGoalSummaryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1024", opened.getStringExtra("clazz_id"));
        assertEquals("C7", opened.getStringExtra("catalog_id"));
        assertEquals("初一1班", opened.getStringExtra("clazz_name"));
        assertEquals("Unit 3", opened.getStringExtra("module_name"));
    }

    @Test
    public void aUnitWithoutPointsHidesTheControlsAMissingSummaryShowsTheRetryAndEvent1033Reloads() throws Exception {
        // items_total 0 with an empty summary is the case that shows the no-points view.
        api.enqueue("{\"result\":\"success\",\"goal_summary\":{\"items_total\":0,\"integral_gettable_total\":0,\"summary\":[]}}");
        final JuniorTeacherClazzGoalSummaryActivity activity = openSummary();
        TestServer.waitFor(() -> activity.findViewById(R.id.junior_teacher_no_kp).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.junior_teacher_bottom_control).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.junior_teacher_awards_layout).getVisibility());

        // A reply with no goal_summary, used by the reload that event 1033 triggers.
        api.enqueue("{\"result\":\"success\"}");
        EventCenter.dispatch(new EventCenter.Event(1033));
        final TeacherCustomErrorInfoView error = (TeacherCustomErrorInfoView) activity.findViewById(R.id.junior_teacher_error_view);
        // The reply without goal_summary puts the error view into its ERROR state.
        TestServer.waitFor(() -> error.getState() == TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
        // Two requests: the first load and exactly one reload from the event.
        assertEquals(2, api.server.getRequestCount());
    }

    @Test
    public void turningAnObjectiveOffSendsTheUnitsClosedPoints() throws Exception {
        JuniorTeacherTeachingObjectSettingActivity activity = Robolectric.buildActivity(JuniorTeacherTeachingObjectSettingActivity.class,
                new Intent().putExtra("catalog_id", "C7")).setup().get();
        // The list is fed straight through onSuccess: g1 is active and g2 is not.
        activity.onSuccess(KnowledgePointResponse.parseRawData("{\"result\":\"success\",\"knowledgePointList\":["
                + "{\"key\":\"grammar\",\"name\":\"语法\",\"kp_list\":[{\"_id\":\"g1\",\"name\":\"一般现在时\",\"active\":true},"
                + "{\"_id\":\"g2\",\"name\":\"现在进行时\",\"active\":false}]}]}"));
        // Idling lets the list lay out its rows, so that getChildAt below returns real views.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.junior_teacher_object_list);
        assertEquals(2, list.getAdapter().getCount());

        // Two replies are queued because the screen's own load and the switch's request both reach
        // the server, in either order.
        api.enqueue("{\"result\":\"success\"}");
        api.enqueue("{\"result\":\"success\"}");
        list.getChildAt(0).findViewById(R.id.junior_teacher_point_switch).performClick();
        // The screen's own load may reach the server before or after the switch's request.
        String body = api.next(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_GOAL_OBJECT_DEACTIVE)).getBody().readUtf8();
        // The body is read raw, so the comma shows as %2C; g1 was just switched off and g2 was
        // already inactive, so both are closed.
        assertTrue(body, body.contains("catalog_id=C7") && body.contains("closed_kp_ids=g1%2Cg2"));
    }

    @Test
    public void thePickerStartsOnThePassedTabKeepsEachTabsChecksAndPostsThemAll() throws Exception {
        // A one-element array lets the event lambda hand back the JSON posted with event 1034.
        final JSONObject[] posted = new JSONObject[1];
        EventCenter.register(1034, event -> posted[0] = (JSONObject) event.data);
        api.answer(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_SEEK_POINT), "{\"result\":\"success\",\"tab_data\":["
                + "{\"type\":\"primary\",\"type_name\":\"重点\",\"list\":[{\"name\":\"语法\",\"sub_name\":\"时态\",\"list\":"
                + "[{\"grasp_name\":\"掌握\",\"list\":[{\"_id\":\"p1\",\"name\":\"一般现在时\"},{\"_id\":\"p2\",\"name\":\"过去时\"}]}]}]},"
                + "{\"type\":\"secondary\",\"type_name\":\"一般\",\"list\":[{\"name\":\"词汇\",\"sub_name\":\"动词\",\"list\":"
                + "[{\"grasp_name\":\"了解\",\"list\":[{\"_id\":\"s1\",\"name\":\"go\"},{\"_id\":\"s2\",\"name\":\"come\"}]}]}]}]}");
        // json_info already ticks s1 in the secondary tab, so the picker opens on that tab.
        JuniorTeacherSelectKnowledgeActivity activity = Robolectric.buildActivity(JuniorTeacherSelectKnowledgeActivity.class,
                new Intent().putExtra("json_info", "{\"secondary\":[\"s1\"]}").putExtra("clazz_id", "1024")
                        .putExtra("catalog_id", "C7")).setup().get();
        final ListView kps = (ListView) activity.findViewById(R.id.junior_teacher_set_kp);
        // Two rows means the secondary tab's go and come are shown, confirming the starting tab.
        TestServer.waitFor(() -> kps.getChildCount() == 2);
        String body = api.server.takeRequest().getBody().readUtf8();
        assertTrue(body, body.contains("clazz_id=1024") && body.contains("catalog_id=C7"));
        assertEquals("go", ((TextView) kps.getChildAt(0).findViewById(R.id.junior_teacher_kp_item_name)).getText().toString());

        // to the primary tab, tick p2, back to secondary: s1 is still ticked
        ListView tabs = (ListView) activity.findViewById(R.id.junior_teacher_set_series);
        // Tab 0 is primary; idling lets its rows (p1, p2) replace the list's contents.
        tabs.performItemClick(tabs.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 1 on the primary tab is p2.
        kps.getChildAt(1).findViewById(R.id.junior_teacher_kp_layout).performClick();
        tabs.performItemClick(tabs.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.set_book_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each tab keeps its own ticks: primary holds only p2, and secondary still holds the s1
        // from json_info.
        assertEquals("[\"p2\"]", posted[0].getJSONArray("primary").toString());
        assertEquals("[\"s1\"]", posted[0].getJSONArray("secondary").toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theConsolidationPageGetsTheUnitOpensThePickerAndIsSentThePickedPoints() throws Exception {
        // goal_go_type 1 selects the consolidation page, as the title below shows.
        Intent intent = new Intent().putExtra("key_load_url", "https://www.example.com/goal.html").putExtra("clazz_id", "1024")
                .putExtra("catalog_id", "C7").putExtra("goal_go_type", 1);
        org.robolectric.android.controller.ActivityController<JuniorTeacherSetGoalHomeworkActivity> screen =
                Robolectric.buildActivity(JuniorTeacherSetGoalHomeworkActivity.class, intent).setup();
        JuniorTeacherSetGoalHomeworkActivity activity = screen.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("布置薄弱巩固", text(activity, R.id.teacher_common_header_center_title));
        // The risk title under the page is hidden for this goal type.
        assertEquals(View.GONE, activity.findViewById(R.id.junior_teacher_bottom_risk_title).getVisibility());
        TeacherCommonWebViewFragment page = (TeacherCommonWebViewFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.junior_teacher_set_goal_fragment_id);
        WebView webView = (WebView) page.webView;
        // The bridge registered under "external" is the one the page's script calls.
        TeacherJsBridge bridge = (TeacherJsBridge) shadowOf(webView).getJavascriptInterface("external");

        // Once the page finishes rendering, it is sent the unit and the current point map.
        bridge.onFinishRender();
        shadowOf(Looper.getMainLooper()).idle();
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        // The triple backslashes match JSON escaped inside a string literal in the script; kp_map
        // is empty because no points have been picked yet.
        assertTrue(script, script.contains("window.assignConsolidate(") && script.contains("\\\"catalog_id\\\":\\\"C7\\\"")
                && script.contains("\\\"kp_map\\\":{}"));

        bridge.selectKnowledgePoints("{\"primary\":[]}");
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(JuniorTeacherSelectKnowledgeActivity.class.getName(), picker.getComponent().getClassName());
        // The page's JSON reaches the picker unchanged as json_info.
        assertEquals("{\"primary\":[]}", picker.getStringExtra("json_info"));

        // This stands in for the picker posting p2; the page then gets a new assignConsolidate
        // call that carries it.
        EventCenter.dispatch(new EventCenter.Event(1034, new JSONObject("{\"primary\":[\"p2\"]}")));
        script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("window.assignConsolidate(") && script.contains("p2"));
        // closing drops the page's event listeners, which outlive the test otherwise
        activity.finish();
        screen.pause().stop().destroy();
        // Idling after destroy runs any work still posted to the main looper before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
