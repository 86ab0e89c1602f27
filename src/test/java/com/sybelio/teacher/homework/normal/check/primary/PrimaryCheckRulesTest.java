/*
 * Robolectric tests of the edge rules of the primary check screens, run against a
 * JuniorCheckServer. Each test gives the server canned answers and opens screens through
 * server.open. It then waits on the requests the server records, checks the form fields those
 * requests carried, and checks what the views show. setUp starts the server and then calls
 * SignedInTeacher.save. tearDown calls stop, so no screen or event listener outlives its test.
 * awaitRequests counts homework-list requests while it pumps the main looper.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.normal.check.junior.JuniorCheckServer;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSetCommentActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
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
 * The rules the primary check screens rest on: the list filters, what a report shows for its
 * flags, the deadline states, grading a student who can't be graded and a read mark, and a
 * comment with nothing in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryCheckRulesTest {

    /**
     * These paths are the ones dispatch records, so the same constant serves both answer and sent.
     */
    static final String HOMEWORKS = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKLIST);
    static final String CORRECT = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHCORRECTQUESTION);

    /**
     * A fresh server for every test, created in setUp.
     */
    JuniorCheckServer server;
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = new JuniorCheckServer().start();
        // This runs after start, which has already written its own teacher profile.
        SignedInTeacher.save("PRIMARY_SCHOOL", "MATH");
    }

    @After
    public void tearDown() throws Exception {
        // Closes the opened screens and unregisters listeners before the next test starts its own
        // server.
        server.stop();
    }

    @Test
    public void listFiltersAskForTheChosenClassAndStateOrAllAgain() throws Exception {
        // Two classes in one grade, with groups 70 and 80, and two states. The homework list comes
        // back empty because only the request form matters here.
        server.answer(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST),
                "{\"result\":\"success\",\"clazz_list\":[{\"clazzLevelName\":\"一年级\",\"clazzs\":["
                + "{\"clazzId\":7,\"clazzName\":\"1班\",\"groupId\":70,\"subject\":\"MATH\"},{\"clazzId\":8,\"clazzName\":\"2班\",\"groupId\":80,\"subject\":\"MATH\"}]}],"
                + "\"homework_status_list\":[{\"status\":\"unchecked\",\"desc\":\"未检查\"},{\"status\":\"checked\",\"desc\":\"已检查\"}]}")
                .answer(HOMEWORKS, "{\"result\":\"success\",\"domain\":\"http://h\",\"report_url\":\"/r\",\"hw_list\":{\"content\":[]}}");
        PrimaryTeacherHomeworkInfoActivity activity = server.open(PrimaryTeacherHomeworkInfoActivity.class,
                new Intent(app, PrimaryTeacherHomeworkInfoActivity.class));
        // Waits for the first homework request, which follows the class list.
        TestServer.waitFor(() -> server.sent(HOMEWORKS) != null);
        // With no class picked, every class's group id is sent, joined by commas in list order.
        assertEquals("70,80", server.sent(HOMEWORKS).get("clazz_group_ids"));
        PrimaryTeacherHomeworkReportFragment list = (PrimaryTeacherHomeworkReportFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.primary_teacher_homework_info_fragment_container);

        // Row 0 of each filter is "all"; row 2 of the classes is the second class.
        list.onFilterChanged("type_class", 2);
        // Exactly two homework requests so far, so the class change caused one reload.
        awaitRequests(2);
        assertEquals("80", server.sent(HOMEWORKS).get("clazz_group_ids"));
        // Row 2 of the states is the second state, "checked". The class picked a moment ago stays
        // in the request.
        list.onFilterChanged("type_state", 2);
        awaitRequests(3);
        assertEquals("80", server.sent(HOMEWORKS).get("clazz_group_ids"));
        // The state is sent by its status value, not by its label.
        assertEquals("checked", server.sent(HOMEWORKS).get("homework_status"));
        // Back to "all" classes: every group id is sent again, while the state choice is kept.
        list.onFilterChanged("type_class", 0);
        awaitRequests(4);
        assertEquals("70,80", server.sent(HOMEWORKS).get("clazz_group_ids"));
        assertEquals("checked", server.sent(HOMEWORKS).get("homework_status"));
    }

    @Test
    public void aTermWithoutClassesSaysNoHomeworkWasSet() throws Exception {
        // The answer has no clazz_list at all, so no homework request can follow.
        server.answer(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST),
                "{\"result\":\"success\",\"homework_status_list\":[{\"status\":\"unchecked\",\"desc\":\"未检查\"}]}");
        PrimaryTeacherHomeworkInfoActivity activity = server.open(PrimaryTeacherHomeworkInfoActivity.class,
                new Intent(app, PrimaryTeacherHomeworkInfoActivity.class));
        final TeacherCustomErrorInfoView error = (TeacherCustomErrorInfoView) activity.findViewById(R.id.teacher_pull_to_refresh_error_view);
        // Each poll runs 50 ms of main-looper work, so posted view updates land before the text is
        // read.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return error.getInfoView().getText().toString().startsWith("本学期暂未布置作业");
        });
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnRetry() throws Exception {
        // One class and a first page with one homework, so the list is non-empty before page 2 is
        // asked for.
        server.answer(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST),
                "{\"result\":\"success\",\"clazz_list\":[{\"clazzLevelName\":\"一年级\",\"clazzs\":[{\"clazzId\":7,\"clazzName\":\"1班\",\"groupId\":70,\"subject\":\"MATH\"}]}],"
                + "\"homework_status_list\":[{\"status\":\"unchecked\",\"desc\":\"未检查\"}]}")
                .answer(HOMEWORKS, "{\"result\":\"success\",\"domain\":\"http://h\",\"report_url\":\"/r\",\"hw_list\":{\"content\":["
                + "{\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\",\"subject\":\"MATH\",\"clazzName\":\"一年级1班\"}]}}");
        PrimaryTeacherHomeworkInfoActivity activity = server.open(PrimaryTeacherHomeworkInfoActivity.class,
                new Intent(app, PrimaryTeacherHomeworkInfoActivity.class));
        awaitRequests(1);
        PrimaryTeacherHomeworkReportFragment list = (PrimaryTeacherHomeworkReportFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.primary_teacher_homework_info_fragment_container);
        // The fragment must hold the first page before a next page is requested.
        TestServer.waitFor(() -> list.getHomeworkCount() == 1);

        // From here the homework endpoint is answered with a failure result, so the page-2 request
        // fails.
        server.answer(HOMEWORKS, "{\"result\":\"400\",\"message\":\"服务繁忙\"}");
        // Asks for page 2 with a page size of 10, as scrolling to the footer would.
        list.onRequest(2, 10);
        awaitRequests(2);
        // The failing request did carry page 2.
        assertEquals("2", server.sent(HOMEWORKS).get("page_number"));
        // Lets the app finish handling the failure before the retry.
        TestServer.idle();
        // The teacher taps the footer to try the second page again.
        list.onRequest(2, 10);
        // A third request, again for page 2: after a failure the page number was not moved on.
        awaitRequests(3);
        assertEquals("2", server.sent(HOMEWORKS).get("page_number"));
    }

    /**
     * Waits until exactly count homework requests are recorded. An extra request makes the count
     * pass count, so the wait would never succeed. Reading server.paths without the lock is
     * possible because it is a CopyOnWriteArrayList.
     */
    private void awaitRequests(final int count) throws Exception {
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return server.paths.stream().filter(HOMEWORKS::equals).count() == count;
        });
    }

    /**
     * Builds the homework object from JSON, as the list would pass it, and opens the report with
     * key_bottom_function set to 3.
     */
    private PrimaryTeacherHomeworkResultDetailActivity openReport(String homework) {
        return server.open(PrimaryTeacherHomeworkResultDetailActivity.class, new Intent(app, PrimaryTeacherHomeworkResultDetailActivity.class).putExtra("key_bottom_function", 3)
                .putExtra("key_primary_homework_info", JsonUtils.getGson().fromJson(homework, PrimaryTeacherHomeworkInfo.class)));
    }

    @Test
    public void reportShowsOnlyWhatItsFlagsAllowAndTrimsLongHabitLists() throws Exception {
        // The same habit is repeated four times, so the list has more than the two it shows.
        String habit = "{\"symptom_id\":\"S\",\"symptom_name\":\"漏看条件\",\"category\":\"审题\",\"number\":2}";
        server.answer(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_STUDENT),
                "{\"result\":\"success\",\"appNewHomeworkStudentDetail\":{\"averScoreStr\":\"\",\"finishedNum\":0,\"unfinishedNum\":3,"
                + "\"showCorrect\":false,\"showCheckHomework\":false,\"showUrgeFinishHomework\":true,\"checked\":false,\"homeworkDuration\":1560,"
                + "\"studentDetails\":[],\"diagnosisHabits\":[" + habit + "," + habit + "," + habit + "," + habit + "]}}");
        // Past its deadline and not yet checked: the deadline can be moved.
        PrimaryTeacherHomeworkResultDetailActivity open = openReport("{\"homeworkId\":\"H1\",\"showAdjust\":true,\"checked\":false,"
                + "\"endTime\":\"2024-03-02 08:00:00\"}");
        final ListView habits = (ListView) open.findViewById(R.id.lv_student_habit_list);
        TestServer.waitFor(() -> habits.getAdapter() != null);
        // Two headers, the first two habits and the "more" row.
        assertEquals(5, habits.getAdapter().getCount());
        // An empty averScoreStr is shown as "--" before the unit.
        assertEquals("--分", ((TextView) open.findViewById(R.id.tv_average_grade)).getText().toString());
        // Neither the unfinished nor the uncorrected tile: only the content, too long, with no button.
        LinearLayout tiles = (LinearLayout) open.findViewById(R.id.ll_extending_function);
        assertEquals(1, tiles.getChildCount());
        assertEquals("题量多", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_expending_left)).getText().toString());
        assertEquals(View.INVISIBLE, tiles.getChildAt(0).findViewById(R.id.tv_expending_right).getVisibility());
        // showAdjust true and checked false give the "调整" label, and the deadline row can be
        // tapped.
        assertEquals("调整", ((TextView) open.findViewById(R.id.primary_teacher_homework_deadline_time)).getText().toString());
        assertTrue(open.findViewById(R.id.primary_teacher_homework_deadline_info).isEnabled());
        // showCheckHomework false leaves the check button disabled.
        assertFalse(open.findViewById(R.id.primary_teacher_check_homework).isEnabled());

        // Checked and closed: the deadline is over and stays.
        PrimaryTeacherHomeworkResultDetailActivity closed = openReport("{\"homeworkId\":\"H2\",\"showAdjust\":false,\"checked\":true,"
                + "\"endTime\":\"2024-03-02 08:00:00\"}");
        assertEquals("已过截止时间", ((TextView) closed.findViewById(R.id.primary_teacher_homework_deadline_time)).getText().toString());
        // With showAdjust false and checked true, the deadline row cannot be tapped.
        assertFalse(closed.findViewById(R.id.primary_teacher_homework_deadline_info).isEnabled());
    }

    @Test
    public void aStudentWhoCantBeGradedIsToldWhyAndAReadMarkSendsNoGrade() throws Exception {
        // The grading answer names only student 32, the one who can be graded.
        server.answer(CORRECT, "{\"result\":\"success\",\"question_infos\":[{\"userId\":\"32\"}]}");
        // Student 31 has showCorrect false and a reason, and student 32 can be graded. The
        // question is subjective.
        PrimaryHomeworkInfo info = JsonUtils.getGson().fromJson("{\"qid\":\"Q1\",\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\","
                + "\"subjective\":true,\"showType\":1,\"student_homework_infos\":[{\"users\":["
                + "{\"userId\":31,\"userName\":\"李雷\",\"showPics\":[\"http://img/1\"],\"showCorrect\":false,\"showCorrectInfo\":\"该学生未提交\"},"
                + "{\"userId\":32,\"userName\":\"韩梅梅\",\"showPics\":[\"http://img/2\"],\"showCorrect\":true}]}]}", PrimaryHomeworkInfo.class);
        final PrimaryTeacherCheckHomeworkActivity check = server.open(PrimaryTeacherCheckHomeworkActivity.class,
                new Intent(app, PrimaryTeacherCheckHomeworkActivity.class).putExtra("key_primary_homework_info", info));
        // 250 ms of looper time lets the pager and grading panel lay out before anything is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // A subjective question is graded 优/良/中/差/阅.
        assertEquals(View.VISIBLE, check.findViewById(R.id.primary_teacher_homework_check_complex_layout).getVisibility());
        // The first page is student 31, so grading is refused and the student's showCorrectInfo is
        // shown as a toast.
        check.findViewById(R.id.primary_teacher_homework_check_excellent).performClick();
        assertEquals("该学生未提交", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After 100 ms of looper time, still no grading request: the refusal never reached the
        // server.
        assertNull(server.sent(CORRECT));

        // Moves to the second student, 32, by tab index.
        check.onTabClick(null, 1);
        check.findViewById(R.id.primary_teacher_homework_check_complex_read).performClick();
        // Marking the last gradable student sends the batch and closes the screen.
        TestServer.waitFor(() -> check.isFinishing());
        String sent = server.sent(CORRECT).get("correct_json");
        // A read mark sends review true and no correction field at all.
        assertTrue(sent, sent.contains("\"userId\":\"32\"") && sent.contains("\"review\":true") && !sent.contains("\"correction\""));
    }

    static String toast() {
        // Reads the message of the app's custom toast layout rather than a plain toast text.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message_text)).getText().toString();
    }

    @Test
    public void aCommentWithNeitherTextNorBeansIsNotSent() throws Exception {
        // Two students are picked but no comment text is given. key_comments_from is set to 2.
        PrimaryTeacherSetCommentActivity comment = server.open(PrimaryTeacherSetCommentActivity.class,
                new Intent(app, PrimaryTeacherSetCommentActivity.class).putExtra("key_homework_id", "H1")
                        .putExtra("select_student_list", "31,32").putExtra("key_comments_from", 2));
        // At zero beans the minus button starts disabled.
        assertFalse(comment.findViewById(R.id.teacher_awards_minus).isEnabled());
        // Header button 1 is the send action.
        comment.onHeaderClick(1);
        assertEquals("请您添加评语或者奖励学豆", toast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Nothing at all reached the server, and the screen stays open for the teacher to add
        // something.
        assertTrue(server.paths.isEmpty());
        assertFalse(comment.isFinishing());
    }
}
