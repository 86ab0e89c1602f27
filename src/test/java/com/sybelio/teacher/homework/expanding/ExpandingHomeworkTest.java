/*
 * Tests expanding homework against a TestServer that is started and shut down around each test,
 * with replies queued in order through enqueue. The first test assigns a task to a class and
 * follows the success dialog to the homework info list. The second deletes a task from that list
 * and is refused an expired one. The third opens a report and its student list. Requests are read
 * back in arrival order with takeRequest, so each test queues its replies and reads the requests
 * in the same order the app sends them.
 */
package com.sybelio.teacher.homework.expanding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.expanding.presenter.HomeworkConfirmPresenterImpl;
import com.sybelio.teacher.homework.expanding.report.ui.TeacherExpandingReportActivity;
import com.sybelio.teacher.homework.expanding.report.ui.TeacherExpandingReportContentActivity;

import java.time.Duration;
import java.util.ArrayList;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExpandingHomeworkTest {

    /**
     * Assigned fresh in setUp for every test, so no queued reply or recorded request carries over
     * between tests.
     */
    private TestServer api;

    @Before
    public void setUp() throws Exception {
        api = new TestServer().start();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void assigningSendsTheClassesAndViewReportOpensTheReports() throws Exception {
        SignedInTeacher.save("PRIMARY_SCHOOL", "ENGLISH");
        // The question page the confirm screen is opened from.
        ActivityController<TeacherExpandingHomeworkQuestionDetailActivity> questions =
                Robolectric.buildActivity(TeacherExpandingHomeworkQuestionDetailActivity.class,
                        new Intent().putExtra("key_load_url", "https://www.example.com/expand.html")).setup();
        // Two classes; the presenter sends each one as clazzId_groupId, for example 12_3 for the
        // first.
        HomeworkDataStore.getInstance().parseClazzList("{\"clazzList\":[{\"clazzId\":12,\"groupId\":3,\"clazzName\":\"三年级1班\"},"
                + "{\"clazzId\":15,\"groupId\":7,\"clazzName\":\"三年级2班\"}]}");
        TeacherSetExpandingHomeworkActivity activity = Robolectric.buildActivity(TeacherSetExpandingHomeworkActivity.class).setup().get();
        HomeworkConfirmPresenterImpl presenter = (HomeworkConfirmPresenterImpl) activity.presenter;
        // A deadline one day ahead at 23:59, so the assignment is for the future.
        presenter.setDeadline(System.currentTimeMillis() + 24L * 3600 * 1000, 23, 59);
        // After toggling index 1, only the first class (12, group 3) is sent, as the assertion
        // below shows.
        presenter.toggleClazz(1);
        // Queued before the click so that the assign request gets this success reply.
        api.enqueue("{\"result\":\"success\"}");

        activity.findViewById(R.id.teacher_go_set_homework).performClick();
        // The wait ends only once the success dialog with its positive button is showing, which
        // means the reply has been handled.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.teacher_set_homework_success_dialog_positive_button) != null);
        RecordedRequest sent = api.server.takeRequest();
        String body = java.net.URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        // The body is URL-decoded first, because clazzIds sits as JSON inside a form value.
        assertTrue(body, body.contains("\"clazzIds\":\"12_3\""));

        Dialog result = ShadowDialog.getLatestDialog();
        TextView viewReport = result.findViewById(R.id.teacher_set_homework_success_dialog_positive_button);
        assertEquals("查看报告", viewReport.getText().toString());
        viewReport.performClick();
        // The reports screen is started from the question page built at the start, not from the
        // confirm screen, which finishes while the question page stays open.
        Intent reports = shadowOf(questions.get()).getNextStartedActivity();
        assertEquals(TeacherExpandingHomeworkInfoActivity.class.getName(), reports.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(questions.get().isFinishing());
        // The question page was built outside this screen's flow, so it is torn down here.
        questions.pause().stop().destroy();
    }

    @Test
    public void theListDeletesAnOpenTaskAfterConfirmingAndRefusesAnExpiredOne() throws Exception {
        // H1 can be deleted (showDelete true) and H2 cannot (showDelete false).
        api.enqueue("{\"result\":\"success\",\"hw_list\":{\"content\":["
                + "{\"homeworkId\":\"H1\",\"groupId\":3,\"groupName\":\"三年级1班\",\"showDelete\":true},"
                + "{\"homeworkId\":\"H2\",\"groupId\":4,\"groupName\":\"三年级2班\",\"showDelete\":false}]}}");
        TeacherExpandingHomeworkInfoActivity activity = Robolectric.buildActivity(TeacherExpandingHomeworkInfoActivity.class).setup().get();
        final TeacherExpandingHomeworkInfoFragment list =
                (TeacherExpandingHomeworkInfoFragment) activity.getSupportFragmentManager().getFragments().get(0);
        TestServer.waitFor(() -> list.getItemCount() == 2);
        // The list's first load asks for page 1.
        assertTrue(api.server.takeRequest().getBody().readUtf8().contains("page_number=1"));

        // Row 1 is H2, whose showDelete is false, so a toast is shown instead of a confirm dialog.
        list.onMenuItemClick(1, null, 0);
        assertEquals("已到期的任务不能删除哦", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_message_text)).getText().toString());
        list.onMenuItemClick(0, null, 0);
        // Queued after the confirm dialog opens but before its positive button is clicked, so only
        // the delete request gets this reply.
        api.enqueue("{\"result\":\"success\"}");
        ShadowDialog.getLatestDialog().findViewById(com.sybelio.library.R.id.base_dialog_positive_button).performClick();
        TestServer.waitFor(() -> list.getItemCount() == 1);
        // This second request taken is the delete of H1, which shows that the refused H2 sent
        // nothing before it.
        assertTrue(api.server.takeRequest().getBody().readUtf8().contains("homework_id=H1"));
    }

    @Test
    public void theReportShowsTheCountsAndItsStudentList() throws Exception {
        api.enqueue("{\"result\":\"success\",\"data\":{\"finishedNum\":18,\"parentCheckedNum\":5,"
                + "\"students\":[{\"sid\":1,\"name\":\"张三\",\"finished\":true},{\"sid\":2,\"name\":\"李四\",\"finished\":false}],"
                + "\"practices\":[{\"type\":\"VIDEO\",\"typeName\":\"趣味视频\",\"apps\":[{\"videoId\":\"v1\","
                + "\"videoName\":\"Zoo\",\"questionNum\":3,\"tasks\":[{\"name\":\"任务1\",\"finishedNum\":9}]}]}]}}");
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The static start is called on a host activity so that the intent it builds can be
        // captured and used to build the report screen.
        TeacherExpandingReportActivity.start(host, "H1", 7L, "三年级1班");
        Intent start = shadowOf(host).getNextStartedActivity();
        final TeacherExpandingReportActivity activity = Robolectric.buildActivity(TeacherExpandingReportActivity.class, start).setup().get();

        final TextView complete = activity.findViewById(R.id.tv_report_complete_number);
        // contentEquals is used because getText returns a CharSequence; 18 is finishedNum from the
        // reply.
        TestServer.waitFor(() -> "18".contentEquals(complete.getText()));
        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_report_checked_number)).getText().toString());
        ListView practices = activity.findViewById(R.id.lv_report_practice);
        // Header views are subtracted, leaving the one VIDEO practice in the reply.
        assertEquals(1, practices.getAdapter().getCount() - practices.getHeaderViewsCount());
        String body = api.server.takeRequest().getBody().readUtf8();
        // clazz_id 7 is the 7L given to start.
        assertTrue(body, body.contains("homework_id=H1") && body.contains("clazz_id=7"));

        activity.findViewById(R.id.btn_report_show_list).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherExpandingReportContentActivity.class.getName(), list.getComponent().getClassName());
        // Both students from the reply travel in the intent as a serializable list.
        assertEquals(2, ((ArrayList<?>) list.getSerializableExtra("studentList")).size());

        ActivityController<TeacherExpandingReportContentActivity> screen = Robolectric.buildActivity(TeacherExpandingReportContentActivity.class, list).setup();
        TeacherExpandingReportContentActivity students = screen.get();
        // Running the main looper one second ahead lets the student screen's delayed work finish
        // before its rows are counted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView rows = students.findViewById(R.id.lv_report_list);
        // Three rows: a header row with "学生姓名", then 张三 and 李四, so 李四 is at index 2.
        assertEquals(3, rows.getChildCount());
        assertEquals("学生姓名", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_report_student_name)).getText().toString());
        assertEquals("李四", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_report_student_name)).getText().toString());
        // the list's player listener is app-wide until the screen is destroyed
        screen.pause().stop().destroy();
    }
}
