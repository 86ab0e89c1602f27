/*
 * Checks the junior and infant first page of TeacherMainActivity under Robolectric. setUp saves an
 * INFANT English teacher, marks them signed in, and registers canned replies for the index, the
 * task list and the share info; each test then builds the activity through open(). Tools are
 * clicked by their position in the index's teaching_tools array, and the screen each opens depends
 * on the stored school stage. The same SET_HOMEWORK and CHECK_HOMEWORK entries open
 * InfantSelectClazzActivity and PrimaryTeacherHomeworkInfoActivity for an INFANT teacher, and the
 * junior set and check screens for a JUNIOR_SCHOOL teacher. A test that replaces a reply does so
 * before open() or before the tap that reloads the page, and tearDown always destroys the activity
 * before shutting the server down.
 */
package com.sybelio.teacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.sybelio.app.EventNotificationManager;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.normal.check.junior.JuniorTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.infant.InfantSelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.junior.JuniorTeacherSetHomeworkActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.notify.TeacherMessageListActivity;
import com.sybelio.teacher.notify.TeacherNoticeListActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.teacher.view.banner.CBLoopViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The junior/infant first page: the index from the server, its tools, cards and banner, the to-do and the message badge. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageTest {

    /**
     * The index path, used both to register the reply and to move the server on to it.
     */
    private static final String INDEX = "/v1/teacher/first/page/index.vpage";
    /**
     * The to-do path, read by the notice area at the top of the page.
     */
    private static final String TASKS = "/v1/teacher/task/list.vpage";

    private TestServer server;
    /**
     * Kept so tearDown can run the activity through pause, stop and destroy.
     */
    private ActivityController<TeacherMainActivity> controller;
    private TeacherMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        // Saves school stage and subject; a test that needs another stage saves again before
        // calling open().
        SignedInTeacher.save("INFANT", "ENGLISH");
        LoginManager.setLoggedIn(true);
        // Four tools in order (three action codes and one relative page url), one banner with an
        // empty image and a page url, and one card whose cardDetails is itself a JSON string.
        server.answer(INDEX, "{\"result\":\"success\",\"teaching_tools\":["
                + "{\"title\":\"布置作业\",\"resourceUrl\":\"SET_HOMEWORK\"},{\"title\":\"检查作业\",\"resourceUrl\":\"CHECK_HOMEWORK\"},"
                + "{\"title\":\"班级管理\",\"resourceUrl\":\"CLAZZ_MANAGER\"},{\"title\":\"资源\",\"resourceUrl\":\"/tool/page\"}],"
                + "\"banner_list\":[{\"img\":\"\",\"resourceUrl\":\"/banner/1\"}],"
                + "\"card_list\":[{\"cardName\":\"任务\",\"cardType\":\"T\",\"detailUrl\":\"/card/1\",\"cardDetails\":\"{}\"}]}");
        // A to-do reply with an application title and content and one JOINCLAZZ application, which
        // the notice area shows and passes on.
        server.answer(TASKS, "{\"result\":\"success\",\"application_title\":\"班级申请\","
                + "\"application_content\":\"1条待处理\",\"application_list\":[{\"application_id\":\"a1\",\"application_type\":\"JOINCLAZZ\"}]}");
        // The share-info reply is built from the SHARE fragment that MainTabsTest defines, wrapped
        // in braces with a success result.
        server.answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\"," + MainTabsTest.SHARE + "}");
    }

    /**
     * setup() takes the activity through create, start and resume. server.next for the index path
     * is called after it, and the tests read the page's views only after open() returns.
     */
    private void open() throws Exception {
        controller = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        activity = controller.get();
        server.next(INDEX);
    }

    @After
    public void tearDown() throws Exception {
        // Every test calls open(), so controller is set here; destroying the activity before
        // shutdown keeps it from reaching a stopped server.
        controller.pause().stop().destroy();
        server.server.shutdown();
    }

    /**
     * Consumes the next started intent and fails here if there is none, rather than with a
     * NullPointerException in the caller.
     */
    private Intent opened() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /**
     * Clicks the item at this position with no view and with the position as its id, the way grid
     * items are clicked below.
     */
    private void click(int listId, int position) {
        AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
        list.performItemClick(null, position, position);
    }

    @Test
    public void toolsCardsAndBannerOpenTheirScreens() throws Exception {
        open();
        View tools = activity.findViewById(R.id.teacher_teaching_tools_view);
        assertEquals(View.VISIBLE, tools.getVisibility());
        AdapterView<?> grid = (AdapterView<?>) tools.findViewById(R.id.grid_info_detail);
        // The count matches the four teaching_tools entries in the index reply.
        assertEquals(4, grid.getAdapter().getCount());
        // Position 0 is SET_HOMEWORK, which opens the infant class picker because setUp saved an
        // INFANT teacher.
        grid.performItemClick(null, 0, 0);
        assertEquals(InfantSelectClazzActivity.class.getName(), opened().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        assertEquals(PrimaryTeacherHomeworkInfoActivity.class.getName(), opened().getComponent().getClassName());
        grid.performItemClick(null, 2, 2);
        assertEquals(TeacherClassManageActivity.class.getName(), opened().getComponent().getClassName());
        // Position 3 holds a page url instead of an action code, so it opens a web page with that
        // url unchanged.
        grid.performItemClick(null, 3, 3);
        assertEquals("/tool/page", opened().getStringExtra("key_load_url"));

        click(R.id.teacher_task_card_list, 0);
        Intent card = opened();
        assertEquals(TeacherCommonWebViewActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("/card/1", card.getStringExtra("key_load_url"));

        // The pager sits somewhere inside the banner layout, so findPager searches the layout's
        // tree for it.
        CBLoopViewPager pager = findPager(activity.findViewById(R.id.teacher_banner_layout));
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point and time make a tap on the banner's only page, which
        // opens its resourceUrl.
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("/banner/1", opened().getStringExtra("key_load_url"));
    }

    @Test
    public void aJuniorTeachersToolsOpenTheJuniorSetAndCheckScreens() throws Exception {
        // The stage is saved again before open(), so the page is built with the junior stage.
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        open();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.teacher_teaching_tools_view).findViewById(R.id.grid_info_detail);
        grid.performItemClick(null, 0, 0);
        assertEquals(JuniorTeacherSetHomeworkActivity.class.getName(), opened().getComponent().getClassName());
        grid.performItemClick(null, 1, 1);
        assertEquals(JuniorTeacherHomeworkInfoActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void anActivityToolForCheckingHomeworkOpensTheCheckScreen() throws Exception {
        // The check action comes from the activities array, which fills the second grid,
        // teacher_activity_tools_view, not the tools grid.
        server.answer(INDEX, "{\"result\":\"success\",\"teaching_tools\":[{\"title\":\"资源\",\"resourceUrl\":\"/tool/page\"}],"
                + "\"activities\":[{\"title\":\"检查作业\",\"resourceUrl\":\"CHECK_HOMEWORK\"}]}");
        open();
        AdapterView<?> grid = (AdapterView<?>) activity.findViewById(R.id.teacher_activity_tools_view).findViewById(R.id.grid_info_detail);
        grid.performItemClick(null, 0, 0);
        assertEquals(PrimaryTeacherHomeworkInfoActivity.class.getName(), opened().getComponent().getClassName());
    }

    @Test
    public void toDoAndMessageBadgeOpenTheirLists() throws Exception {
        open();
        // The main looper is advanced by one second before the to-do request is expected; the test
        // takes the task list only after that.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        server.next(TASKS);
        View notice = activity.findViewById(R.id.teacher_notice_layout);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("班级申请", ((TextView) activity.findViewById(R.id.teacher_notice_title)).getText().toString());
        notice.performClick();
        Intent todo = opened();
        assertEquals(TeacherNoticeListActivity.class.getName(), todo.getComponent().getClassName());
        assertEquals(1, todo.getParcelableArrayListExtra("application_list_info").size());

        // A New event with a count of 5 is posted through EventNotificationManager, and the badge
        // must then show that count.
        EventNotificationManager.postEvent(new EventNotificationManager.Event(2001, EventNotificationManager.EventType.New, 5));
        // Runs the main looper so the posted event reaches the page before the badge is read.
        ShadowLooper.idleMainLooper();
        TextView count = (TextView) activity.findViewById(R.id.message_num);
        assertEquals("5", count.getText().toString());
        activity.findViewById(R.id.red_message).performClick();
        assertEquals(TeacherMessageListActivity.class.getName(), opened().getComponent().getClassName());
        // Opening the message list hides the badge.
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void tappingTheTabAgainReloadsThePage() throws Exception {
        open();
        // The replies are replaced before the tab tap, so the reload reads them and not setUp's.
        server.answer(INDEX, "{\"result\":\"success\"}");
        server.answer(TASKS, "{\"result\":\"success\",\"task_list\":[{\"title\":\"王老师申请加入一班\",\"content\":\"去处理\",\"linkUrl\":\"/apply/1\"}]}");
        activity.findViewById(R.id.teacher_main_activity_bottom_tab_learn).performClick();
        server.next(INDEX);
        // An index without tools counts as no data.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teacher_homework_exception_layout).getVisibility());
        assertEquals("暂无数据", ((TextView) activity.findViewById(R.id.teacher_homework_exception_info)).getText().toString());

        // A class request (no application title) shows the first task, which opens its page.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        server.next(TASKS);
        assertEquals("王老师申请加入一班", ((TextView) activity.findViewById(R.id.teacher_notice_title)).getText().toString());
        activity.findViewById(R.id.teacher_notice_layout).performClick();
        assertEquals("/apply/1", opened().getStringExtra("key_load_url"));
    }

    @Test
    public void aFailedFirstLoadShowsTheServersMessage() throws Exception {
        // Any result other than "success" counts as a failure here; the message must begin the
        // shown text, and more may follow it.
        server.answer(INDEX, "{\"result\":\"40001\",\"message\":\"首页加载失败\"}");
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.teacher_homework_exception_layout).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.teacher_homework_exception_info)).getText().toString().startsWith("首页加载失败"));
    }

    /**
     * Depth-first search that returns the first CBLoopViewPager found under the view, or null when
     * there is none, in which case the touch events in the caller throw.
     */
    private static CBLoopViewPager findPager(View view) {
        if (view instanceof CBLoopViewPager) {
            return (CBLoopViewPager) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CBLoopViewPager found = findPager(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
