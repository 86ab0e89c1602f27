/*
 * Robolectric tests that drive TeacherMessageListActivity against a ServerRule that answers,
 * refuses or fails the message-list endpoint. Each test queues the server's reply before open().
 * open() builds the activity and checks that its first request asked for page 0. The tests then
 * check the adapter count, what an item click starts, the text and state of the error view, and
 * the page each load-more asks for. tearDown runs the controller down and needs every test to have
 * called open() first.
 */
package com.sybelio.teacher.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.sybelio.library.pulltorefresh.PullToRefreshListView;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** 消息: the teacher's messages from the server; a message with a link opens it. */
@RunWith(RobolectricTestRunner.class)
public class MessageListTest {

    /**
     * Stubs are registered per endpoint, and next() hands back the request the activity sent, as
     * text that the tests search.
     */
    @Rule
    public ServerRule server = new ServerRule();

    private ActivityController<TeacherMessageListActivity> controller;

    @After
    public void tearDown() {
        // Takes the activity back down through the lifecycle that setup() brought it up through.
        controller.pause().stop().destroy();
    }

    private TeacherMessageListActivity open() throws Exception {
        // setup() runs create, start and resume, and that sends the first list request, so a reply
        // must already be queued.
        controller = Robolectric.buildActivity(TeacherMessageListActivity.class).setup();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST).contains("page=0"));
        return controller.get();
    }

    @Test
    public void messagesAreListedAndALinkedOneOpensItsPage() throws Exception {
        // Two messages: the first has a link and an extInfo string, and the second has type 2004
        // and a link of its own.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST, "\"messageList\":[{\"type\":1,\"title\":\"作业提醒\",\"content\":\"请检查作业\","
                + "\"linkUrl\":\"http://localhost/notice\",\"ct\":1700000000000,\"extInfo\":\"{\\\"id\\\":7}\"},{\"type\":2004,\"title\":\"系统\",\"ct\":1600000000000,"
                + "\"linkUrl\":\"http://localhost/other\"}]");
        TeacherMessageListActivity activity = open();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pull_to_refresh_listview)).getRefreshableView();
        assertEquals(2, activity.messageAdapter.getCount());

        // ListView click positions count header views, so the first message sits at
        // getHeaderViewsCount() and the second one after it.
        int first = list.getHeaderViewsCount();
        // The type 2004 message starts nothing, even though it carries a linkUrl.
        list.performItemClick(null, first + 1, 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        list.performItemClick(null, first, 0);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://localhost/notice", page.getStringExtra("key_load_url"));
        // extInfo is passed on as the load params, and it arrives as the JSON text the reply held
        // once one level of escaping is removed.
        assertEquals("{\"id\":7}", page.getStringExtra("key_load_params"));
    }

    @Test
    public void noMessagesOrARefusalAreShownInTheList() throws Exception {
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST, "\"messageList\":[]");
        TeacherMessageListActivity activity = open();
        TeacherCustomErrorInfoView error = (TeacherCustomErrorInfoView) activity.findViewById(R.id.teacher_pull_to_refresh_error_view);
        // An empty messageList leaves the adapter empty, and the error view shows the empty-list
        // string.
        assertEquals(activity.getString(R.string.teacher_message_list_empty), error.getInfoView().getText().toString());

        server.refuse(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST, 500, "服务繁忙");
        // This refresh goes out as a new request, and the server now refuses it with status 500
        // and a message.
        activity.onRequest(TeacherMessageListActivity.MODE_REFRESH, 1);
        // Consumes the refused request before the view is checked, so the error is asserted after
        // the reply has been handled.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST);
        assertEquals(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, error.getState());
        assertTrue(error.getInfoView().getText().toString().startsWith("服务繁忙"));
    }

    @Test
    public void aFailureWithoutCodeOrMessageIsShownAsAnError() throws Exception {
        server.fail(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST);
        TeacherMessageListActivity activity = open();
        TeacherCustomErrorInfoView error = (TeacherCustomErrorInfoView) activity.findViewById(R.id.teacher_pull_to_refresh_error_view);
        assertEquals(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, error.getState());
        // With neither a code nor a message from the server, the text starts with a default
        // server-error phrase.
        assertTrue(error.getInfoView().getText().toString().startsWith("服务器异常"));
    }

    @Test
    public void eachLoadMoreAsksForTheNextPage() throws Exception {
        String one = "\"messageList\":[{\"type\":1,\"title\":\"作业提醒\",\"ct\":1700000000000}]";
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST, one);
        TeacherMessageListActivity activity = open();
        activity.onRequest(TeacherMessageListActivity.MODE_LOAD_MORE, 2);
        // The page number passed in is one higher than the one sent: page 2 goes out as page=1,
        // and page 3 as page=2.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST).contains("page=1"));
        activity.onRequest(TeacherMessageListActivity.MODE_LOAD_MORE, 3);
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_MESSAGE_LIST).contains("page=2"));
        // The same one-message reply answers all three requests, and each load-more appends it: 1
        // + 1 + 1 = 3 rows.
        assertEquals(3, activity.messageAdapter.getCount());
    }
}
