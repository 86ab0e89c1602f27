/*
 * Drives the junior homework screens under Robolectric against a fresh JuniorCheckServer per test,
 * checking when they allow or refuse actions. Each test stubs a response with server.answer before
 * the screen asks for it. It then opens the screen through server.open with an Intent, and waits
 * with TestServer.waitFor or by idling the main looper until the asynchronous loads land.
 * Assertions read toasts through the custom toast view, the Intents recorded by the activity
 * shadow, and the request parameters recorded by server.sent. The fixtures and the path helper
 * come from JuniorCheckScreensTest, so edits to PROBLEMS there change these tests too.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import static com.sybelio.teacher.homework.normal.check.junior.JuniorCheckScreensTest.BY_PROBLEM;
import static com.sybelio.teacher.homework.normal.check.junior.JuniorCheckScreensTest.COMMENT;
import static com.sybelio.teacher.homework.normal.check.junior.JuniorCheckScreensTest.PROBLEMS;
import static com.sybelio.teacher.homework.normal.check.junior.JuniorCheckScreensTest.path;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherHomeworkStudentPracticeInfo;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.normal.check.junior.comment.JuniorTeacherSelectStudentActivity;
import com.sybelio.teacher.homework.normal.check.junior.comment.JuniorTeacherSetCommentActivity;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.JsonUtils;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The rules the junior check rests on: when comments and the shared report may open, the deadline
 * change, beans given twice, stepping over box titles in the analysis and the paper-score switch
 * of the report.
 */
@RunWith(RobolectricTestRunner.class)
public class JuniorCheckRulesTest {

    /**
     * Close times handed to the detail screen: the tests use PAST as a deadline already passed and
     * FUTURE as one not yet reached, which decides whether the shared report may open.
     */
    static final long PAST = 946684800000L;
    static final long FUTURE = 4102444800000L;

