/*
 * Drives the main screen's personal tab against a local test server that answers the share,
 * teacher and config requests, then checks the list rows and the title bar button by the screens
 * they start. Setup signs a teacher in before the activity is built, switches to the me tab and
 * drains the main looper so the tab's list exists. Each click goes through clickRow, which returns
 * only the intent that click started.
 */
package com.sybelio.teacher.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The personal centre tab: the teacher's head row and the server's menu, each item opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {

    /**
     * The config answer's middle and bottom feature lists supply the server rows at positions 1
     * and 3 of the list.
     */
    private static final String CONFIG = "/v1/teacher/get/config/info.vpage";
    private TestServer server;
    private ActivityController<TeacherMainActivity> controller;
    private TeacherMainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start()
                .answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\"," + MainTabsTest.SHARE + "}")
                .answer("/v1/teacher/info.vpage", "{\"result\":\"success\",\"user_id\":1001,\"real_name\":\"王老师\","
                        + "\"ktwelve\":\"JUNIOR_SCHOOL\",\"subject\":\"ENGLISH\"}")
                .answer(CONFIG, "{\"result\":\"success\",\"featuer\":{\"middle_feature_list\":[{\"name\":\"我的奖励\",\"url\":\"/reward\"}],"
                        + "\"bottom_feature_list\":[{\"name\":\"帮助\",\"url\":\"/help\"}]}}");
        // Set before buildActivity so both are in place when setup() creates and resumes the
        // activity.
        SignedInTeacher.save("JUNIOR_SCHOOL", "ENGLISH");
        LoginManager.setLoggedIn(true);
        controller = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        activity = controller.get();
        // The list under test belongs to the me tab, so the tab is selected and the looper drained
        // before anything looks for the list.
        activity.findViewById(R.id.teacher_main_activity_bottom_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        server.next(CONFIG);
    }

    @After
    public void tearDown() throws Exception {
        // Ends the activity's lifecycle before the server goes down.
        controller.pause().stop().destroy();
        server.server.shutdown();
    }

    /**
     * Returns the intent started by clicking row position, or, when viewId is not 0, the view with
     * that id inside the row. Scrolling and draining the looper first gets the row laid out, since
     * findViewHolderForAdapterPosition gives null for a row that is not. getNextStartedActivity
     * removes the intent from the queue, so each call sees only its own click.
     */
    private Intent clickRow(int position, int viewId) {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_layout);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? row : row.findViewById(viewId)).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void headAndMenuItemsOpenTheirScreens() {
        // The head row, the server's tab, the class tab the app adds, the server's bottom item.
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycle_layout);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("王老师", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.teacher_name_view)).getText().toString());

        assertEquals("/reward", clickRow(1, 0).getStringExtra("key_load_url"));
        assertEquals(TeacherClassManageActivity.class.getName(), clickRow(2, 0).getComponent().getClassName());
        Intent help = clickRow(3, 0);
        assertEquals(TeacherCommonWebViewActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("/help", help.getStringExtra("key_load_url"));
        assertEquals("com.sybelio.teacher.personal.UserInfoActivity",
                clickRow(0, R.id.teacher_name_view).getComponent().getClassName());

        // The settings entry sits in the tab's title bar rather than the list, so it is clicked
        // directly and read from the activity's queue.
        activity.findViewById(R.id.teacher_personal_page_title).findViewById(R.id.teacher_common_header_right_button).performClick();
        assertEquals("com.sybelio.teacher.personal.functionmanage.TeacherSettingActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
