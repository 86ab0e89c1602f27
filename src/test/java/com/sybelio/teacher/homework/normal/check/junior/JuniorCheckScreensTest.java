/*
 * Robolectric tests of the junior homework check screens, each against a fresh
 * `JuniorCheckServer`. A test first sets canned answers keyed by endpoint path, then opens a
 * screen through `server.open` and waits with `TestServer.waitFor` until the screen's loaded field
 * or view changes. It reads what the app sent with `server.sent(path).get(param)` and inspects
 * started screens through `shadowOf`. Answers must be set before a screen opens, because screens
 * request data as soon as they open. The tests that hold `synchronized (server)` keep the server
 * from answering, so the teacher leaves before the reply arrives and the late reply is handled
 * after the screen is destroyed.
 */
package com.sybelio.teacher.homework.normal.check.junior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.CorrectQuestionInfo;
import com.sybelio.teacher.bean.StudentInfoItemSimple;
import com.sybelio.teacher.bean.TeacherHomeworkCheckedInfo;
import com.sybelio.teacher.bean.TeacherHomeworkStudentPracticeInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.check.correct.JuniorTeacherCheckHomeworkActivity;
import com.sybelio.teacher.homework.normal.check.junior.comment.JuniorTeacherSelectStudentActivity;
import com.sybelio.teacher.homework.normal.check.junior.comment.JuniorTeacherSetCommentActivity;
import com.sybelio.teacher.personal.TeacherCommonWebViewWithAuxActivity;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherCommentItem;
import android.support.v4.app.Fragment;
import com.sybelio.utils.JsonUtils;
import com.sybelio.teacher.TestServer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The junior homework check, one job a test, against a local server: the homework report by
 * problem and by student, a student's report, the analysis, the thumbnail check, picking students
 * and sending them a comment with beans.
 */
@RunWith(RobolectricTestRunner.class)
public class JuniorCheckScreensTest {

    /**
     * Endpoint paths are resolved once; the same string keys both `server.answer` and
     * `server.sent`.
     */
    static final String BY_PROBLEM = path(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_PROBLEM);
    static final String BY_STUDENT = path(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_DETAIL_BY_STUDENT);
    static final String STUDENT_REPORT = path(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_STUDENT_REPORT);
    static final String CORRECTION = path(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CORRECTION_INFO);
    static final String LIST = path(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_HOMEWORK_LIST);
    static final String CONFIGS = path(ApiEndpoint.TEACHER_API_REQUEST_POST_HOMEWORK_CONFIGS);
    static final String COMMENT = path(ApiEndpoint.JUNIOR_TEACHER_API_REQUEST_POST_JUNIOR_COMMENT_REWARD);
    static final String FILTERS = path(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_FILTER_DATA);
    static final String DELETE = path(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELETE_HOMEWORK);

    /** One box of two questions, the second answered wrong. */
    static final String PRACTICE = "{\"practice_type\":\"sync\",\"title\":\"同步练习\",\"show_type\":3,\"number_type\":2,"
            + "\"question_boxes\":[{\"title\":\"单选\",\"question_datas\":["
            + "{\"question_id\":\"Q1\",\"seq\":\"1\",\"is_right\":1,\"sub_content_datas\":[{\"seq\":\"1\",\"is_right\":1}]},"
            + "{\"question_id\":\"Q2\",\"seq\":\"2\",\"is_right\":0,\"sub_content_datas\":[{\"seq\":\"1\",\"is_right\":0}]}]}]}";
    /**
     * Two students, each with Q1 and Q2 and one thumbnail per answer: 31 has Q1 right and Q2
     * wrong, 32 has Q1 wrong and Q2 marked 2, which the half-right test reads as half right;
     * `html5_url` is passed on to the check screen.
     */
    static final String CORRECTIONS = "{\"result\":\"success\",\"html5_url\":\"http://h/c\",\"student_question_data_lists\":["
            + "{\"student\":{\"user_id\":31,\"real_name\":\"李雷\"},\"question_data_list\":["
            + "{\"question_id\":\"Q1\",\"is_right\":1,\"pictures\":[{\"sp_thumb\":\"http://img/1\"}]},"
            + "{\"question_id\":\"Q2\",\"is_right\":0,\"pictures\":[{\"sp_thumb\":\"http://img/2\"}]}]},"
            + "{\"student\":{\"user_id\":32,\"real_name\":\"韩梅梅\"},\"question_data_list\":["
            + "{\"question_id\":\"Q1\",\"is_right\":0,\"pictures\":[{\"sp_thumb\":\"http://img/3\"}]},"
            + "{\"question_id\":\"Q2\",\"is_right\":2,\"pictures\":[{\"sp_thumb\":\"http://img/4\"}]}]}]}";

