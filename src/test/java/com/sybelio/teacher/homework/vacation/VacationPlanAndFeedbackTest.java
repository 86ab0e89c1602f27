/*
 * Robolectric tests for the vacation homework screens: the per-class plan preview, the comment
 * page, a student's report page and the awards page. Each test gets a fresh mock HTTP server from
 * setUp and queues a reply before the action that sends a request. It then waits with
 * TestServer.waitFor for the asynchronous result and reads the recorded request body. Activities
 * are opened with explicit Intents that carry the extras each screen reads.
 */
package com.sybelio.teacher.homework.vacation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.vacation.model.TeacherVacationInfoItem;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VacationPlanAndFeedbackTest {

    private TestServer api;

    @Before
    public void setUp() throws Exception {
        api = new TestServer().start();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /**
     * Explicit Intent bound to the test application, naming the screen class to launch.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void thePreviewListsTheBooksWeeklyPlanAndOpensADaysPage() throws Exception {
        // Two weeks, with two days and one day, give three rows, one per day, listed in week
        // order.
        api.enqueue("{\"result\":\"success\",\"domain\":\"http://h\",\"preview_url\":\"/plan\","
                + "\"weekPlans\":[{\"weekRank\":\"1\",\"title\":\"第一周\",\"scope\":\"Unit 1\",\"dayPlans\":[{\"dayRank\":\"1\",\"name\":\"第1天\"},"
                + "{\"dayRank\":\"2\",\"name\":\"第2天\"}]},{\"weekRank\":\"2\",\"title\":\"第二周\",\"scope\":\"Unit 2\",\"dayPlans\":[{\"dayRank\":\"8\",\"name\":\"第8天\"}]}]}");
        // Only classKey is set; the preview reads the class list from the clazz_info parcelable
        // extra.
        TeacherVacationInfoItem clazz = new TeacherVacationInfoItem();
        clazz.classKey = "12_34";
        ArrayList<TeacherVacationInfoItem> classes = new ArrayList<>();
        classes.add(clazz);
        Intent open = intent(TeacherVacationHomeworkClazzPreviewActivity.class);
        open.putExtra("book_id", "b1");
        open.putExtra("clazz_name", "三年级1班");
        open.putParcelableArrayListExtra("clazz_info", classes);
        TeacherVacationHomeworkClazzPreviewActivity activity =
                Robolectric.buildActivity(TeacherVacationHomeworkClazzPreviewActivity.class, open).setup().get();

        final ListView days = activity.findViewById(R.id.teacher_vacation_homework_list);
        // The adapter may not exist until the reply arrives, so the check covers both a null
        // adapter and the row count.
        TestServer.waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 3);
        assertTrue(api.server.takeRequest().getBody().readUtf8().contains("book_id=b1"));
        // Row 1 is day 2 of week 1, so its page URL is the domain plus preview_url, with bookId,
        // weekRank and dayRank added.
        View second = days.getAdapter().getView(1, null, days);
        second.findViewById(R.id.teacher_vacation_day_info_item).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherVacationHomeworkCommonWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("第2天", page.getStringExtra("key_title"));
        String url = page.getStringExtra("key_load_url");
        assertTrue(url, url.startsWith("http://h/plan") && url.contains("bookId=b1") && url.contains("weekRank=1")
                && url.contains("dayRank=2"));
    }

    @Test
    public void aCommentIsSentForTheStudentsHomeworkAndClosesThePage() throws Exception {
        Intent open = intent(TeacherVacationHomeworkSetCommentsActivity.class);
        open.putExtra("key_homework_id", "VH1");
        open.putExtra("student_name", "张三");
        TeacherVacationHomeworkSetCommentsActivity activity =
                Robolectric.buildActivity(TeacherVacationHomeworkSetCommentsActivity.class, open).setup().get();
        assertEquals("张三", ((TextView) activity.findViewById(R.id.teacher_vacation_homework_set_comment_student_name)).getText().toString());
        View send = activity.findViewById(R.id.teacher_common_header_right_button);

        // With the comment still empty, send must not reach the server.
        send.performClick();
        assertEquals(0, api.server.getRequestCount());
        ((EditText) activity.findViewById(R.id.teacher_vacation_homework_write_comment)).setText("假期作业完成得很好");
        // The counter shows the typed length out of 100, and the comment is nine characters long.
        assertEquals("9/100", ((TextView) activity.findViewById(R.id.teacher_vacation_homework_comment_num)).getText().toString());
        api.enqueue("{\"result\":\"success\"}");
        send.performClick();
        // The page finishes only after the success reply, so waiting on isFinishing also waits for
        // the request to complete.
        TestServer.waitFor(activity::isFinishing);
        // The body is form-encoded, so it is decoded as UTF-8 before the Chinese comment is
        // matched.
        String body = URLDecoder.decode(api.server.takeRequest().getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("homework_id=VH1") && body.contains("comment=假期作业完成得很好"));
    }

    @Test
    public void aStudentsDayReportAtAServerRelativePathOpensOnTheServer() throws Exception {
        Intent open = intent(TeacherVacationHomeworkStudentReportDetailActivity.class);
        open.putExtra("key_load_url", "view/vacation/report");
        open.putExtra("key_homework_id", "VH1");
        TeacherVacationHomeworkStudentReportDetailActivity activity =
                Robolectric.buildActivity(TeacherVacationHomeworkStudentReportDetailActivity.class, open).setup().get();
        String url = activity.getSupportFragmentManager().findFragmentById(R.id.teacher_fragment_group)
                .getArguments().getString("key_load_url");
        // A path with no scheme is prefixed with the app's scheme and host plus a slash, and
        // homeworkId is appended as a query parameter.
        assertEquals(AppConfig.urlScheme + "://" + AppConfig.hostWithPort + "/view/vacation/report?homeworkId=VH1", url);
    }

    @Test
    public void awardsMoveInStepsWithinTheLimitAndAreSent() throws Exception {
        Intent open = intent(TeacherVacationHomeworkSetAwardsActivity.class);
        open.putExtra("key_homework_id", "VH1");
        // key_max_integral 2 caps the award.
        open.putExtra("key_max_integral", 2);
        TeacherVacationHomeworkSetAwardsActivity activity =
                Robolectric.buildActivity(TeacherVacationHomeworkSetAwardsActivity.class, open).setup().get();
        View plus = activity.findViewById(R.id.teacher_awards_add);
        View minus = activity.findViewById(R.id.teacher_awards_minus);
        // Minus starts disabled because the award starts at zero.
        assertFalse(minus.isEnabled());

        plus.performClick();
        plus.performClick();
        assertEquals(2, activity.presenter.getAward());
        // Once the cap of 2 is reached, plus is disabled and minus is enabled.
        assertFalse(plus.isEnabled());
        assertTrue(minus.isEnabled());
        assertEquals("2", ((TextView) activity.findViewById(R.id.teacher_awards_number)).getText().toString());

        api.enqueue("{\"result\":\"success\"}");
        activity.findViewById(R.id.teacher_common_header_right_button).performClick();
        TestServer.waitFor(activity::isFinishing);
        String body = api.server.takeRequest().getBody().readUtf8();
        // The integral sent is the presenter's award value.
        assertTrue(body, body.contains("homework_id=VH1") && body.contains("integral=2"));
    }
}
