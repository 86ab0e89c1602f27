/*
 * Drives the primary and middle school term final screens in Robolectric against canned ServerRule
 * answers, checking the requests each screen sends and the intents and cart contents that follow.
 * The first screen loads the classes, then the first class's default book, then the book's units.
 * A result from the range screen brings the review types, and a type opens its package page with a
 * TermViewTypeIntentData. Package pages put questions into the HomeworkDataStore cart under the
 * type key, which getQuestionIds reads back. The web view test goes through the page's JS bridge
 * to the question preview.
 */
package com.sybelio.teacher.homework.termfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.homework.termfinal.bean.TermViewTypeIntentData;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * 期末总复习 of a primary teacher: class, book and range lead to the review types, a class's
 * wrong-question packages go into the cart, and the gap filling packages are split by tab and
 * filtered by knowledge point.
 */
@RunWith(RobolectricTestRunner.class)
public class TermFinalScreensTest {

    /**
     * Each test instance gets its own ServerRule, so answers and sent requests never carry over
     * between tests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void theChosenRangeBringsTheReviewTypesAndATypeOpensItsPage() throws Exception {
        // There is one class, 101 in group 7. The default book request then carries "101_7", and
        // the class label joins the grade and class names as 三年级1班.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,\"clazzLevelName\":\"三年级\",\"clazzs\":[{\"clazzId\":101,"
                + "\"clazzName\":\"1班\",\"groupId\":7,\"subject\":\"ENGLISH\"}]}]");
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"三年级上册\",\"clazzLevel\":3,\"termType\":1}");
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST, "\"book\":{\"bookId\":\"B1\",\"bookName\":\"三年级上册\",\"unitList\":[{\"unitId\":\"U1\",\"cname\":\"第一单元\"},"
                + "{\"unitId\":\"U2\",\"cname\":\"第二单元\"}]}");
        // Setup sends three requests in a chain, each using a value from the answer before it: the
        // class list, the class's book, then the units of book B1.
        TeacherTermFinalFirstActivity activity = Robolectric.buildActivity(TeacherTermFinalFirstActivity.class).setup().get();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST).contains("subject=ENGLISH"));
        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK).contains("101_7"));
        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST).contains("book_id=B1"));
        assertEquals("三年级1班", ((TextView) activity.findViewById(R.id.teacher_term_view_clazz_name)).getText().toString());
        // No range is chosen yet, so the unit label asks the teacher to choose one.
        assertEquals("请选择复习范围", ((TextView) activity.findViewById(R.id.teacher_term_view_unit_name)).getText().toString());

        activity.findViewById(R.id.teacher_term_view_unit).performClick();
        // The range screen is started for a result. Its intent is handed to a separately built
        // range activity, and the result is fed back by hand with receiveResult.
        Intent range = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The type list answer is registered before the range result is delivered, because the
        // type list request follows that result.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST, "\"content_type_list\":[{\"termReviewType\":\"WRONG\",\"modules\":[{\"type\":\"CLAZZ_ERROR\",\"typeName\":\"班级通病\"}]}]");
        TeacherTermFinalRangeActivity rangeScreen = Robolectric.buildActivity(TeacherTermFinalRangeActivity.class, range).setup().get();
        // Idling the main looper for a second lets posted work run before the nested unit list is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The range list's first row holds an inner list of the book's units, two here.
        ListView unitRows = (ListView) ((ListView) rangeScreen.findViewById(R.id.teacher_term_view_teacher_range_list)).getChildAt(0)
                .findViewById(R.id.teacher_term_view_range_list);
        assertEquals(2, unitRows.getChildCount());
        assertEquals("第二单元", ((TextView) unitRows.getChildAt(1).findViewById(R.id.teacher_term_view_range_name)).getText().toString());
        // Clicking unit 0 chooses U1 only, which comes back later as unit_ids U1 in the type's
        // intent data.
        unitRows.performItemClick(unitRows.getChildAt(0), 0, 0);
        rangeScreen.findViewById(R.id.primary_set_book_ok).performClick();
        // The range screen's result intent is delivered to the first screen, whose type list
        // request then uses book B1.
        shadowOf(activity).receiveResult(range, Activity.RESULT_OK, shadowOf(rangeScreen).getResultIntent());
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST).contains("book_id=B1"));

        GridView types = (GridView) activity.findViewById(R.id.teacher_term_view_type_grid);
        assertEquals(1, types.getAdapter().getCount());
        // One module, CLAZZ_ERROR, gives one grid cell. Clicking it opens the class wrong page
        // with group 7 and unit U1.
        types.performItemClick(null, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherPrimaryClassWrongActivity.class.getName(), next.getComponent().getClassName());
        TermViewTypeIntentData data = (TermViewTypeIntentData) next.getSerializableExtra("key_term_view_type_intent_data");
        assertEquals("U1", data.unit_ids);
        assertEquals("7", data.group_id);
    }

    @Test
    public void aWrongQuestionPackageGoesIntoTheCartAndStaysMarked() throws Exception {
        // One package, P1, with two questions, q1 and q2, of 60 seconds each.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"description\":\"本班易错\",\"packages\":[{\"id\":\"P1\",\"name\":\"计算\",\"seconds\":120,"
                + "\"questions\":[{\"id\":\"q1\",\"seconds\":60},{\"id\":\"q2\",\"seconds\":60}]}]");
        Intent intent = new Intent().putExtra("key_title", "班级通病").putExtra("key_term_view_type_intent_data",
                new TermViewTypeIntentData("101", "CLAZZ_ERROR", "7", "B1", "U1", "", ""));
        ActivityController<TeacherPrimaryClassWrongActivity> controller =
                Robolectric.buildActivity(TeacherPrimaryClassWrongActivity.class, intent).setup();
        TeacherPrimaryClassWrongActivity activity = controller.get();
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT).contains("unit_ids=U1"));
        assertEquals("本班易错", ((TextView) activity.findViewById(R.id.teacher_wrong_desc)).getText().toString());

        ListView list = (ListView) activity.findViewById(R.id.teacher_review_error_data);
        // The row is built fresh from the adapter with no view to reuse, and its action label is
        // clicked directly.
        TextView action = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_term_view_package_action);
        action.performClick();
        // Both questions of P1 land in the cart under CLAZZ_ERROR, the type from the intent data.
        assertEquals(2, HomeworkDataStore.getInstance().getQuestionIds("CLAZZ_ERROR").size());

        // After the page pauses and resumes, a freshly built row still shows the package as
        // chosen.
        controller.pause().resume();
        action = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_term_view_package_action);
        assertEquals("移除", action.getText().toString());
    }

    @Test
    public void gapFillingPackagesAreSplitByTabAndFilteredByKnowledgePoint() throws Exception {
        // Three packages: P1 and P2 are WEAK, in unit U1, with points K1 and K2; P3 is MISSED, in
        // unit U2, with point K3.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"description\":\"按知识点查漏\",\"packages\":["
                + "{\"type\":\"WEAK\",\"id\":\"P1\",\"name\":\"加法\",\"unit_id\":\"U1\",\"unit_name\":\"第一单元\",\"kp_id\":\"K1\","
                + "\"kp_name\":\"进位加\",\"questions\":[{\"questionId\":\"q1\",\"seconds\":60}]},"
                + "{\"type\":\"WEAK\",\"id\":\"P2\",\"name\":\"减法\",\"unit_id\":\"U1\",\"unit_name\":\"第一单元\",\"kp_id\":\"K2\","
                + "\"kp_name\":\"退位减\",\"questions\":[{\"questionId\":\"q2\",\"seconds\":60}]},"
                + "{\"type\":\"MISSED\",\"id\":\"P3\",\"name\":\"乘法\",\"unit_id\":\"U2\",\"unit_name\":\"第二单元\",\"kp_id\":\"K3\","
                + "\"kp_name\":\"口诀\",\"questions\":[{\"questionId\":\"q3\",\"seconds\":60}]}]");
        Intent intent = new Intent().putExtra("key_term_view_type_intent_data",
                new TermViewTypeIntentData("101", "LEAK_FILLING", "7", "B1", "U1,U2", "", ""));
        TeacherTermFinalLeakTypeActivity activity = Robolectric.buildActivity(TeacherTermFinalLeakTypeActivity.class, intent).setup().get();
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        ListView list = (ListView) activity.findViewById(R.id.teacher_term_view_leak_list);
        // Two rows show at first, the two WEAK packages.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("按知识点查漏", ((TextView) activity.findViewById(R.id.teacher_term_view_description)).getText().toString());

        // The first visit opens the knowledge point picker; choosing one point leaves its package.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The picker is opened during setup, without a click. It returns the chosen point ids
        // under key_term_view_knowledge_ids, here only K2, so P2 alone stays and the count label
        // reads 1.
        assertEquals(TeacherTermFinalLeakKnowledgeActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("key_term_view_knowledge_ids", "K2"));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("1", ((TextView) activity.findViewById(R.id.teacher_term_view_knowledge_select_num)).getText().toString());

        // The second tab lists one package; P3 is the only MISSED one in the answer.
        activity.onTabSelected(1);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void middleSchoolNationPackagesStartAsTheServerMarksThemUnderTheCheckedTabs() throws Exception {
        // N1's two questions are marked is_selected true and N2's one question false, so N1 starts
        // as 移除 and N2 as 选入.
        server.answer(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_NATION_ERROR, "\"description\":\"全国易错\",\"package_list\":["
                + "{\"id\":\"N1\",\"title\":\"时态\",\"cnt\":2,\"seconds\":120,\"question_info_list\":[{\"docId\":\"d1\",\"is_selected\":true},"
                + "{\"docId\":\"d2\",\"is_selected\":true}]},{\"id\":\"N2\",\"title\":\"语序\",\"cnt\":1,\"seconds\":60,"
                + "\"question_info_list\":[{\"docId\":\"d3\",\"is_selected\":false}]}]");
        Intent intent = new Intent().putExtra("key_title", "全国易错").putExtra("key_term_view_type_intent_data",
                new TermViewTypeIntentData("101", "NATION_ERROR", "", "B1", "C1,C2", "", ""));
        TeacherMidddleNationWrongActivity activity = Robolectric.buildActivity(TeacherMidddleNationWrongActivity.class, intent).setup().get();
        // The unit ids go out as a JSON array, not as the comma text held in the intent data.
        assertTrue(server.next(ApiEndpoint.MIDDLE_TEACHER_API_TERM_VIEW_NATION_ERROR).contains("[\"C1\",\"C2\"]"));

        ListView list = (ListView) activity.findViewById(R.id.teacher_review_error_data);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("移除", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_term_view_package_action)).getText().toString());
        assertEquals("选入", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.teacher_term_view_package_action)).getText().toString());
        // The first package gets the tab 听力, a name the answer itself does not carry.
        assertEquals("听力", activity.packageList.get(0).tab);

        // Chosen again by hand, the second package's question goes into the cart.
        list.getAdapter().getView(1, null, list).findViewById(R.id.teacher_term_view_package_action).performClick();
        // d3 comes first in the NATION_ERROR cart, ahead of any question of N1.
        assertEquals("d3", HomeworkDataStore.getInstance().getQuestionIds("NATION_ERROR").get(0));
    }

    @Test
    public void aWordOnTheBasicPageOpensItsQuestionPreview() throws Exception {
        // The review type list leaves the basic page's address here.
        HomeworkDataStore.getInstance().setSubjectId("https://www.example.com/basic.html");
        // The BASIC_APP type opens the web page activity, which loads the address set in the store
        // just above.
        Intent intent = new Intent().putExtra("key_term_view_type_intent_data",
                new TermViewTypeIntentData("101", "BASIC_APP", "7", "B1", "U1", "", ""));
        TeacherTermFinalWebViewActivity page = Robolectric.buildActivity(TeacherTermFinalWebViewActivity.class, intent).setup().get();
        // Idling lets the fragment and its web view finish starting before the fragment list is
        // read.
        PageOnScreen.idle();
        TeacherCommonWebViewFragment fragment = (TeacherCommonWebViewFragment) page.getSupportFragmentManager().getFragments().get(0);
        // The bridge registered on the web view under the name external is the object page script
        // calls; the test calls forwardPage on it directly.
        TeacherJsBridge bridge = (TeacherJsBridge) shadowOf((WebView) fragment.webView).getJavascriptInterface("external");
        // A WordsDetailPage jump carries a url and a params object. The url becomes the preview's
        // page to load, and the params travel as question JSON.
        bridge.forwardPage("{\"type\":\"WordsDetailPage\",\"url\":\"https://www.example.com/words.html\",\"params\":{\"word\":\"apple\"}}");

        Intent next = PageOnScreen.nextStarted();
        assertEquals(TeacherTermFinalQuestionPreViewActivity.class.getName(), next.getComponent().getClassName());
        TeacherTermFinalQuestionPreViewActivity preview = Robolectric.buildActivity(TeacherTermFinalQuestionPreViewActivity.class, next).setup().get();
        // The preview's first fragment receives the url and the params JSON in its arguments.
        Bundle args = preview.getSupportFragmentManager().getFragments().get(0).getArguments();
        assertEquals("https://www.example.com/words.html", args.getString("key_load_url"));
        assertTrue(args.getString("key_load_question_json").contains("apple"));
    }
}