    /**
     * An integral of 12 shows as "已获得12学豆", and the single practice plus the class summary give
     * the two rows the report test counts.
     */
    static final String PROBLEMS = "{\"result\":\"success\",\"integral\":12,\"html5_url\":\"http://h/report\","
            + "\"gray\":{\"MSIntegral_Homework\":1},\"homework\":{\"_id\":\"H1\",\"name\":\"第一单元\",\"close_time\":4102444800000,"
            + "\"is_overtime\":0,\"avg_score\":80,\"finished_count\":1,\"student_count\":2,\"clazz_id\":7,\"subject_id\":103},"
            + "\"practices\":[{\"practice_type\":\"sync\",\"title\":\"同步练习\",\"show_type\":2,\"avg_score\":80,"
            + "\"finished_count\":1,\"number_total\":5}]}";
    /**
     * Four ranks: three finished (status 5) with scores 90, 90 and 75, and Lily unfinished (status
     * 1); only 李雷 carries an integral, which is why the comment test expects "李雷" as the reward
     * list.
     */
    static final String STUDENTS = "{\"result\":\"success\",\"ranks\":["
            + "{\"status\":5,\"score\":90,\"rank\":1,\"integral\":3,\"student\":{\"user_id\":31,\"real_name\":\"李雷\"}},"
            + "{\"status\":5,\"score\":90,\"rank\":2,\"student\":{\"user_id\":32,\"real_name\":\"韩梅梅\"}},"
            + "{\"status\":5,\"score\":75,\"rank\":3,\"student\":{\"user_id\":33,\"real_name\":\"Lucy\"}},"
            + "{\"status\":1,\"score\":0,\"rank\":4,\"student\":{\"user_id\":34,\"real_name\":\"Lily\"}}]}";

    /**
     * Created in `setUp` and stopped in `tearDown`, so no answers or recorded requests pass from
     * one test to the next.
     */
    JuniorCheckServer server;
    final Application app = RuntimeEnvironment.getApplication();

    static String path(ApiEndpoint endpoint) {
        return ApiEndpoint.getPath(endpoint);
    }