    /**
     * Recreated in setUp and stopped in tearDown, so stubbed answers and recorded requests never
     * carry over from one test to the next.
     */
    JuniorCheckServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new JuniorCheckServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * The screens show a custom toast layout, so the text is read from its message view; if no
     * toast has been shown yet the chained calls fail with an exception instead of returning null.
     */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.framework_custom_toast_message_text)).getText().toString();
    }

    /**
     * Stubs the by-problem answer first because the screen requests it on start, then opens the
     * detail screen for homework H1 with two students and the given close time and finished count.
     * It returns only once problemResultInfo is filled. Calling it again in one test re-stubs the
     * answer and opens a new activity.
     */
    JuniorTeacherHomeworkResultDetailActivity detail(String problems, long closeTime, int finished) throws Exception {
        server.answer(BY_PROBLEM, problems);
        Intent intent = new Intent(app, JuniorTeacherHomeworkResultDetailActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_homework_close_time", closeTime).putExtra("key_homework_student_count", 2)
                .putExtra("key_homework_finished_count", finished);
        final JuniorTeacherHomeworkResultDetailActivity activity = server.open(JuniorTeacherHomeworkResultDetailActivity.class, intent);
        TestServer.waitFor(() -> activity.problemResultInfo != null);
        return activity;
    }

    @Test
    public void sharedReportWaitsForEveryStudentUntilTheDeadlineAndCommentsForOneFinisher() throws Exception {
        // Inserts a shareReport_url key just before the gray object so the loaded report carries a
        // share link; the replace depends on PROBLEMS containing the quoted gray key exactly once.
        String problems = PROBLEMS.replace("\"gray\"", "\"shareReport_url\":\"http://h/share\",\"gray\"");
        JuniorTeacherHomeworkResultDetailActivity open = detail(problems, FUTURE, 1);
        // With one of two students finished and the deadline still ahead, the awards button only
        // toasts and starts nothing, while writing comments already opens the student picker.
        open.findViewById(R.id.teacher_set_awards).performClick();
        assertEquals("作业未结束，暂时无法查看", toast());
        assertNull(shadowOf(open).getNextStartedActivity());
        open.findViewById(R.id.teacher_write_comments).performClick();
        assertEquals(JuniorTeacherSelectStudentActivity.class.getName(),
                shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        // Once the deadline has passed, the same button opens the shared report, passing
        // shareReport_url on as key_load_url.
        JuniorTeacherHomeworkResultDetailActivity closed = detail(problems, PAST, 1);
        closed.findViewById(R.id.teacher_set_awards).performClick();
        assertEquals("http://h/share", shadowOf(closed).getNextStartedActivity().getStringExtra("key_load_url"));

        // With no student finished, both buttons refuse: each shows its own toast, and no screen
        // is started.
        JuniorTeacherHomeworkResultDetailActivity nobody = detail(problems, PAST, 0);
        nobody.findViewById(R.id.teacher_write_comments).performClick();
        assertEquals("暂无学生完成", toast());
        nobody.findViewById(R.id.teacher_set_awards).performClick();
        assertEquals("还没有学生完成，暂时无法查看", toast());
        assertNull(shadowOf(nobody).getNextStartedActivity());
    }

    @Test
    public void newDeadlineIsSentAndShownOnceAccepted() throws Exception {
        // Single-element array so the anonymous listener can count the posts of event 1021; the
        // test expects exactly one after the accepted change.
        final int[] listReloads = {0};
        server.listen(1021, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event evt) {
                listReloads[0]++;
            }
        });
        String adjust = path(ApiEndpoint.TEACHER_API_REQUEST_POST_ADJUST_HOMEWORK_INFO);
        final JuniorTeacherHomeworkResultDetailActivity activity = detail(PROBLEMS, FUTURE, 1);
        // Millis expected from the picked text, parsed with the same DateUtils format; both the
        // request and the reloaded bean are compared against this value.
        long closeTime = DateUtils.parseToMillis("2031-03-04 18:30", DateUtils.MINUTE_FORMAT);

        // Calls the picker's callback directly. The screen posts close_time and homework_id to the
        // adjust endpoint, and the wait ends when the bean's close time equals the parsed value.
        new DeadlineSelectListener(activity).onResult("2031-03-04 18:30");
        TestServer.waitFor(() -> activity.problemResultInfo.getHomework().getClose_time() == closeTime);
        assertEquals(String.valueOf(closeTime), server.sent(adjust).get("close_time"));
        assertEquals("H1", server.sent(adjust).get("homework_id"));
        // The deadline view shows only month, day and time, while customDeadlineText keeps the
        // full picked text.
        assertTrue(activity.deadlineTimeView.getText().toString().contains("03月04日 18:30"));
        assertEquals("2031-03-04 18:30", activity.customDeadlineText);
        TestServer.waitFor(() -> listReloads[0] == 1);

        // Switches the adjust answer to a failure. The toast joins the server message with the
        // result code in brackets, and customDeadlineText keeps the last accepted value.
        server.answer(adjust, "{\"result\":\"400\",\"message\":\"截止时间有误\"}");
        new DeadlineSelectListener(activity).onResult("2032-01-01 08:00");
        TestServer.waitFor(() -> "截止时间有误(400)".equals(toast()));
        assertEquals("2031-03-04 18:30", activity.customDeadlineText);
    }

    @Test
    public void beansAreNotGivenTwiceAndSomethingMustBeSent() throws Exception {
        // Two students are picked and the already-rewarded extra names student 31;
        // key_comments_from 2 matches what the student picker sends.
        Intent intent = new Intent(app, JuniorTeacherSetCommentActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("select_student_list", "31,32").putExtra("select_student_list_is_reward", "李雷")
                .putExtra("key_comments_from", 2).putExtra("homework_type", "NORMAL");
        JuniorTeacherSetCommentActivity activity = server.open(JuniorTeacherSetCommentActivity.class, intent);
        // Header action 1 sends; with neither a comment nor beans it only toasts.
        activity.onHeaderAction(1);
        assertEquals("请您添加评语或者奖励学豆", toast());

        // With one bean added, sending is refused and the toast names the already-rewarded
        // student, so no request goes out.
        activity.findViewById(R.id.teacher_awards_add).performClick();
        activity.onHeaderAction(1);
        assertEquals("李雷已获得过本次作业的学豆", toast());

        // A comment without beans may still go to them.
        activity.findViewById(R.id.teacher_awards_minus).performClick();
        ((TextView) activity.findViewById(R.id.comment_content)).setText("字迹工整");
        // The send is asynchronous, so the test waits for the recorded request; beans go as the
        // string 0 once minus has brought them back down.
        activity.onHeaderAction(1);
        TestServer.waitFor(() -> server.sent(COMMENT) != null);
        assertEquals("0", server.sent(COMMENT).get("integral"));
    }

    @Test
    public void analysisStepsOverBoxTitles() throws Exception {
        // Two boxes of one question each, so the tab strip reads title, question, title, question.
        String practice = "{\"practice_type\":\"workbook\",\"title\":\"练习册\",\"number_type\":2,\"question_boxes\":["
                + "{\"title\":\"一\",\"question_datas\":[{\"question_id\":\"Q1\",\"seq\":\"1\",\"is_right\":1,\"sub_content_datas\":[{\"seq\":\"1\"}]}]},"
                + "{\"title\":\"二\",\"question_datas\":[{\"question_id\":\"Q2\",\"seq\":\"2\",\"is_right\":-1,\"sub_content_datas\":[{\"seq\":\"1\"}]}]}]}";
        Intent intent = new Intent(app, JuniorTeacherHomeworkAnalysisActivity.class).putExtra("key_check_homework_from", 2)
                .putExtra("key_student_INFO", JuniorCheckScreensTest.student()).putExtra("key_homework_id", "H1")
                .putExtra("key_homework_url", server.server.url("/analysis").toString())
                .putExtra("key_practice_info", JsonUtils.getGson().fromJson(practice, TeacherHomeworkStudentPracticeInfo.class))
                .putExtra("key_question_pos", 1);
        JuniorTeacherHomeworkAnalysisActivity activity = server.open(JuniorTeacherHomeworkAnalysisActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Titles "一", "二" at 0 and 2; the second box's question opens.
        assertEquals(3, activity.currentIndex);
        // Tab 3 shows the question's seq, confirming that the index points at a question tab and
        // not at a title.
        assertEquals("2", ((TextView) activity.tabView.getTabAt(3)).getText().toString());

        // Previous from tab 3 skips the title at 2 and lands on 1, the first question; with no
        // question before it, previous becomes disabled and next stays enabled.
        activity.findViewById(R.id.teacher_before_problem).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(1, activity.currentIndex);
        assertTrue(activity.tabView.getTabAt(1).isSelected());
        assertTrue(!activity.findViewById(R.id.teacher_before_problem).isEnabled());
        assertTrue(activity.findViewById(R.id.teacher_next_problem).isEnabled());

        // Tapping the title tab at 2 moves on to the question after it, at 3, instead of stopping
        // on the title.
        activity.onTabClick(null, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        assertEquals(3, activity.currentIndex);
    }

    @Test
    public void paperScoresShowUntilTheRowIsSwitchedToPercent() throws Exception {
        // Rewrites the practice's opening fields to add localized scores and one box: Q1 with
        // accuracy 0.876 and a localized score of 4, and Q2 with three answers waiting for
        // correction.
        String problems = PROBLEMS.replace("{\"practice_type\":\"sync\",\"title\":\"同步练习\",\"show_type\":2,",
                "{\"practice_type\":\"sync\",\"title\":\"同步练习\",\"show_type\":3,\"number_type\":2,\"has_localize_score\":true,"
                        + "\"question_boxes\":[{\"title\":\"单选\",\"question_datas\":[{\"question_id\":\"Q1\",\"seq\":\"1\","
                        + "\"accuracy\":0.876,\"sub_content_datas\":[{\"seq\":\"1\",\"localize_score\":\"4\"}]},"
                        + "{\"question_id\":\"Q2\",\"seq\":\"2\",\"wait_crt_count\":3,\"sub_content_datas\":[{\"seq\":\"1\"}]}]}],");
        JuniorTeacherHomeworkResultDetailActivity activity = detail(problems, FUTURE, 1);
        // Child 1 of the problem list is the practice row, because child 0 is the class summary.
        View row = ((LinearLayout) activity.infoDetailFragment.getView().findViewById(R.id.teacher_homework_problem_info_list)).getChildAt(1);
        shadowOf(Looper.getMainLooper()).idle();
        // By default the first bar shows the localized paper score of 4.
        assertEquals("4分", barText(row, 0));
        // A bar still waiting for correction shows the count in either mode.
        assertEquals("3人待批改", barText(row, 1));
        // The switch button turns the row to percent: accuracy 0.876 times 100 is 87.6, which is
        // shown rounded as 88.
        row.findViewById(R.id.teacher_homework_question_sub_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("88分", barText(row, 0));
        assertEquals("3人待批改", barText(row, 1));
    }

    /**
     * Builds a cell through the grid's adapter so its text can be read without laying out the
     * grid; position counts questions in box order.
     */
    static String barText(View row, int position) {
        android.widget.GridView grid = (android.widget.GridView) row.findViewById(R.id.teacher_homework_question_detail);
        View cell = grid.getAdapter().getView(position, null, grid);
        return ((TextView) cell.findViewById(R.id.small_unit_precent_text)).getText().toString();
    }
}
