/*
 * Drives the junior set-homework flow under Robolectric against canned ServerRule replies. Each
 * answer(...) queues a reply before the screen that requests it is built. Each next(...) then
 * takes the request that screen sent, so the test can check its parameters. The first test goes
 * from the set screen through a practice's packs, the cart bar, the preview and the confirm
 * screen, and ends with every screen closing. The second test empties the cart in two ways: the
 * preview's remove-all, and the page reporting a count of 0. Both hide the cart bar and close the
 * preview.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.module.webkit.TeacherJsBridge;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Setting a junior homework: the synchronous practices of the chosen content, a practice's
 * question packs, the cart, then the confirm screen assigning it to the ticked class.
 */
@RunWith(RobolectricTestRunner.class)
public class JuniorHomeworkSetTest {

    /**
     * Canned-reply server for the test; JUnit makes a new test instance per method, so no queued
     * reply carries over between tests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Runs before every test, so teacher 1001 is stored as an English junior-school teacher before
     * any activity below is built.
     */
    @Before
    public void juniorTeacher() {
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"subject\":\"ENGLISH\",\"ktwelve\":\"JUNIOR_SCHOOL\"}");
    }

    @Test
    public void contentPracticePacksCartConfirmAndSubmit() throws Exception {
        // Replies are queued before buildActivity because setup() sends the requests at once. The
        // index reply's html_url is the page later handed to the preview, and the cart starts at 0
        // questions.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX, "\"html_url\":\"/view/junior/homework\","
                + "\"tabs\":[{\"key\":\"sync\",\"name\":\"同步练习\"}],\"cart\":{\"question_count\":\"0\"}");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES, "\"ancestor\":{\"_id\":\"B1\",\"name\":\"英语七上\"},"
                + "\"first_level_nodes\":[{\"_id\":\"C1\",\"name\":\"Unit 1\",\"selected\":true,\"has_child\":true}]");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE, "\"node_groups\":[{\"title\":\"基础练习\",\"type\":1,"
                + "\"nodes\":[{\"_id\":\"N1\",\"name\":\"单词练习\",\"action_type\":\"objective_config\"}]}]");
        JuniorTeacherSetHomeworkActivity activity = Robolectric.buildActivity(JuniorTeacherSetHomeworkActivity.class).setup().get();
        // next() takes requests in the order they were sent: the index call first, then the
        // first-level nodes call, which carries the tab key sync from the index reply.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX);
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES).contains("sync"));
        String practices = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE);
        // The practice tree is requested for unit C1, the node marked selected, together with book
        // B1 from the ancestor.
        assertTrue(practices, practices.contains("C1") && practices.contains("B1"));

        // The sync page is the first child fragment of the fragment tagged homework, and it shows
        // the book and unit names from the replies.
        Fragment sync = activity.getSupportFragmentManager().findFragmentByTag("homework").getChildFragmentManager().getFragments().get(0);
        View page = sync.getView();
        assertEquals("英语七上", ((TextView) page.findViewById(R.id.teacher_select_array_homework_book_name)).getText().toString());
        assertEquals("Unit 1", ((TextView) page.findViewById(R.id.teacher_select_array_content_name)).getText().toString());
        GridView basic = (GridView) page.findViewById(R.id.teacher_basic_practice_grid);
        // The single node N1, in the group of type 1, gives one basic-practice cell.
        assertEquals(1, basic.getAdapter().getCount());

        // Queued before the tap because tapping N1, whose action_type is objective_config, asks
        // for its pack list.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_OBJECTTIVE_CONFIG_LIST, "\"objective_config_list\":["
                + "{\"_id\":\"P1\",\"name\":\"核心词汇\"},{\"_id\":\"P2\",\"name\":\"短语\"}]");
        // The assertions run after idle(), so the request and fragment that the tap queued exist
        // by then.
        basic.performItemClick(null, 0, 0);
        ServerRule.idle();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_OBJECTTIVE_CONFIG_LIST).contains("objective_id=N1"));
        // The packs fragment is found under the simple name of
        // JuniorTeacherChoiceQuestionFragment, not under its own class name.
        JuniorTeacherPackChoiceQuestionFragment packs = (JuniorTeacherPackChoiceQuestionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(JuniorTeacherChoiceQuestionFragment.class.getSimpleName());
        TeacherSlidingTabView strip = (TeacherSlidingTabView) packs.getView().findViewById(R.id.teacher_type_sliding);
        // The two packs P1 and P2 in the reply give two tabs and two entries in packList.
        assertEquals(2, strip.getTabCount());
        assertEquals(2, packs.packList.size());

        // The question_count 3 posted on event 1007 is the count the cart bar then shows.
        EventCenter.post(new EventCenter.Event(1007, "{\"question_count\":\"3\",\"duration_minutes\":\"12\"}"));
        ServerRule.idle();
        assertEquals("已选3题", ((TextView) activity.findViewById(R.id.cart_cnt)).getText().toString());
        activity.findViewById(R.id.preview_cart).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(JuniorTeacherHomeworkPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview gets the index reply's html_url as key_load_url.
        assertEquals("/view/junior/homework", preview.getStringExtra("key_load_url"));
        JuniorTeacherHomeworkPreviewActivity previewScreen = Robolectric.buildActivity(JuniorTeacherHomeworkPreviewActivity.class, preview).setup().get();
        previewScreen.findViewById(R.id.go_confirm_homework).performClick();

        // One class, group 7, with a duration of 12, so it can be ticked.
        server.answer(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO, "\"group_list\":[{\"group_id\":7,"
                + "\"clazz_name\":\"1班\",\"clazz_level_name\":\"七年级\",\"duration\":12}]");
        // The confirm screen is built from the intent that the preview's go button started.
        JuniorTeacherHomeworkConfirmActivity confirm = Robolectric.buildActivity(JuniorTeacherHomeworkConfirmActivity.class,
                shadowOf(previewScreen).getNextStartedActivity()).setup().get();
        server.next(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO);
        ListView groups = (ListView) confirm.findViewById(R.id.primary_homework_select_clazzlist_grid);
        // Ticks the only class, so the confirm request carries its group_id 7 as clazz_ids, along
        // with an end_time.
        groups.performItemClick(null, 0, 0);
        confirm.findViewById(R.id.confirm_text).performClick();
        String sent = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_CONFIRM_HOMEWORK);
        assertTrue(sent, sent.contains("clazz_ids=[\"7\"]") && sent.contains("end_time="));
        assertTrue(confirm.isFinishing());
        // the assigned cart is empty: the bar hides and the preview and set screens close
        ServerRule.idle();
        // The set screen's own bar is checked after idle(), because the closing and hiding follow
        // the confirm rather than happening inside the click.
        assertEquals(View.GONE, activity.findViewById(R.id.teacher_cart_view).getVisibility());
        assertTrue(previewScreen.isFinishing() && activity.isFinishing());
    }

    @Test
    public void emptyingTheCartInThePreviewEmptiesTheBar() throws Exception {
        // No tabs and a cart of 3 questions, so the bar shows without any practice page loaded.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX, "\"html_url\":\"/view/junior/homework\","
                + "\"tabs\":[],\"cart\":{\"question_count\":\"3\"}");
        JuniorTeacherSetHomeworkActivity activity = Robolectric.buildActivity(JuniorTeacherSetHomeworkActivity.class).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX);
        // This same view reference is checked later, so the set screen must hide and show its
        // existing bar rather than rebuild it.
        View bar = activity.findViewById(R.id.teacher_cart_view);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // 全部移除
        activity.findViewById(R.id.preview_cart).performClick();
        JuniorTeacherHomeworkPreviewActivity preview = Robolectric.buildActivity(JuniorTeacherHomeworkPreviewActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((TeacherCommonHeaderView) preview.findViewById(R.id.teacher_preview_homework_title)).getRightTextView().performClick();
        // The header's right text opens a dialog, and only its positive button sends the del_all
        // request.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive_button).performClick();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_DEL_ALL);
        assertTrue(preview.isFinishing());
        // Remove-all closes the preview and hides the bar of the set screen behind it.
        assertEquals(View.GONE, bar.getVisibility());

        // the page removing its last question
        EventCenter.post(new EventCenter.Event(1007, "{\"question_count\":\"3\"}"));
        // The cart is refilled to 3 through event 1007 so the bar shows again for the second way
        // of emptying it.
        ServerRule.idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        activity.findViewById(R.id.preview_cart).performClick();
        preview = Robolectric.buildActivity(JuniorTeacherHomeworkPreviewActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The preview's page fragment sits in perview_group, and its WebView's JavaScript
        // interface named external is the bridge the page calls.
        JuniorTeacherPreviewHomeworkFragment page = (JuniorTeacherPreviewHomeworkFragment) preview.getSupportFragmentManager()
                .findFragmentById(R.id.perview_group);
        ((TeacherJsBridge) shadowOf((WebView) page.webView).getJavascriptInterface("external"))
                .forwardPage("{\"data\":{\"preview\":{\"action\":[{\"id\":0,\"params\":{\"count\":0}}]}}}");
        ServerRule.idle();
        // A preview action with count 0 from the page works like remove-all: the preview closes
        // and the bar hides.
        assertTrue(preview.isFinishing());
        assertEquals(View.GONE, bar.getVisibility());
    }
}
