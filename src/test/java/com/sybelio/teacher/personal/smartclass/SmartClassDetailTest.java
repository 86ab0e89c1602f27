/*
 * Tests the class reward screen under Robolectric, with ServerRule answering the endpoints and
 * handing back each request body. The open helpers answer the class detail with 100 class beans,
 * 40 teacher beans, two students and a chosen auth state. They then build the activity from a
 * class 101 intent and check that the detail request named that class. Tests pick students in the
 * grid and press the reward, exchange or, for an unverified teacher, reward button. They read back
 * the labels, dialogs and sent bodies. The first test reaches the screen from the chat tab's class
 * list instead.
 */
package com.sybelio.teacher.personal.smartclass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.main.MainTabsTest;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.personal.smartclass.classdetail.ui.TeacherSmartClassDetailActivity;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** 班级奖励 (smart class detail): students are picked and rewarded, and the teacher's beans are exchanged. */
@RunWith(RobolectricTestRunner.class)
public class SmartClassDetailTest {

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set by open and destroyed in tearDown, so every test must open the screen.
     */
    private ActivityController<TeacherSmartClassDetailActivity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /**
     * Builds the chat_group extra for class 101 that the screen takes its class from.
     */
    private TeacherSmartClassDetailActivity open(boolean authed) throws Exception {
        TeacherJxtClazzListMainData.TeacherJxtClassInfo info = new TeacherJxtClazzListMainData.TeacherJxtClassInfo();
        info.clazzId = 101;
        info.clazzName = "三年级1班";
        return open(authed, new Intent().putExtra("chat_group", info));
    }

