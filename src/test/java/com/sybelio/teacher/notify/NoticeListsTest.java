/*
 * Runs the message list and the to-do list against a TestServer that is started before and shut
 * down after each test, with a junior-school English teacher saved as signed in. Requests are read
 * back in order with server.next by path, and their form bodies are searched for the expected
 * fields. The to-do tests pass applications in the starting intent and press buttons on rows built
 * by the adapter. They then follow each approve or reject request to the task-list reload that
 * comes after it. The exit button either opens the class transfer screen or, for a teacher whose
 * stored info is marked fake, shows a dialog instead.
 */
package com.sybelio.teacher.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherScheduleItem;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.personal.clazzmanage.TeacherListAddOrTransforActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

/** The message list (from the server, a message opens its link) and the to-do list (approving an application). */
@RunWith(RobolectricTestRunner.class)
public class NoticeListsTest {

    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down the server started in setUp.
        server.server.shutdown();
    }

    @Test
    public void aMessageOfTheListOpensItsLink() throws Exception {
        // Here extInfo is a JSON object rather than a string, yet it still reaches the page as the
        // text {"id":7}. The relative link is passed on unchanged.
        server.answer("/v1/teacher/message/list.vpage", "{\"result\":\"success\",\"messageList\":[{\"type\":1,\"title\":\"通知\","
                + "\"content\":\"新学期\",\"linkUrl\":\"/msg/1\",\"ct\":1700000000000,\"extInfo\":{\"id\":7}}]}");
        ActivityController<TeacherMessageListActivity> controller = Robolectric.buildActivity(TeacherMessageListActivity.class).setup();
        TeacherMessageListActivity activity = controller.get();
        // The first request the activity makes asks for page 0.
        assertTrue(server.next("/v1/teacher/message/list.vpage").getBody().readUtf8().contains("page=0"));
        // The ListView sits inside the refresh layout's pull-to-refresh view.
        ListView list = (ListView) ((TeacherPullToRefrushFrameLayout) activity.findViewById(R.id.user_message_list_pull_to_refresh_layout))
                .getRefreshView().getRefreshableView();
        int first = list.getHeaderViewsCount();
        // The header count is added so the first message is the one tapped.
        list.performItemClick(null, first, first);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCommonWebViewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("/msg/1", open.getStringExtra("key_load_url"));
        assertEquals("{\"id\":7}", open.getStringExtra("key_load_params"));
        controller.pause().stop().destroy();
    }

    @Test
    public void approvingAnApplicationSendsItAndReloadsTheList() throws Exception {
        // Built locally with the fields the row and the confirm step show.
        TeacherScheduleItem item = new TeacherScheduleItem();
        item.application_id = "a1";
        item.application_type = "JOINCLAZZ";
        item.application_title = "李老师申请加入一班";
        item.application_confirm_text = "同意后李老师将加入一班";
        ArrayList<TeacherScheduleItem> items = new ArrayList<TeacherScheduleItem>();
        items.add(item);
        Intent intent = new Intent().putParcelableArrayListExtra("application_list_info", items);
        // Applications come in through the application_list_info extra.
        ActivityController<TeacherNoticeListActivity> controller = Robolectric.buildActivity(TeacherNoticeListActivity.class, intent).setup();
        ListView list = (ListView) controller.get().findViewById(R.id.teacher_notice_list);
        // The accept button lives in a row view, so a fresh row for position 0 is built by the
        // adapter and its button pressed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_todo_accept_btn).performClick();

        // Accepting first asks for confirmation and shows the application's confirm text.
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("同意后李老师将加入一班", ((TextView) confirm.findViewById(R.id.base_dialog_message)).getText().toString());
        confirm.findViewById(R.id.base_dialog_positive_button).performClick();
        // Confirming sends a deal request carrying the id and the approve action.
        RecordedRequest deal = server.next("/v1/teacher/application/deal.vpage");
        String body = deal.getBody().readUtf8();
        assertTrue(body.contains("application_id=a1"));
        assertTrue(body.contains("application_action=approve"));
        // A success reloads the to-do list.
        server.next("/v1/teacher/task/list.vpage");
        controller.pause().stop().destroy();
    }

    /**
     * Builds an application with only an id and a type, which is enough for the refuse and exit
     * buttons.
     */
    private static TeacherScheduleItem application(String id, String type) {
        TeacherScheduleItem item = new TeacherScheduleItem();
        item.application_id = id;
        item.application_type = type;
        return item;
    }

    @Test
    public void aRefusalIsSentAtOnceAndLeavingAClassOpensTheTransferUnlessUnderReview() throws Exception {
        ArrayList<TeacherScheduleItem> items = new ArrayList<TeacherScheduleItem>();
        items.add(application("a2", "JOINCLAZZ"));
        Intent intent = new Intent().putParcelableArrayListExtra("application_list_info", items);
        // The reload after the refusal answers with a single exit application for group 55.
        server.answer("/v1/teacher/task/list.vpage", "{\"result\":\"success\",\"application_list\":[{\"application_id\":\"a3\","
                + "\"application_type\":\"EXITCLAZZ\",\"application_exit_group_id\":55,\"application_exit_clazz_name\":\"一班\"}]}");
        ActivityController<TeacherNoticeListActivity> controller = Robolectric.buildActivity(TeacherNoticeListActivity.class, intent).setup();
        TeacherNoticeListActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.teacher_notice_list);
        // Refusing sends reject straight away, with no confirmation step in between.
        list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_todo_refuse_btn).performClick();
        String body = server.next("/v1/teacher/application/deal.vpage").getBody().readUtf8();
        assertTrue(body.contains("application_id=a2"));
        assertTrue(body.contains("application_action=reject"));
        // Sent, the list is loaded again: the exit application is left.
        server.next("/v1/teacher/task/list.vpage");
        // The list now holds only what the reload returned: the refused item is gone and the exit
        // item is shown.
        assertEquals(1, list.getAdapter().getCount());

        // Exit opens the transfer screen for the group taken from application_exit_group_id.
        list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_todo_exit_btn).performClick();
        Intent transfer = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherListAddOrTransforActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(55L, transfer.getLongExtra("key_group_id", 0));

        // A teacher still under review is told so instead.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"JUNIOR_SCHOOL\",\"is_fake\":true}");
        // With teacher 1001 stored as is_fake, the same button starts nothing and shows the
        // under-review message.
        list.getAdapter().getView(0, null, list).findViewById(R.id.teacher_todo_exit_btn).performClick();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.junior_teacher_is_fake),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString());
        controller.pause().stop().destroy();
    }
}
