/*
 * Opens the signed-in main screen for a primary English teacher. The server's teacher info turns
 * on the messages tab; the test taps the tab and waits for the class-list request before checking
 * what the tab shows. The paths are constants because each one is both answered and waited on
 * through TestServer.next. setUp answers share-info and teacher-info, and each test registers its
 * own class-list answer before openChatTab. tearDown takes the main activity through pause, stop
 * and destroy before stopping the server.
 */
package com.sybelio.teacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.library.framgent.AbstractJsBridgeWebViewFragment;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.main.chat.TeacherHomeWorkNotifyActivity;
import com.sybelio.teacher.module.chat.ChatPublishNotifyActivity;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

/** The messages tab (family-school): the class list, a class's homework dynamics, and a failed load. */
@RunWith(RobolectricTestRunner.class)
public class ChatTabTest {

    private static final String CLASSES = "/v1/teacher/jxt/clazz/list.vpage";
    private static final String INFO = "/v1/teacher/info.vpage";
    private static final String DYNAMICS = "/v1/teacher/homework/dynamic.vpage";
    private TestServer server;
    private ActivityController<TeacherMainActivity> controller;

    @Before
    public void setUp() throws Exception {
        // The info reply carries jxt_hit true, which the tab-visibility check in openChatTab
        // depends on.
        server = new TestServer().start()
                .answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\"," + MainTabsTest.SHARE + "}")
                .answer(INFO, "{\"result\":\"success\",\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"subject\":\"ENGLISH\",\"jxt_hit\":true}");
        // Stores the teacher's stage and subject before the main screen is built, since the screen
        // is created in openChatTab.
        SignedInTeacher.save("PRIMARY_SCHOOL", "ENGLISH");
        LoginManager.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        // controller is set only in openChatTab, so every test in this class must call it.
        controller.pause().stop().destroy();
        server.server.shutdown();
    }

    private TeacherMainActivity openChatTab() throws Exception {
        // Kept in the field so tearDown destroys this same activity.
        controller = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        TeacherMainActivity activity = controller.get();
        // The server's teacher info turns the tab on.
        server.next(INFO);
        assertTrue(activity.findViewById(R.id.teacher_main_activity_bottom_tab_chat).isShown());
        activity.findViewById(R.id.teacher_main_activity_bottom_tab_chat).performClick();
        // Runs the click's posted work so the tab starts its class-list request before next waits
        // on that path.
        ShadowLooper.idleMainLooper();
        server.next(CLASSES);
        return activity;
    }

    @Test
    public void aClassOfTheListOpensItsHomeworkDynamics() throws Exception {
        server.answer(CLASSES, "{\"result\":\"success\",\"total_integral\":12,\"clazz_list\":"
                + "[{\"group_id\":77,\"clazz_name\":\"三年级1班\",\"clazz_function_list\":[]}]}");
        TeacherMainActivity activity = openChatTab();
        // The header shows total_integral from the reply after a fixed label: 12 gives "班级园丁豆：12".
        assertEquals("班级园丁豆：12", ((TextView) activity.findViewById(R.id.tv_header_integral_count)).getText().toString());
        // The pull-to-refresh layout wraps the ListView; getRefreshView().getRefreshableView()
        // reaches the list itself.
        ListView list = (ListView) ((TeacherPullToRefrushFrameLayout) activity.findViewById(R.id.refresh_layout))
                .getRefreshView().getRefreshableView();
        // The header row comes first: position 1 is the first class.
        list.performItemClick(null, 1, 1);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherHomeWorkNotifyActivity.class.getName(), open.getComponent().getClassName());
        // The reply's numeric group_id 77 arrives in the intent as the string "77".
        assertEquals("77", open.getStringExtra(TeacherHomeWorkNotifyActivity.EXTRA_GROUP_ID));

        server.answer(DYNAMICS, "{\"result\":\"success\",\"card_list\":[{\"title\":\"全班作业情况\",\"content\":\"请阅读\","
                + "\"create_date\":\"1521097475851\",\"card_ext_info\":[]}]}");
        // Built from the intent the list started, so the notify screen receives the group id
        // extra.
        ActivityController<TeacherHomeWorkNotifyActivity> notify = Robolectric.buildActivity(TeacherHomeWorkNotifyActivity.class, open).setup();
        RecordedRequest request = server.next(DYNAMICS);
        // The group id 77 is sent in the form body under the field named subject.
        assertTrue(request.getBody().readUtf8().contains("subject=77"));
        ListView dynamics = (ListView) ((TeacherPullToRefrushFrameLayout) notify.get().findViewById(R.id.refresh_layout))
                .getRefreshView().getRefreshableView();
        // The list has a header, so its adapter is a HeaderViewListAdapter. Unwrapping it counts
        // only the one card from the reply.
        assertEquals(1, ((com.sybelio.teacher.main.chat.adapter.HomeworkNotifyAdapter) ((android.widget.HeaderViewListAdapter)
                dynamics.getAdapter()).getWrappedAdapter()).getCount());
        notify.pause().stop().destroy();
    }

    @Test
    public void anAnswerWithoutAClassListStillListsTheAddClassEntry() throws Exception {
        // The reply has no clazz_list key at all, rather than an empty array.
        server.answer(CLASSES, "{\"result\":\"success\",\"total_integral\":0}");
        TeacherMainActivity activity = openChatTab();
        ListView list = (ListView) ((TeacherPullToRefrushFrameLayout) activity.findViewById(R.id.refresh_layout))
                .getRefreshView().getRefreshableView();
        // With no classes the wrapped adapter still counts one row, the add-class entry.
        assertEquals(1, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void publishingANoticeOpensTheNoticePageOnTheChosenServer() throws Exception {
        TeacherMainActivity activity = openChatTab();
        activity.findViewById(R.id.teacher_publish_notify_layout).performClick();
        // The notice page is built from the intent the publish tap started.
        ActivityController<ChatPublishNotifyActivity> page = Robolectric.buildActivity(ChatPublishNotifyActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        // The web view is reached through the fragment placed in teacher_publish_notify_view,
        // using its webView field.
        final WebView web = (WebView) ((AbstractJsBridgeWebViewFragment) page.get().getSupportFragmentManager()
                .findFragmentById(R.id.teacher_publish_notify_view)).webView;
        // The URL is loaded after setup returns, so the test polls for it.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL must begin with the local server's base plus the notice path and a query. The
        // message argument prints the actual URL on failure.
        assertTrue(url, url.startsWith(server.server.url("/view/mobile/teacher/notice?").toString()));
        page.pause().stop().destroy();
    }

    @Test
    public void aFailedClassListLoadShowsItsMessageAndOpensNothing() throws Exception {
        server.answer(CLASSES, "{\"result\":\"40001\",\"message\":\"班级加载失败\"}");
        TeacherMainActivity activity = openChatTab();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message_text);
        // The toast joins the server message with the result code in parentheses: "班级加载失败" and
        // "40001" give "班级加载失败(40001)".
        assertEquals("班级加载失败(40001)", toast.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