    private TeacherSmartClassDetailActivity open(boolean authed, Intent intent) throws Exception {
        // teacher_auth_state takes the given flag. Students 11 and 12 start with 0 and 3 beans.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_CLASS_DETAIL, "\"current_subject\":\"ENGLISH\","
                + "\"subject_list\":[{\"subject\":\"ENGLISH\",\"subject_name\":\"英语\"}],\"clazz_integral\":100,"
                + "\"teacher_auth_state\":" + authed + ",\"teacher_integral_count\":40,\"student_list\":["
                + "{\"user_id\":11,\"real_name\":\"小明\",\"student_integral\":0},{\"user_id\":12,\"real_name\":\"小红\",\"student_integral\":3}]");
        controller = Robolectric.buildActivity(TeacherSmartClassDetailActivity.class, intent).setup();
        TeacherSmartClassDetailActivity activity = controller.get();
        // server.next returns the request body, which must name class 101 whichever way the intent
        // was built.
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_CLASS_DETAIL).contains("clazz_id=101"));
        return activity;
    }

    @Test
    public void theChatTabsClassRewardShowsTheStudentsToPick() throws Exception {
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SHARE_INFO, MainTabsTest.SHARE);
        // The teacher info with jxt_hit and a class list whose class 101 offers CLAZZ_REWARD give
        // the chat tab its class row and reward entry.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO, "\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"jxt_hit\":true");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JXT_CLAZZ_LIST, "\"clazz_list\":[{\"clazz_id\":101,\"clazz_name\":\"三年级1班\","
                + "\"clazz_function_list\":[{\"function_key\":\"CLAZZ_REWARD\",\"text\":\"班级奖励\"}]}]");
        LoginManager.setLoggedIn(true);
        // Relies on the logged-in flag set above. Main sends the teacher info request, which is
        // awaited next.
        ActivityController<TeacherMainActivity> main = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO);
        main.get().findViewById(R.id.teacher_main_activity_bottom_tab_chat).performClick();
        // Idling the main looper runs the work posted by the tab switch, which sends the class
        // list request.
        ShadowLooper.idleMainLooper();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JXT_CLAZZ_LIST);
        ListView classes = (ListView) ((TeacherPullToRefrushFrameLayout) main.get().findViewById(R.id.refresh_layout))
                .getRefreshView().getRefreshableView();
        // The header row comes first: position 1 is the class.
        classes.getAdapter().getView(1, null, classes).findViewById(R.id.parent_main_type_function_first).performClick();
        // The class row's first function button started the reward screen. Main is destroyed
        // before its intent is reused to open that screen.
        Intent reward = shadowOf(main.get()).getNextStartedActivity();
        main.pause().stop().destroy();

        TeacherSmartClassDetailActivity activity = open(true, reward);
        // Idling lays out the grid so it has child views to read and click.
        ShadowLooper.idleMainLooper();
        GridView students = (GridView) activity.findViewById(R.id.gv_chat_group_list);
        assertTrue(students.isShown());
        assertEquals(2, students.getChildCount());
        // Child 1 is the second student; clicking it selects one student.
        assertEquals("小红", ((TextView) students.getChildAt(1).findViewById(R.id.tv_student_name)).getText().toString());
        students.getChildAt(1).performClick();
        assertEquals("已选1人", text(activity, R.id.tv_reward_student_selected));
    }

    private static String text(TeacherSmartClassDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pickedStudentsAreRewardedAndTheClassBeansGoDown() throws Exception {
        TeacherSmartClassDetailActivity activity = open(true);
        // The class bean label starts at the 100 from the detail answer.
        assertEquals("班级学豆：100", text(activity, R.id.tv_rewards_clazz_integral));
        GridView students = (GridView) activity.findViewById(R.id.gv_chat_group_list);
        assertEquals(2, students.getAdapter().getCount());
        // Reward stays disabled while no student is selected.
        assertFalse(activity.findViewById(R.id.btn_reward_integral).isEnabled());

        // Adapter view 0 is student 11.
        students.getAdapter().getView(0, null, students).performClick();
        assertEquals("已选1人", text(activity, R.id.tv_reward_student_selected));
        activity.findViewById(R.id.btn_reward_integral).performClick();
        // One selected student at one bean gives integral_count=1, sent under the current subject.
        String sent = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_REWARD_INTEGRAL);
        assertTrue(sent, sent.contains("clazz_id=101") && sent.contains("student_id_list=11") && sent.contains("integral_count=1")
                && sent.contains("subject=ENGLISH"));
        // The class total drops by one bean per rewarded student, from 100 to 99, and the
        // selection resets to none.
        assertEquals("班级学豆：99", text(activity, R.id.tv_rewards_clazz_integral));
        assertEquals("已选0人", text(activity, R.id.tv_reward_student_selected));
    }

    @Test
    public void theTeachersBeansAreExchangedForClassBeans() throws Exception {
        TeacherSmartClassDetailActivity activity = open(true);
        activity.findViewById(R.id.tv_rewards_integral_exchange).performClick();
        Dialog exchange = ShadowDialog.getLatestDialog();
        // The exchange dialog shows the teacher's 40 beans from the detail answer.
        assertEquals("当前学豆：40", ((TextView) exchange.findViewById(R.id.tv_exchange_total)).getText().toString());
        exchange.findViewById(R.id.btn_ok).performClick();
        String sent = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SMART_EXCHANGE_INTEGRAL);
        // The request asks for 100. Afterwards the dialog is closed and the class total has gone
        // from 100 to 200.
        assertTrue(sent, sent.contains("clazz_id=101") && sent.contains("integral_count=100"));
        assertFalse(exchange.isShowing());
        assertEquals("班级学豆：200", text(activity, R.id.tv_rewards_clazz_integral));
    }

    @Test
    public void anUnverifiedTeacherIsToldInsteadOfRewarding() throws Exception {
        TeacherSmartClassDetailActivity activity = open(false);
        GridView students = (GridView) activity.findViewById(R.id.gv_chat_group_list);
        students.getAdapter().getView(1, null, students).performClick();
        activity.findViewById(R.id.btn_reward_integral).performClick();
        // ServerRule.idle lets the pending work finish before the dialog is read.
        ServerRule.idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // With teacher_auth_state false, pressing reward shows the no-auth notice instead.
        assertEquals(activity.getString(R.string.chat_group_no_auth_content),
                ((TextView) notice.findViewById(R.id.base_dialog_message)).getText().toString());
    }
}