    @Before
    public void setUp() throws Exception {
        // A new server for each test keeps canned answers and request records from leaking across
        // tests.
        server = new JuniorCheckServer().start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void homeworkReportShowsTheProblemsThenTheStudentRanking() throws Exception {
        // Both answers are set before the screen opens, because the by-problem request goes out on
        // open and the by-student request on the tab click.
        server.answer(BY_PROBLEM, PROBLEMS).answer(BY_STUDENT, STUDENTS);
        Intent intent = new Intent(app, JuniorTeacherHomeworkResultDetailActivity.class)
                .putExtra("key_homework_id", "H1").putExtra("key_homework_name", "第一单元");
        final JuniorTeacherHomeworkResultDetailActivity activity = server.open(JuniorTeacherHomeworkResultDetailActivity.class, intent);
        // Blocks until the by-problem answer has been parsed, so the views below are already
        // filled.
        TestServer.waitFor(() -> activity.problemResultInfo != null);

        // The homework id from the intent extra is sent as `homework_id`.
        assertEquals("H1", server.sent(BY_PROBLEM).get("homework_id"));
        assertEquals("已获得12学豆", activity.xuedouInfoView.getText().toString());
        View report = activity.infoDetailFragment.getView();
        // The class summary and the one practice.
        assertEquals(2, ((LinearLayout) report.findViewById(R.id.teacher_homework_problem_info_list)).getChildCount());

        // The right tab fetches the ranking, which then lists all four students, the unfinished
        // one included.
        report.findViewById(R.id.tab_right_bt).performClick();
        TestServer.waitFor(() -> activity.studentResultInfo != null);
        ListView ranking = (ListView) report.findViewById(R.id.teacher_homework_student_info_list);
        assertEquals(View.VISIBLE, ranking.getVisibility());
        assertEquals(4, ranking.getAdapter().getCount());
        assertEquals("H1", server.sent(BY_STUDENT).get("homework_id"));
    }

    @Test
    public void theBeansRowOpensTheRecordWhoseHeaderClosesItOrOpensTheExplanation() throws Exception {
        // Stores a teacher whose bean unit is "园丁豆"; the record screen's title becomes unit + "记录"
        // and the explanation screen's title becomes unit + "说明", with the explain URL.
        TeacherInfoData.getInstance().insertOrReplace("901", "{\"user_id\":901,\"subject\":\"ENGLISH\",\"ktwelve\":\"JUNIOR_SCHOOL\","
                + "\"integral_unit\":\"园丁豆\",\"integral_url\":\"http://h/record\",\"integral_explain_url\":\"http://h/explain\"}");
        server.answer(BY_PROBLEM, PROBLEMS);
        final JuniorTeacherHomeworkResultDetailActivity activity = server.open(JuniorTeacherHomeworkResultDetailActivity.class,
                new Intent(app, JuniorTeacherHomeworkResultDetailActivity.class).putExtra("key_homework_id", "H1"));
        TestServer.waitFor(() -> activity.problemResultInfo != null);
        // Tapping the beans row starts the record web view; `server.open` then opens that started
        // intent so its header can be tapped.
        activity.xuedouInfoView.performClick();
        TeacherCommonWebViewWithAuxActivity record = server.open(TeacherCommonWebViewWithAuxActivity.class,
                shadowOf(activity).getNextStartedActivity());
        View header = record.findViewById(R.id.teacher_common_header_view);
        assertEquals("园丁豆记录", ((TextView) header.findViewById(R.id.teacher_common_header_center_title)).getText().toString());

        // The right header button starts the explanation page, and the left one finishes the
        // record screen.
        header.findViewById(R.id.teacher_common_header_right_button).performClick();
        Intent explain = shadowOf(record).getNextStartedActivity();
        assertEquals("http://h/explain", explain.getStringExtra("key_load_url"));
        assertEquals("园丁豆说明", explain.getStringExtra("key_title"));
        header.findViewById(R.id.teacher_common_header_left_button).performClick();
        assertTrue(record.isFinishing());
    }

    /**
     * Student 31, 李雷, parsed the same way the screens parse students, for use as an intent extra.
     */
    static StudentInfoItemSimple student() {
        return JsonUtils.getGson().fromJson("{\"user_id\":31,\"real_name\":\"李雷\"}", StudentInfoItemSimple.class);
    }

    /**
     * Asserts that the next started screen is the check-homework screen and returns the problem
     * info it was given.
     */
    static TeacherHomeworkCheckedInfo checkedInfo(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(JuniorTeacherCheckHomeworkActivity.class.getName(), started.getComponent().getClassName());
        return started.getParcelableExtra("key_problem_info");
    }

    @Test
    public void studentReportListsTheAnswersAndOpensTheCommentScreen() throws Exception {
        // A score of 85 is shown as "85分", and the one practice in `PRACTICE` gives one row in the
        // answer list.
        server.answer(STUDENT_REPORT, "{\"result\":\"success\",\"score\":85,\"html5_url\":\"http://h/s\",\"practices\":[" + PRACTICE + "]}");
        Intent intent = new Intent(app, JuniorTeacherHomeworkPersonalInfoActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_student_INFO", student()).putExtra("key_subject_id", "103").putExtra("key_class_id", "7");
        final JuniorTeacherHomeworkPersonalInfoActivity activity = server.open(JuniorTeacherHomeworkPersonalInfoActivity.class, intent);
        TestServer.waitFor(() -> activity.reportInfo != null);

        assertEquals("31", server.sent(STUDENT_REPORT).get("student_id"));
        assertEquals("85分", ((TextView) activity.findViewById(R.id.student_info_current_percent)).getText().toString());
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.teacher_homework_student_info_list)).getChildCount());
        // The single-comment button passes the student's id "31" as the selection, comment source
        // 1 and the class id "7" from the intent.
        activity.findViewById(R.id.junior_teacher_write_comments_single).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        assertEquals(JuniorTeacherSetCommentActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals("31", comment.getStringExtra("select_student_list"));
        assertEquals(1, comment.getIntExtra("key_comments_from", 0));
        assertEquals("7", comment.getStringExtra("key_class_id"));
    }

    @Test
    public void aChangeReportedByAnotherScreenReloadsTheStudentReport() throws Exception {
        server.answer(STUDENT_REPORT, "{\"result\":\"success\",\"score\":85,\"practices\":[" + PRACTICE + "]}");
        Intent intent = new Intent(app, JuniorTeacherHomeworkPersonalInfoActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_student_INFO", student()).putExtra("key_subject_id", "103").putExtra("key_class_id", "7");
        final JuniorTeacherHomeworkPersonalInfoActivity activity = server.open(JuniorTeacherHomeworkPersonalInfoActivity.class, intent);
        TestServer.waitFor(() -> activity.reportInfo != null);

        // The new answer with score 95 is set before event 1025 is posted, so the reload the event
        // triggers shows "95分".
        server.answer(STUDENT_REPORT, "{\"result\":\"success\",\"score\":95,\"practices\":[" + PRACTICE + "]}");
        EventCenter.post(new EventCenter.Event(1025));
        final TextView percent = (TextView) activity.findViewById(R.id.student_info_current_percent);
        TestServer.waitFor(() -> "95分".equals(percent.getText().toString()));
    }

    @Test
    public void analysisOfAStudentsAnswerOpensTheCorrectionOfThatQuestion() throws Exception {
        server.answer(CORRECTION, CORRECTIONS);
        // Opened from source 2 on question position 0 and problem position 1, with `PRACTICE`
        // holding one box of two questions.
        Intent intent = new Intent(app, JuniorTeacherHomeworkAnalysisActivity.class).putExtra("key_check_homework_from", 2)
                .putExtra("key_student_INFO", student()).putExtra("key_homework_id", "H1")
                .putExtra("key_homework_url", server.server.url("/analysis").toString())
                .putExtra("key_practice_info", JsonUtils.getGson().fromJson(PRACTICE, TeacherHomeworkStudentPracticeInfo.class))
                .putExtra("key_question_pos", 0).putExtra("key_problem_pos", 1);
        final JuniorTeacherHomeworkAnalysisActivity activity = server.open(JuniorTeacherHomeworkAnalysisActivity.class, intent);
        // The box title and its two questions; the second question opens.
        assertEquals(3, activity.tabView.getTabCount());
        // The question is opened by the screen's deferred load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // After the deferred load, tab 2 is selected: the box-title tab comes first, so problem
        // position 1 maps to tab 1 + 1 = 2, and "previous" is enabled because this is not the
        // first tab.
        assertTrue(activity.tabView.getTabAt(2).isSelected());
        assertEquals(2, activity.currentIndex);
        assertTrue(activity.findViewById(R.id.teacher_before_problem).isEnabled());

        CorrectQuestionInfo info = JsonUtils.getGson().fromJson(
                "{\"homework_id\":\"H1\",\"practice_type\":\"sync\",\"student_ids\":[31],\"result\":-1}", CorrectQuestionInfo.class);
        // Hands the screen a loaded question info for student 31; the correction request then
        // carries only the open question, Q2, and that student.
        activity.onQuestionInfoLoaded(info);
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("[\"Q2\"]", server.sent(CORRECTION).get("question_ids"));
        assertEquals("[31]", server.sent(CORRECTION).get("student_ids"));
        // The check screen gets practice "sync", problem position 0 (Q2 is the only question
        // requested) and number type 2 from `PRACTICE`.
        TeacherHomeworkCheckedInfo checked = checkedInfo(activity);
        assertEquals("sync", checked.getmPracticeType());
        assertEquals(0, checked.getmDefaultProblemPos());
        assertEquals(2, checked.getmNumberType());
    }

    @Test
    public void thumbnailCheckShowsEachStudentsAnswerAndOpensTheTappedOne() throws Exception {
        server.answer(CORRECTION, CORRECTIONS);
        // Both questions and both students are passed, with question position 1 (Q2) and result 0.
        java.util.ArrayList<String> ids = new java.util.ArrayList<String>(java.util.Arrays.asList("Q1", "Q2"));
        Intent intent = new Intent(app, JuniorTeacherHomeworkThumbnailCheckActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_practice_info", "sync").putStringArrayListExtra("key_question_ids", ids)
                .putExtra("key_student_ids", new long[] {31, 32}).putExtra("key_question_pos", 1)
                .putExtra("key_number_type", 2).putExtra("key_homework_result", 0);
        final JuniorTeacherHomeworkThumbnailCheckActivity activity = server.open(JuniorTeacherHomeworkThumbnailCheckActivity.class, intent);
        final GridView grid = (GridView) activity.findViewById(R.id.teacher_homework_thumbnail_layout);
        // Two cells, one per student, for the question being shown.
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);

        // Unlike the analysis screen, this request sends every question id in the list.
        assertEquals("[\"Q1\",\"Q2\"]", server.sent(CORRECTION).get("question_ids"));
        assertEquals("sync", server.sent(CORRECTION).get("practice_type"));
        // A wrong-answer list has no check button.
        assertEquals(View.GONE, activity.findViewById(R.id.teacher_homework_bottom_check_homework_layout).getVisibility());
        // Tapping cell 1, student 32, opens the check on student position 1 and problem position 1
        // with the correction `html5_url`, and closes this screen.
        grid.performItemClick(null, 1, 1);
        TeacherHomeworkCheckedInfo checked = checkedInfo(activity);
        assertEquals(1, checked.getmDefaultStudentPos());
        assertEquals(1, checked.getmDefaultProblemPos());
        assertEquals("http://h/c", checked.getmHomeworkH5());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aStudentWithFewerQuestionsLeavesTheNextStudentsMarkAndTheOpenedQuestionAlone() throws Exception {
        // 李雷 answered only Q1; 韩梅梅 answered Q2 half right.
        server.answer(CORRECTION, CORRECTIONS.replace(",{\"question_id\":\"Q2\",\"is_right\":0,\"pictures\":[{\"sp_thumb\":\"http://img/2\"}]}", ""));
        // Result 2, with 李雷's Q2 removed from the answer, so he holds only Q1 while 韩梅梅 keeps Q2
        // with `is_right` 2.
        Intent intent = new Intent(app, JuniorTeacherHomeworkThumbnailCheckActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_practice_info", "sync").putStringArrayListExtra("key_question_ids", new java.util.ArrayList<String>(java.util.Arrays.asList("Q1", "Q2")))
                .putExtra("key_student_ids", new long[] {31, 32}).putExtra("key_question_pos", 1).putExtra("key_homework_result", 2);
        final JuniorTeacherHomeworkThumbnailCheckActivity activity = server.open(JuniorTeacherHomeworkThumbnailCheckActivity.class, intent);
        final GridView grid = (GridView) activity.findViewById(R.id.teacher_homework_thumbnail_layout);
        TestServer.waitFor(() -> grid.getAdapter().getCount() == 2);

        // Cell 1 is 韩梅梅's, and it still shows the half-right icon: the missing answer for student
        // 31 does not shift the marks onto the next student.
        assertEquals(R.drawable.teacher_homework_half_right_icon, ((java.util.Map) grid.getAdapter().getItem(1)).get("status"));
        grid.performItemClick(null, 1, 1);
        assertEquals(1, checkedInfo(activity).getmDefaultProblemPos());
    }

    @Test
    public void homeworkListLoadsAndOpensTheTappedHomeworksReport() throws Exception {
        // `wait_crt_count` 3 shows as "3份待批改", and `finished_count` 38 is passed on to the report
        // screen.
        server.answer(LIST, "{\"result\":\"success\",\"floor_id\":\"F2\",\"hw_list\":["
                + "{\"_id\":\"H1\",\"name\":\"第一单元\",\"clazz_name\":\"初一(1)班\",\"close_time\":4102444800000,"
                + "\"student_count\":40,\"finished_count\":38,\"include_subjective\":1,\"wait_crt_count\":3}]}");
        JuniorTeacherHomeworkReportFragment report = openListShowingOneRow();
        // The first page asks for 10 homeworks and sends no `ceiling_id`.
        assertEquals("10", server.sent(LIST).get("limit"));
        assertNull(server.sent(LIST).get("ceiling_id"));
        // Builds the row straight from the adapter so its text can be read without a laid-out
        // list.
        View row = report.adapter.getView(0, null, new LinearLayout(app));
        assertEquals("3份待批改", ((TextView) row.findViewById(R.id.junior_report_item_state)).getText().toString());

        // Tapping row 0 opens that homework's report with its id and finished count.
        report.onItemClick(null, null, 0, 0);
        Intent detail = shadowOf(report.getActivity()).getNextStartedActivity();
        assertEquals(JuniorTeacherHomeworkResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H1", detail.getStringExtra("key_homework_id"));
        assertEquals(38, detail.getIntExtra("key_homework_finished_count", 0));
    }

    @Test
    public void aFailedPullDownOverAShownListStopsTheRefreshHeader() throws Exception {
        // First a one-row page, then the next answer is a 400 error, so the pull-down fails.
        server.answer(LIST, "{\"result\":\"success\",\"floor_id\":\"F2\",\"hw_list\":[{\"_id\":\"H1\",\"name\":\"第一单元\"}]}");
        JuniorTeacherHomeworkReportFragment report = openListShowingOneRow();
        assertTrue(!report.refreshLayout.getRefreshView().isRefreshing());

        server.answer(LIST, "{\"result\":\"400\",\"message\":\"服务器忙\"}");
        // Starts a pull-down refresh, which asks for the list again.
        report.refreshLayout.getRefreshView().setRefreshing();
        TestServer.waitFor(() -> {
            // The main looper is advanced inside the wait so the failed answer and the header's
            // stop can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return !report.refreshLayout.getRefreshView().isRefreshing();
        });
        // The failed refresh keeps the row already shown.
        assertEquals(1, report.adapter.getCount());
    }

    @Test
    public void anEmptyListPageArrivingAfterTheTeacherLeftIsDropped() throws Exception {
        // The filters come back empty and the first list page has no homework.
        server.answer(FILTERS, "{\"result\":\"success\",\"clazz_list\":[],\"filters\":[]}")
                .answer(LIST, "{\"result\":\"success\",\"hw_list\":[]}");
        // The server answers nothing while this lock is held, so the teacher goes back before the
        // first page arrives.
        synchronized (server) {
            ActivityController<JuniorTeacherHomeworkInfoActivity> controller = Robolectric
                    .buildActivity(JuniorTeacherHomeworkInfoActivity.class, new Intent(app, JuniorTeacherHomeworkInfoActivity.class)).setup();
            // The filters, then the first page.
            TestServer.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Two requests, the filters and then the first page, have gone out while their
                // answers are held back.
                return server.server.getRequestCount() == 2;
            });
            // Header action 0 leaves the screen, and the activity is then destroyed while the lock
            // still holds the answers.
            controller.get().onHeaderAction(0);
            controller.pause().stop().destroy();
        }
        // The held answers arrive now, after the screen is gone; the test passes only if handling
        // them does not fail, and `sent(LIST)` confirms that the page request was made.
        TestServer.idle();
        assertNotNull(server.sent(LIST));
    }

    @Test
    public void aDeleteAnsweredAfterTheTeacherLeftIsDropped() throws Exception {
        server.answer(FILTERS, "{\"result\":\"success\",\"clazz_list\":[],\"filters\":[]}")
                .answer(LIST, "{\"result\":\"success\",\"hw_list\":[{\"_id\":\"H1\",\"name\":\"第一单元\"}]}")
                .answer(DELETE, "{\"result\":\"success\"}");
        ActivityController<JuniorTeacherHomeworkInfoActivity> controller = Robolectric
                .buildActivity(JuniorTeacherHomeworkInfoActivity.class, new Intent(app, JuniorTeacherHomeworkInfoActivity.class)).setup();
        // The report fragment is found by the tag `String.valueOf` of its tab's view id.
        final JuniorTeacherHomeworkReportFragment report = (JuniorTeacherHomeworkReportFragment) controller.get()
                .getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_homework_tab_1));
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return report.adapter != null && report.adapter.getCount() == 1;
        });
        // The teacher confirms the delete and goes back before its answer arrives.
        synchronized (server) {
            // The row-0 menu item opens a confirm dialog, and its positive button sends the
            // delete.
            report.onMenuItemClick(0, null, 0);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Three requests have now gone out: the filters, the list and the delete.
                return server.server.getRequestCount() == 3;
            });
            controller.get().onHeaderAction(0);
            controller.pause().stop().destroy();
        }
        // The delete answer is handled only after the screen was destroyed.
        TestServer.idle();
        assertNotNull(server.sent(DELETE));
    }

    /**
     * Opens the homework list with empty filters and waits until the adapter holds one row; the
     * caller must have set the LIST answer first.
     */
    private JuniorTeacherHomeworkReportFragment openListShowingOneRow() throws Exception {
        server.answer(FILTERS, "{\"result\":\"success\",\"clazz_list\":[],\"filters\":[]}");
        JuniorTeacherHomeworkInfoActivity activity = server.open(JuniorTeacherHomeworkInfoActivity.class, new Intent(app, JuniorTeacherHomeworkInfoActivity.class));
        final JuniorTeacherHomeworkReportFragment report = (JuniorTeacherHomeworkReportFragment) activity
                .getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_homework_tab_1));
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return report.adapter != null && report.adapter.getCount() == 1;
        });
        return report;
    }

    @Test
    public void theFiltersListTheClassesAndKindsAndAPickedClassFiltersTheList() throws Exception {
        // Two classes and one kind: the class list then holds 3 entries, with 初一(2)班 at index 2,
        // and the kind list has 练习册 at index 1, so each list keeps an entry of its own before the
        // server's.
        server.answer(FILTERS, "{\"result\":\"success\",\"clazz_list\":[{\"clazz_id\":\"7\",\"full_clazz_name\":\"初一(1)班\"},"
                + "{\"clazz_id\":\"8\",\"full_clazz_name\":\"初一(2)班\"}],\"filters\":[{\"key\":\"WORKBOOK\",\"name\":\"练习册\"}]}");
        JuniorTeacherHomeworkInfoActivity activity = server.open(JuniorTeacherHomeworkInfoActivity.class, new Intent(app, JuniorTeacherHomeworkInfoActivity.class));
        final JuniorTeacherHomeworkReportFragment report = (JuniorTeacherHomeworkReportFragment) activity
                .getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.tv_homework_tab_1));
        TestServer.waitFor(() -> report.headSelectView != null && report.headSelectView.getClassList().size() == 3);
        assertEquals("初一(2)班", report.headSelectView.getClassList().get(2).getName());
        assertEquals("练习册", report.headSelectView.getStateList().get(1).getName());

        // The class picker opens a popup; item 2, 初一(2)班, reloads the list with `clazz_id` 8.
        report.headSelectView.findViewById(R.id.junior_class_select_layout).performClick();
        ListView classes = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.teacher_select_popup_list);
        classes.performItemClick(null, 2, 2);
        TestServer.waitFor(() -> server.sent(LIST) != null && "8".equals(server.sent(LIST).get("clazz_id")));
        // the filtered page is handled while the screen is open
        TestServer.idle();
    }

    @Test
    public void pickedStudentsGoToTheCommentScreen() throws Exception {
        // The configs answer supplies the comment option that is passed on to the comment screen.
        server.answer(BY_STUDENT, STUDENTS).answer(CONFIGS, "{\"result\":\"success\",\"comment_options\":[{\"comment\":\"继续努力\"}]}");
        Intent intent = new Intent(app, JuniorTeacherSelectStudentActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_class_id", "7").putExtra("key_subject_id", "103");
        final JuniorTeacherSelectStudentActivity activity = server.open(JuniorTeacherSelectStudentActivity.class, intent);
        final ListView groups = (ListView) activity.findViewById(R.id.lv_finish_info);
        TestServer.waitFor(() -> groups.getAdapter() != null && server.sent(CONFIGS) != null);
        // The finished students by score, best first; Lily did not finish.
        assertEquals(2, groups.getAdapter().getCount());
        assertEquals(90, ((com.sybelio.teacher.homework.normal.check.junior.comment.model.StudentItem) groups.getAdapter().getItem(0)).score);
        // "OK" stays disabled until students are picked; after header action 1 the three finished
        // students are passed.
        assertTrue(!activity.findViewById(R.id.tv_select_ok).isEnabled());

        activity.onHeaderAction(1);
        assertTrue(activity.findViewById(R.id.tv_select_ok).isEnabled());
        activity.findViewById(R.id.tv_select_ok).performClick();
        Intent comment = shadowOf(activity).getNextStartedActivity();
        // The unfinished Lily (34) is left out; the reward list holds only 李雷, the one rank with
        // an integral.
        assertEquals("31,32,33", comment.getStringExtra("select_student_list"));
        assertEquals("李雷", comment.getStringExtra("select_student_list_is_reward"));
        assertEquals(2, comment.getIntExtra("key_comments_from", 0));
        assertEquals("继续努力", ((java.util.List<TeacherCommentItem>) comment.getSerializableExtra("key_comments_module")).get(0).comment);
    }

    @Test
    public void commentAndBeansAreSentToThePickedStudents() throws Exception {
        // An array lets the anonymous listener count the 1057 events the send posts.
        final int[] reloads = {0};
        server.listen(1057, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event evt) {
                reloads[0]++;
            }
        });
        Intent intent = new Intent(app, JuniorTeacherSetCommentActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("select_student_list", "31,32").putExtra("select_student_list_is_reward", "")
                .putExtra("key_comments_from", 2).putExtra("homework_type", "NORMAL").putExtra("key_subject_id", "103");
        final JuniorTeacherSetCommentActivity activity = server.open(JuniorTeacherSetCommentActivity.class, intent);
        ((TextView) activity.findViewById(R.id.comment_content)).setText("很好");
        // Two taps give 2 beans per student, and 2 students × 2 = 4 shows as "共需4学豆"; the two
        // characters of "很好" show as 2 out of 100.
        activity.findViewById(R.id.teacher_awards_add).performClick();
        activity.findViewById(R.id.teacher_awards_add).performClick();
        assertEquals("共需4学豆", ((TextView) activity.findViewById(R.id.primary_teacher_xuedou_cost)).getText().toString());
        assertEquals("2/100", ((TextView) activity.findViewById(R.id.content_num)).getText().toString().replaceAll("[^0-9/]", ""));

        // Header action 1 sends the comment and closes the screen; the request carries both
        // students, the text, `integral` 2 and `target_type` "class", and one 1057 event follows.
        activity.onHeaderAction(1);
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("31,32", server.sent(COMMENT).get("student_list"));
        assertEquals("很好", server.sent(COMMENT).get("comment"));
        assertEquals("2", server.sent(COMMENT).get("integral"));
        assertEquals("class", server.sent(COMMENT).get("target_type"));
        TestServer.waitFor(() -> reloads[0] == 1);
    }
}
