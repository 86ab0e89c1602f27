/*
 * Robolectric tests that drive the primary-school homework check screens one user task at a time
 * against a local test server. Each test gives the server canned JSON answers for the endpoint
 * paths it needs and opens a screen with the extras its caller would pass. It then taps views and
 * reads back the form fields the screen posted and the EventCenter codes it fired. setUp starts a
 * fresh server and saves a signed-in math teacher before each test, and tearDown stops it. Loading
 * is asynchronous, so the tests poll with TestServer.waitFor, often idling the main looper inside
 * the poll so that posted UI work can run.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.teacher.adapter.PrimaryHomeworkViewPagerAdapter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.PrimaryHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryRefreshCorrectInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.TeacherSetAwardsActivity;
import com.sybelio.teacher.homework.TeacherSetCommentsActivity;
import com.sybelio.teacher.homework.TeacherTemplateActivity;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.homework.normal.check.junior.JuniorCheckServer;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSelectStudentActivity;
import com.sybelio.teacher.homework.normal.check.primary.comment.PrimaryTeacherSetCommentActivity;
import com.sybelio.teacher.homework.normal.check.primary.correct.PrimaryTeacherUrgeCorrectActivity;
import com.sybelio.teacher.homework.normal.check.primary.contract.HabitDetailContract;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.Question;
import com.sybelio.teacher.homework.normal.check.primary.unfinished.PrimaryTeacherUnFinishActivity;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.checkbox.CheckboxDialog;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.utils.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The primary homework check, one job a test, against a local server.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryCheckScreensTest {

    /**
     * Endpoint paths as the server keys them: answer registers a reply under one of these paths
     * and sent reads back the fields posted to it, so a test must use the same getPath value the
     * screen requests.
     */
    static final String CLAZZES = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_TEACHERCLAZZLIST);
    static final String HOMEWORKS = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKLIST);
    static final String BY_STUDENT = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_STUDENT);
    static final String BY_QUESTION = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_TYPE_QUESTIONS);
    static final String HABITS = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_DIAGNPSIS_HABIT_DETAIL);
    static final String CORRECT = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHCORRECTQUESTION);
    static final String FINISH_INFO = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKFINISHINFO);
    static final String COMMENT = ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_SET_COMMENT_INTEGRAL);
    static final String URGE = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_URGE_CORRECT_STUDENT);
    static final String CHECK = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKCHECK);

    /** A homework of the list, as the list hands it on. */
    static final String HOMEWORK = "{\"homeworkId\":\"H1\",\"homeworkName\":\"口算\",\"homeworkType\":\"Normal\","
            + "\"subject\":\"MATH\",\"clazzId\":7,\"clazzName\":\"一年级1班\",\"showCheck\":true,\"userCount\":30,"
            + "\"finishedCount\":20,\"startTime\":\"2024-03-01 08:00:00\",\"endTime\":\"2024-03-02 08:00:00\"}";

    /** The report by student of HOMEWORK: two students of five finished. */
    static final String REPORT = "{\"result\":\"success\",\"appNewHomeworkStudentDetail\":{\"hid\":\"H1\",\"averScoreStr\":\"85\","
            + "\"finishedNum\":2,\"unfinishedNum\":3,\"showCorrect\":true,\"unfinishedCorrectNum\":1,\"showUrgeFinishHomework\":true,"
            + "\"showUrgeCorrectHomework\":false,\"showCheckHomework\":true,\"checkHomeworkUrl\":\"http://h/check\",\"checked\":false,"
            + "\"homeworkDuration\":600,\"detailUrl\":\"http://h/detail\",\"studentDetails\":["
            + "{\"sid\":31,\"sname\":\"李雷\",\"scoreStr\":\"90\",\"finished\":true,\"finishCorrect\":true,\"needCorrect\":false,\"repair\":false},{\"sid\":32,\"sname\":\"韩梅梅\",\"scoreStr\":\"80\",\"finished\":true,\"finishCorrect\":true,\"needCorrect\":false,\"repair\":false}]}}";

    /**
     * A new server is made in setUp for each test, so answers given in one test are not shared
     * with the next through this field.
     */
    JuniorCheckServer server;
    /**
     * The Robolectric application, used as the Context for every Intent built here and as the
     * source of the latest popup window.
     */
    final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Started before any screen opens, because several screens send their first request from
        // creation and the answers must already be in place.
        server = new JuniorCheckServer().start();
        // Saves a signed-in teacher of this stage and subject. The homework list later sends this
        // subject, which the first list test checks as "MATH".
        SignedInTeacher.save("PRIMARY_SCHOOL", "MATH");
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server started in setUp so each test begins with a server of its own.
        server.stop();
    }

    /** Opens the homework list as the first page does and waits for its homework. */
    private PrimaryTeacherHomeworkInfoActivity openHomeworkList() throws Exception {
        // Two answers chained on the same server. The class list gives one class with groupId 70
        // and one status, and the homework list holds the single HOMEWORK row along with the
        // domain and report_url that the tapped row joins into its load URL.
        server.answer(CLAZZES, "{\"result\":\"success\",\"clazz_list\":[{\"clazzLevel\":1,\"clazzLevelName\":\"一年级\","
                + "\"clazzs\":[{\"clazzId\":7,\"clazzName\":\"1班\",\"groupId\":70,\"subject\":\"MATH\"}]}],"
                + "\"homework_status_list\":[{\"status\":\"unchecked\",\"desc\":\"未检查\"}]}")
                .answer(HOMEWORKS, "{\"result\":\"success\",\"domain\":\"http://h\",\"report_url\":\"/report\","
                + "\"hw_list\":{\"content\":[" + HOMEWORK + "]}}");
        // server.open gives back the created activity. The list view is found through the
        // pull-to-refresh wrapper because the ListView is nested inside it.
        final PrimaryTeacherHomeworkInfoActivity activity = server.open(PrimaryTeacherHomeworkInfoActivity.class,
                new Intent(app, PrimaryTeacherHomeworkInfoActivity.class));
        final ListView list = ((TeacherPullToRefrushFrameLayout) activity.findViewById(R.id.primary_teacher_homework_list))
                .getRefreshView().getRefreshableView();
        // The homework request is sent only after the class list arrives, so the test waits for
        // both the request and the rows rather than for the adapter alone.
        TestServer.waitFor(() -> {
            // Idling the main looper inside each poll lets the responses posted back to the UI
            // thread run. Without it the adapter would never fill while the test waits.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A list with rows has more items than its headers and footers together. With one
            // header, no footer and one homework, the count is 2, which is greater than 1 + 0.
            return server.sent(HOMEWORKS) != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
        });
        return activity;
    }

    @Test
    public void homeworkListLoadsTheClassesThenTheirHomeworkAndOpensTheTappedReport() throws Exception {
        PrimaryTeacherHomeworkInfoActivity activity = openHomeworkList();
        ListView list = ((TeacherPullToRefrushFrameLayout) activity.findViewById(R.id.primary_teacher_homework_list))
                .getRefreshView().getRefreshableView();
        // 70 is the groupId of the only class in the class answer, so the homework request is
        // built from the loaded classes, not from fixed values.
        assertEquals("70", server.sent(HOMEWORKS).get("clazz_group_ids"));
        assertEquals("MATH", server.sent(HOMEWORKS).get("subject"));
        assertEquals("all", server.sent(HOMEWORKS).get("homework_status"));

        ListAdapter adapter = list.getAdapter();
        // The first homework row sits right after the header views, so its adapter position equals
        // the header count.
        int row = list.getHeaderViewsCount();
        // The row view comes from the adapter because the list has no laid-out children to click
        // under Robolectric, and the same position is passed as the id.
        list.performItemClick(adapter.getView(row, null, list), row, row);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherHomeworkResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("H1", ((PrimaryTeacherHomeworkInfo) detail.getSerializableExtra("key_primary_homework_info")).homeworkId);
        // Value 1 is what the list passes for a Normal homework here. The paper test uses 2 for an
        // OCR homework opened from the list.
        assertEquals(1, detail.getIntExtra("key_bottom_function", 0));
        // Expected load URL is the answer's domain followed by its report_url, joined with nothing
        // between them.
        assertEquals("http://h/report", detail.getStringExtra("key_load_url"));
    }

    @Test
    public void theStateFilterListsItsStatesAndThePickedOneReloadsTheHomework() throws Exception {
        PrimaryTeacherHomeworkInfoActivity activity = openHomeworkList();
        // Opens the status filter as a popup window, which the test later reaches through the
        // application shadow.
        activity.findViewById(R.id.primary_state_select_layout).performClick();
        // A full second of main-looper time lets the popup show and its list lay out children,
        // which the assertions read through getChildAt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The popup's content is searched by id because the popup is not part of the activity's
        // own view tree.
        ListView states = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.primary_list_view);
        assertTrue(states.getChildCount() >= 2);
        // Row 1 shows the desc of the one status in the class answer. Row 0 is another entry, and
        // the first load sent "all".
        assertEquals("未检查", ((TextView) states.getChildAt(1).findViewById(R.id.name)).getText().toString());
        // Clicking row 1 picks that status, so the next homework request must carry its status
        // key, "unchecked", rather than its label.
        states.performItemClick(states.getChildAt(1), 1, 1);
        // Polls until a later homework request carries the picked status, since sent reflects the
        // newest request to that path.
        TestServer.waitFor(() -> "unchecked".equals(server.sent(HOMEWORKS).get("homework_status")));
    }

    @Test
    public void reportShowsTheStudentsChecksTheHomeworkAndListsTheQuestions() throws Exception {
        // The report answer lists two finished students, the check answer gives a share URL, and
        // the question answer gives one ORAL type with one question.
        server.answer(BY_STUDENT, REPORT)
                .answer(CHECK, "{\"result\":\"success\",\"homework_share_url\":\"http://h/share\"}")
                .answer(BY_QUESTION, "{\"result\":\"success\",\"showCorrect\":false,\"data\":[{\"type\":\"ORAL\",\"typeName\":\"口算\","
                + "\"question\":[{\"url\":\"http://h/q1\"}]}]}");
        // The homework is passed exactly as the list would pass it: parsed from HOMEWORK into the
        // bean and carried as a Serializable extra under the list's key.
        Intent intent = new Intent(app, PrimaryTeacherHomeworkResultDetailActivity.class).putExtra("key_bottom_function", 1)
                .putExtra("key_primary_homework_info", JsonUtils.getGson().fromJson(HOMEWORK, PrimaryTeacherHomeworkInfo.class));
        final PrimaryTeacherHomeworkResultDetailActivity activity = server.open(PrimaryTeacherHomeworkResultDetailActivity.class, intent);
        final ListView students = (ListView) activity.findViewById(R.id.lv_student_list);
        // The student adapter is set only once the report arrives, so a non-null adapter marks the
        // end of loading.
        TestServer.waitFor(() -> students.getAdapter() != null);
        assertEquals("H1", server.sent(BY_STUDENT).get("homework_id"));
        // Two header rows and the two students.
        assertEquals(4, students.getAdapter().getCount());
        // The average score string 85 from the report is shown with the 分 suffix added.
        assertEquals("85分", ((TextView) activity.findViewById(R.id.tv_average_grade)).getText().toString());
        assertEquals("2人完成", ((TextView) activity.findViewById(R.id.tv_finished_num)).getText().toString());
        // The unfinished students, the uncorrected ones and the homework content.
        LinearLayout tiles = (LinearLayout) activity.findViewById(R.id.ll_extending_function);
        assertEquals(3, tiles.getChildCount());
        assertEquals("未完成", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_extending_title)).getText().toString());
        // The count comes from the report's unfinishedNum of 3. The tile below takes its 1 from
        // unfinishedCorrectNum.
        assertEquals("3人", ((TextView) tiles.getChildAt(0).findViewById(R.id.tv_expending_left)).getText().toString());
        assertEquals("未订正", ((TextView) tiles.getChildAt(1).findViewById(R.id.tv_extending_title)).getText().toString());
        assertEquals("1人", ((TextView) tiles.getChildAt(1).findViewById(R.id.tv_expending_left)).getText().toString());
        // The right-hand action of the unfinished tile opens the unfinished-students screen for
        // the same homework.
        tiles.getChildAt(0).findViewById(R.id.tv_expending_right).performClick();
        Intent unfinished = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherUnFinishActivity.class.getName(), unfinished.getComponent().getClassName());
        assertEquals("H1", unfinished.getStringExtra("homework_id"));
        // Expected true because the report sets showUrgeFinishHomework, which lets the unfinished
        // screen offer urging.
        assertTrue(unfinished.getBooleanExtra("urgeable", false));

        // Checking the homework posts to CHECK. On success the check button hides, the comment
        // button shows and a share page opens.
        activity.findViewById(R.id.primary_teacher_check_homework).performClick();
        // The comment button turning visible is the sign that the check answer was handled, so the
        // test waits on it before checking the other effects.
        TestServer.waitFor(() -> activity.findViewById(R.id.primary_teacher_write_comments).getVisibility() == View.VISIBLE);
        assertEquals("H1", server.sent(CHECK).get("homework_id"));
        assertEquals(View.GONE, activity.findViewById(R.id.primary_teacher_check_homework).getVisibility());
        // The opened page loads the answer's homework_share_url with the query f=reportcheck
        // appended.
        assertEquals("http://h/share?f=reportcheck", shadowOf(activity).getNextStartedActivity().getStringExtra("key_load_url"));

        // The second tab loads questions only when it is opened, so BY_QUESTION is requested only
        // after this click.
        activity.findViewById(R.id.tv_homework_tab_2).performClick();
        // Lets the tab switch and the request it posts run before the test looks for the question
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        final ListView questions = (ListView) activity.findViewById(R.id.lv_questions);
        TestServer.waitFor(() -> questions.getAdapter() != null);
        assertEquals("H1", server.sent(BY_QUESTION).get("homework_id"));
        // Only a non-empty list is required here. The row layout for this answer's type is not
        // checked.
        assertTrue(questions.getAdapter().getCount() > 0);
    }

    @Test
    public void theQuestionsTabRanksTheMentalArithmeticStudents() throws Exception {
        // tapType 3 is the question type that shows the class ranking. Its two calculationStudents
        // are the ranked students in their order.
        server.answer(BY_STUDENT, REPORT)
                .answer(BY_QUESTION, "{\"result\":\"success\",\"data\":[{\"tapType\":3,\"typeName\":\"口算\",\"hasFinishUser\":true,\"tabs\":[],"
                + "\"calculationStudents\":[{\"userName\":\"李雷\",\"scoreStr\":\"100\",\"durationStr\":\"1分\"},"
                + "{\"userName\":\"韩梅梅\",\"scoreStr\":\"95\",\"durationStr\":\"2分\"}]}]}");
        Intent intent = new Intent(app, PrimaryTeacherHomeworkResultDetailActivity.class).putExtra("key_bottom_function", 1)
                .putExtra("key_primary_homework_info", JsonUtils.getGson().fromJson(HOMEWORK, PrimaryTeacherHomeworkInfo.class));
        PrimaryTeacherHomeworkResultDetailActivity activity = server.open(PrimaryTeacherHomeworkResultDetailActivity.class, intent);
        // The student report is answered too, because the screen loads it on opening before the
        // tab is switched.
        activity.findViewById(R.id.tv_homework_tab_2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView questions = (ListView) activity.findViewById(R.id.lv_questions);
        TestServer.waitFor(() -> questions.getAdapter() != null);
        // Row 0 of the question list holds the ranking block for the only type in the answer.
        View rank = questions.getAdapter().getView(0, null, questions).findViewById(R.id.question_type_arith_detail);
        // The 2 in the title is the number of ranked students in the answer. Two
        // calculationStudents give 前2名.
        assertEquals("口算班级榜单（又快又准的前2名)", ((TextView) rank.findViewById(R.id.tv_type_question_title)).getText().toString());
        assertEquals("姓名", ((TextView) rank.findViewById(R.id.list_item_1)).getText().toString());
        LinearLayout students = (LinearLayout) rank.findViewById(R.id.fragment_math_type_list_group);
        assertEquals(2, students.getChildCount());
        // Child 1 shows the second calculationStudent, so the ranking keeps the answer's order.
        assertEquals("韩梅梅", ((TextView) students.getChildAt(1).findViewById(R.id.list_item_1)).getText().toString());
    }

    @Test
    public void questionPagesOpenAtTheTappedQuestion() {
        // Two questions are enough to show that page_index picks one page other than the first.
        ArrayList<Question> questions = new ArrayList<Question>(Arrays.asList(new Question("http://h/q1"), new Question("http://h/q2")));
        // Questions travel as a Parcelable list, and page_index 1 asks for the second one.
        Intent intent = new Intent(app, PrimaryTeacherHomeworkAnalysisActivity.class)
                .putParcelableArrayListExtra("question_data", questions).putExtra("page_index", 1);
        PrimaryTeacherHomeworkAnalysisActivity activity = server.open(PrimaryTeacherHomeworkAnalysisActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.primary_teacher_homework_analysis_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens at page_index, so 1 means the second question is shown first.
        assertEquals(1, pager.getCurrentItem());
        // Each page fragment gets its question's URL as key_load_url. Item 1 must carry the second
        // question's URL, not the first's.
        assertEquals("http://h/q2", ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(1).getArguments().getString("key_load_url"));
    }

    @Test
    public void leavingTheQuestionPagesAfterAGradeWasSavedTellsTheReport() throws Exception {
        // The answer marks user 31 right, matching the one student in the question below.
        server.answer(CORRECT, "{\"result\":\"success\",\"question_infos\":[{\"userId\":\"31\",\"correction\":\"RIGHT\"}]}");
        final boolean[] changed = {false};
        // Registered before any grading so the event sent when the analysis screen closes is
        // caught. The single-element array lets the anonymous listener write a result the test can
        // read.
        server.listen(1051, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                changed[0] = true;
            }
        });
        ArrayList<Question> questions = new ArrayList<Question>(Arrays.asList(new Question("http://h/q1")));
        // The analysis screen is opened first and stays alive, so it is open to learn of the grade
        // saved on the check screen opened after it.
        PrimaryTeacherHomeworkAnalysisActivity analysis = server.open(PrimaryTeacherHomeworkAnalysisActivity.class,
                new Intent(app, PrimaryTeacherHomeworkAnalysisActivity.class).putParcelableArrayListExtra("question_data", questions));
        PrimaryHomeworkInfo info = JsonUtils.getGson().fromJson("{\"qid\":\"Q1\",\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\","
                + "\"subjective\":false,\"showType\":1,\"student_homework_infos\":[{\"users\":["
                + "{\"userId\":31,\"userName\":\"李雷\",\"showPics\":[\"http://img/1\"],\"showCorrect\":true}]}]}", PrimaryHomeworkInfo.class);
        // The grading screen for one objective question with a single student, opened over the
        // analysis screen.
        final PrimaryTeacherCheckHomeworkActivity check = server.open(PrimaryTeacherCheckHomeworkActivity.class,
                new Intent(app, PrimaryTeacherCheckHomeworkActivity.class).putExtra("key_primary_homework_info", info));
        // 250 ms of looper time lets the grading pager build its pages before the right button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Grading the only student right posts CORRECT. With no next student, the screen finishes
        // once the save succeeds.
        check.findViewById(R.id.primary_teacher_homework_check_right).performClick();
        TestServer.waitFor(() -> check.isFinishing());
        // Leaving the analysis screen only after a grade was saved is what should fire the
        // listened event.
        analysis.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(changed[0]);
    }

    @Test
    public void habitDiagnosisListsTheSymptomsAndTheStudentsOfOne() throws Exception {
        // Two categories give two tabs. The first has one symptom with two students and the second
        // has none.
        server.answer(HABITS, "{\"result\":\"success\",\"diagnosis_habit_detail\":["
                + "{\"category\":\"审题\",\"symptoms\":[{\"symptom_name\":\"漏看条件\",\"symptom_case\":\"第2题\",\"students\":[\"李雷\",\"韩梅梅\"]}]},"
                + "{\"category\":\"计算\",\"symptoms\":[]}]}");
        Intent intent = new Intent(app, PrimaryTeacherHomeworkDiagnosisDetailActivity.class)
                .putExtra("key_homework_id", "H1").putExtra("group_id", "70");
        final PrimaryTeacherHomeworkDiagnosisDetailActivity activity = server.open(PrimaryTeacherHomeworkDiagnosisDetailActivity.class, intent);
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.teacher_diagnosis_detail_view_pager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // A reload shows the loading state until its answer is in.
        TeacherCustomErrorInfoView state = (TeacherCustomErrorInfoView) activity.findViewById(R.id.error_view);
        ((HabitDetailContract.HabitDetailPresenter) activity.presenter).loadData();
        // Read right after loadData with no idling, so the presenter must set the loading state
        // before its answer arrives.
        assertEquals(TeacherCustomErrorInfoView.ErrorInfoState.LOADING, state.getState());
        TestServer.waitFor(() -> state.getState() == TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
        assertEquals("H1", server.sent(HABITS).get("homework_id"));
        // One tab for each category in the answer, including the category with no symptoms.
        assertEquals(2, activity.tabView.getTabCount());
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 is the first category's page, whose list holds its symptoms.
        ListView symptoms = (ListView) pager.getChildAt(0).findViewById(R.id.diagnosis_detail_list);
        // The column header and the one symptom.
        assertEquals(2, symptoms.getAdapter().getCount());
        View row = symptoms.getAdapter().getView(1, null, symptoms);
        // Everything except digits and 人 is stripped so only the count is compared. Two students
        // in the symptom give 2人.
        assertEquals("2人", ((TextView) row.findViewById(R.id.tv_student_duration)).getText().toString().replaceAll("[^0-9人]", ""));
        // Tapping the students area of the symptom row opens the student list with that symptom's
        // names.
        row.findViewById(R.id.student_item_click_area).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("李雷", "韩梅梅"), list.getStringArrayListExtra("student_list"));

        // The started intent is opened as is, so the student list screen reads the same extra the
        // symptom row put in.
        PrimaryTeacherHomeworkDiagnosisStudentListActivity students = server.open(PrimaryTeacherHomeworkDiagnosisStudentListActivity.class, list);
        assertEquals(2, ((GridView) students.findViewById(R.id.student_list)).getAdapter().getCount());
    }

    @Test
    public void thumbnailOpensTheTappedStudentsAnswerAndItsGradeIsSaved() throws Exception {
        // The answer marks user 32 right, the second student, who is the one opened from the
        // thumbnails below.
        server.answer(CORRECT, "{\"result\":\"success\",\"question_infos\":[{\"userId\":\"32\",\"correction\":\"RIGHT\"}]}");
        final EventCenter.Event[] refreshed = {null};
        // Keeps the last event received so its data can be cast and checked after grading.
        server.listen(1025, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                refreshed[0] = event;
            }
        });
        // The question as the web page hands it to the app.
        PrimaryHomeworkInfo info = JsonUtils.getGson().fromJson("{\"qid\":\"Q1\",\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\","
                + "\"subjective\":false,\"showType\":1,\"currentPageType\":\"ORAL\",\"student_homework_infos\":[{\"users\":["
                + "{\"userId\":31,\"userName\":\"李雷\",\"showPics\":[\"http://img/1\"],\"showCorrect\":true,\"correction\":\"WRONG\"},"
                + "{\"userId\":32,\"userName\":\"韩梅梅\",\"showPics\":[\"http://img/2\"],\"showCorrect\":true}]}]}", PrimaryHomeworkInfo.class);
        PrimaryTeacherHomeworkThumbnailCheckActivity thumbnails = server.open(PrimaryTeacherHomeworkThumbnailCheckActivity.class,
                new Intent(app, PrimaryTeacherHomeworkThumbnailCheckActivity.class).putExtra("key_primary_homework_info", info));
        GridView grid = (GridView) thumbnails.findViewById(R.id.primary_teacher_homework_thumbnail_layout);
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second student. A null view is passed because only the position and id
        // are used to open the answer.
        grid.performItemClick(null, 1, 1);
        // Choosing a thumbnail closes the thumbnail screen as it opens the grading screen.
        assertTrue(thumbnails.isFinishing());

        // The intent the thumbnail screen started is opened here, so the grading screen gets
        // whatever position that screen passed.
        final PrimaryTeacherCheckHomeworkActivity check = server.open(PrimaryTeacherCheckHomeworkActivity.class,
                shadowOf(thumbnails).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // The grading pager opens at the tapped student, item 1, rather than at the first.
        assertEquals(1, ((ViewPager) check.findViewById(R.id.primary_teacher_correct_homework_pager)).getCurrentItem());
        check.findViewById(R.id.primary_teacher_homework_check_right).performClick();
        TestServer.waitFor(() -> check.isFinishing());
        String sent = server.sent(CORRECT).get("correct_json");
        // The JSON sent carries the student id as a string, the correction and the question id Q1.
        // The whole JSON is the failure message so a mismatch shows what was sent.
        assertTrue(sent, sent.contains("\"userId\":\"32\"") && sent.contains("\"correction\":\"RIGHT\"") && sent.contains("\"questionId\":\"Q1\""));
        // The refresh event carries a PrimaryRefreshCorrectInfo built from the saved grade.
        PrimaryRefreshCorrectInfo refresh = (PrimaryRefreshCorrectInfo) refreshed[0].data;
        // The user id here is an int, although the answer sent it as the string "32".
        assertEquals(32, refresh.getUsers().get(0).getUserId());
        // The RIGHT correction is shown to the web page as 对.
        assertEquals("对", refresh.getUsers().get(0).getCorrect_des());
    }

    @Test
    public void aStudentOfTheSecondGroupIsOpenedAndGraded() throws Exception {
        server.answer(CORRECT, "{\"result\":\"success\",\"question_infos\":[{\"userId\":\"32\",\"correction\":\"RIGHT\"}]}");
        PrimaryHomeworkInfo info = JsonUtils.getGson().fromJson("{\"qid\":\"Q1\",\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\","
                + "\"subjective\":false,\"showType\":1,\"student_homework_infos\":["
                + "{\"users\":[{\"userId\":31,\"userName\":\"李雷\",\"showPics\":[\"http://img/1\"],\"showCorrect\":true}]},"
                + "{\"users\":[{\"userId\":32,\"userName\":\"韩梅梅\",\"showPics\":[\"http://img/2\"],\"showCorrect\":true}]}]}",
                PrimaryHomeworkInfo.class);
        // Positions count across the student groups in order. The first group has one student, so
        // position 1 is the only student of the second group, user 32.
        final PrimaryTeacherCheckHomeworkActivity check = server.open(PrimaryTeacherCheckHomeworkActivity.class,
                new Intent(app, PrimaryTeacherCheckHomeworkActivity.class).putExtra("key_primary_homework_info", info)
                        .putExtra("key_student_pos", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        check.findViewById(R.id.primary_teacher_homework_check_right).performClick();
        TestServer.waitFor(() -> check.isFinishing());
        // Grading right saves the student at position 1, which shows the position reached the
        // second group.
        assertTrue(server.sent(CORRECT).get("correct_json").contains("\"userId\":\"32\""));
    }

    @Test
    public void leavingAfterAGradeWasSavedReloadsTheHomeworkList() throws Exception {
        server.answer(CORRECT, "{\"result\":\"success\",\"question_infos\":[{\"userId\":\"31\",\"correction\":\"RIGHT\"}]}");
        final boolean[] reload = {false};
        // Listens for the event the grading screen sends when it is left after a grade was saved.
        server.listen(1021, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                reload[0] = true;
            }
        });
        PrimaryHomeworkInfo info = JsonUtils.getGson().fromJson("{\"qid\":\"Q1\",\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\","
                + "\"subjective\":false,\"showType\":1,\"student_homework_infos\":[{\"users\":["
                + "{\"userId\":31,\"userName\":\"李雷\",\"showPics\":[\"http://img/1\"],\"showCorrect\":true},"
                + "{\"userId\":32,\"userName\":\"韩梅梅\",\"showPics\":[\"http://img/2\"],\"showCorrect\":true}]}]}", PrimaryHomeworkInfo.class);
        final PrimaryTeacherCheckHomeworkActivity check = server.open(PrimaryTeacherCheckHomeworkActivity.class,
                new Intent(app, PrimaryTeacherCheckHomeworkActivity.class).putExtra("key_primary_homework_info", info));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        // Grading the first of two students right saves the grade and moves on to the next student
        // instead of finishing.
        check.findViewById(R.id.primary_teacher_homework_check_right).performClick();
        final ViewPager pager = (ViewPager) check.findViewById(R.id.primary_teacher_correct_homework_pager);
        // The pager reaching item 1 shows that the save finished and the screen moved on. Idling
        // inside the poll lets the page change run.
        TestServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return pager.getCurrentItem() == 1;
        });
        // Back is sent as a key event to the screen's onKeyDown, and the test expects it to finish
        // the screen and fire the reload event.
        check.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(check.isFinishing());
        // Expected true right after the key with no waiting, so the event is sent during that key
        // handling.
        assertTrue(reload[0]);
    }

    @Test
    public void playingTheNextStudentsAudioWorksWhenTheFirstStudentHasNone() throws Exception {
        // Every media source is given a 2500 ms duration and no preparation delay, so the shadow
        // player can prepare and play the temporary file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2500, 0));
        // A real file is needed because the answer's showPics holds a local path that the player
        // opens. deleteOnExit removes it when the JVM ends.
        File audio = File.createTempFile("answer", ".mp3");
        audio.deleteOnExit();
        // 2048 zero bytes give the file some content. Playback here goes through the shadow player
        // and its media info, not through decoding.
        try (FileOutputStream out = new FileOutputStream(audio)) {
            out.write(new byte[2048]);
        }
        // showType 2 is used for an audio answer here. The first student has no showPics at all,
        // which is the case under test.
        PrimaryHomeworkInfo info = JsonUtils.getGson().fromJson("{\"qid\":\"Q1\",\"homeworkId\":\"H1\",\"homeworkType\":\"Normal\","
                + "\"subjective\":false,\"showType\":2,\"student_homework_infos\":[{\"users\":["
                + "{\"userId\":31,\"userName\":\"李雷\",\"showCorrect\":true},"
                + "{\"userId\":32,\"userName\":\"韩梅梅\",\"showPics\":[\"" + audio.getAbsolutePath() + "\"],\"showCorrect\":true}]}]}",
                PrimaryHomeworkInfo.class);
        PrimaryTeacherCheckHomeworkActivity check = server.open(PrimaryTeacherCheckHomeworkActivity.class,
                new Intent(app, PrimaryTeacherCheckHomeworkActivity.class).putExtra("key_primary_homework_info", info)
                        .putExtra("key_student_pos", 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        ViewPager pager = (ViewPager) check.findViewById(R.id.primary_teacher_correct_homework_pager);
        // The adapter keeps one view per student, and item 1 is the second student's page with the
        // audio.
        View page = ((PrimaryHomeworkViewPagerAdapter) pager.getAdapter()).getViews().get(1);
        // Playing the second student's audio must work even though the first student's page had no
        // audio to set up.
        page.findViewById(R.id.primary_teacher_audio_player_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The status is looked up by the file path, the same string given as the student's
        // showPics.
        try {
            assertEquals(PlayState.Play, AudioPlayManager.getInstance().getStatus(audio.getAbsolutePath()));
        } finally {
            // In finally so the shared AudioPlayManager instance releases its players even when
            // the assertion fails.
            AudioPlayManager.getInstance().releaseAll();
        }
    }

    @Test
    public void pickedStudentsGetATemplateCommentAndBeans() throws Exception {
        // The first group holds both students and the second is empty. The template list gives the
        // one comment the template screen offers.
        server.answer(FINISH_INFO, "{\"result\":\"success\",\"hw_comment_template\":[{\"comment\":\"继续努力\"}],\"hw_result_users\":["
                + "{\"tabName\":\"优秀\",\"users\":[{\"user_id\":31,\"real_name\":\"李雷\"},{\"user_id\":32,\"real_name\":\"韩梅梅\"}]},"
                + "{\"tabName\":\"未完成\",\"users\":[]}]}");
        final int[] reloads = {0};
        server.listen(1057, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                reloads[0]++;
            }
        });
        final PrimaryTeacherSelectStudentActivity select = server.open(PrimaryTeacherSelectStudentActivity.class,
                new Intent(app, PrimaryTeacherSelectStudentActivity.class).putExtra("key_homework_id", "H1"));
        final ListView groups = (ListView) select.findViewById(R.id.lv_finish_info);
        TestServer.waitFor(() -> groups.getAdapter() != null);
        assertEquals("H1", server.sent(FINISH_INFO).get("homework_id"));
        // Confirm starts disabled because no student is picked yet.
        assertTrue(!select.findViewById(R.id.tv_select_ok).isEnabled());
        // Clicking group header 1 picks students, as the later student_list of both ids shows, and
        // enables confirm.
        select.onHeaderClick(1);
        assertTrue(select.findViewById(R.id.tv_select_ok).isEnabled());
        select.findViewById(R.id.tv_select_ok).performClick();

        // The comment screen is opened from the intent the select screen started, so it gets the
        // picked students as the select screen passed them.
        final PrimaryTeacherSetCommentActivity comment = server.open(PrimaryTeacherSetCommentActivity.class, shadowOf(select).getNextStartedActivity());
        comment.findViewById(R.id.use_template).performClick();
        Intent templates = shadowOf(comment).getNextStartedActivity();
        // The template screen is opened from the comment screen's own intent.
        TeacherTemplateActivity template = server.open(TeacherTemplateActivity.class, templates);
        ListView list = (ListView) template.findViewById(R.id.template_list);
        list.getAdapter().getView(0, null, list).findViewById(R.id.template_text).performClick();
        assertTrue(template.isFinishing());
        // The template's result is handed back to the comment screen by hand, since the two
        // screens were started one by one.
        shadowOf(comment).receiveResult(templates, shadowOf(template).getResultCode(), shadowOf(template).getResultIntent());
        assertEquals("继续努力", ((TextView) comment.findViewById(R.id.comment_content)).getText().toString());

        // Two clicks give each picked student 2 beans.
        comment.findViewById(R.id.teacher_awards_add).performClick();
        comment.findViewById(R.id.teacher_awards_add).performClick();
        // 2 beans for each of the 2 picked students: 2 × 2 = 4.
        assertEquals("共需4学豆", ((TextView) comment.findViewById(R.id.primary_teacher_xuedou_cost)).getText().toString());
        // Header click 1 on the comment screen submits the comment and the beans together, then
        // the screen finishes.
        comment.onHeaderClick(1);
        TestServer.waitFor(() -> comment.isFinishing());
        // The picked user ids are joined with commas in list order.
        assertEquals("31,32", server.sent(COMMENT).get("student_list"));
        assertEquals("继续努力", server.sent(COMMENT).get("comment"));
        // The per-student count of 2 set by the two add clicks is what the JSON must carry.
        assertTrue(server.sent(COMMENT).get("integral_user_json").contains("\"count\":2"));
        // Exactly one reload event is expected once the comment was saved.
        TestServer.waitFor(() -> reloads[0] == 1);
    }

    @Test
    public void uncorrectedStudentsAreUrgedToCorrect() throws Exception {
        // A plain Activity stands in for the report, only so start has something to launch from.
        Activity report = server.open(Activity.class, new Intent(app, Activity.class));
        // start is given the report, the homework id and two booleans, and queues the intent that
        // the helper opens.
        PrimaryTeacherUrgeCorrectActivity.start(report, "H1", true, false);
        // Each urge screen fetches its students from its own endpoint, and is_correct tells the
        // urge request which kind it is.
        urgeTheListedStudents(report, PrimaryTeacherUrgeCorrectActivity.class,
                ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_CORRECT_STUDENT, "true");
    }

    @Test
    public void unfinishedStudentsAreUrgedToFinish() throws Exception {
        Activity report = server.open(Activity.class, new Intent(app, Activity.class));
        PrimaryTeacherUnFinishActivity.start(report, "H1", true, false);
        urgeTheListedStudents(report, PrimaryTeacherUnFinishActivity.class,
                ApiEndpoint.TEACHER_API_REQUEST_HOMEWORK_FETCH_UN_FINISHED_STUDENT, "false");
    }

    /** Opens the screen as its start() asked, lists two students and urges them. */
    private void urgeTheListedStudents(Activity report, Class<? extends Activity> screen, ApiEndpoint list, String isCorrect) throws Exception {
        // The list endpoint is turned into a path so the same value can be answered and read back.
        String students = ApiEndpoint.getPath(list);
        // Two students give two grid cells. The urge then sends both ids.
        server.answer(students, "{\"result\":\"success\",\"isCorrected\":false,\"users\":["
                + "{\"userId\":\"31\",\"userName\":\"李雷\"},{\"userId\":\"32\",\"userName\":\"韩梅梅\"}]}");
        final int[] reloads = {0};
        server.listen(1056, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                reloads[0]++;
            }
        });
        // The screen is opened from the intent that start queued on the report.
        final Activity activity = server.open(screen, shadowOf(report).getNextStartedActivity());
        final GridView grid = (GridView) activity.findViewById(R.id.gv_list);
        TestServer.waitFor(() -> grid.getAdapter() != null);
        assertEquals("H1", server.sent(students).get("homework_id"));
        assertEquals(2, grid.getAdapter().getCount());
        // One click urges every listed student. No student is picked first.
        activity.findViewById(R.id.tv_ok_urge_correct).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        assertEquals("31,32", server.sent(URGE).get("student_list"));
        // The urge request marks whether it is about correcting ("true") or finishing ("false").
        assertEquals(isCorrect, server.sent(URGE).get("is_correct"));
        // Checked once, right after finishing, so the reload event is sent by the time the screen
        // finishes, and only once.
        assertEquals(1, reloads[0]);
    }

    @Test
    public void weekReportPushOpensTheWeekTabAndItsReportAndBackGoesHome() throws Exception {
        // The week report list endpoint, answered with one subject holding one brief report.
        String weekReports = ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_WEEK_REPORT_LIST);
        server.answer(weekReports, "{\"result\":\"success\",\"weekReportList\":[{\"subject\":\"MATH\",\"subjectName\":\"数学\","
                + "\"integral\":5,\"weekReportBriefList\":[{\"path\":\"http://h/week1\",\"startTime\":\"3.1\",\"endTime\":\"3.7\"}]}]}");
        // The extras the push manager gives a week report notice.
        Intent intent = new Intent(app, PrimaryTeacherHomeworkInfoActivity.class)
                .putExtra("from_noticefaction_rawdata", "{\"t\":\"week_report\",\"s\":1}").putExtra("key_show_title", 0);
        // Opening the homework list with the notice's raw data shows the week report tab instead
        // of the homework list.
        final PrimaryTeacherHomeworkInfoActivity activity = server.open(PrimaryTeacherHomeworkInfoActivity.class, intent);
        final ViewPager pages = (ViewPager) activity.findViewById(R.id.primary_teacher_homework_week_info);
        TestServer.waitFor(() -> pages.getAdapter() != null);
        // One page per subject in the answer, and the answer has one.
        assertEquals(1, pages.getAdapter().getCount());
        ListView reports = (ListView) pages.getChildAt(0).findViewById(R.id.primary_teacher_week_report_listview);
        // Position 0 is the only brief report. A null view is enough to open its page.
        reports.performItemClick(null, 0, 0);
        assertEquals("http://h/week1", shadowOf(activity).getNextStartedActivity().getStringExtra("key_load_url"));

        // Back on a screen opened from a notice starts the main screen rather than just closing.
        activity.onBackPressed();
        assertEquals(TeacherMainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void commentOnOneGradedStudentIsSavedAndTheGradingScreenMarksIt() throws Exception {
        // The finish info answer only needs the template list here. It arrives while the loading
        // dialog shows.
        server.answer(FINISH_INFO, "{\"result\":\"success\",\"hw_comment_template\":[{\"comment\":\"继续努力\"}]}");
        final int[] marked = {0};
        server.listen(1031, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event event) {
                marked[0]++;
            }
        });
        // The extras the grading screen's comment button passes.
        Intent intent = new Intent(app, TeacherSetCommentsActivity.class).putExtra("key_homework_id", "H1")
                .putExtra("key_comments_from", 1).putExtra("key_student_id", 32L).putExtra("key_student_name", "韩梅梅")
                .putExtra("set_comments_from", "ORAL");
        // Opened with one student's id and name, as the grading screen passes them, so the comment
        // goes to that student alone.
        final TeacherSetCommentsActivity activity = server.open(TeacherSetCommentsActivity.class, intent);
        // The loading dialog closes once the homework is in.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("H1", server.sent(FINISH_INFO).get("homework_id"));
        ((TextView) activity.findViewById(R.id.comment_content)).setText("字写得很工整");
        // The header's right button saves the typed comment.
        activity.findViewById(R.id.teacher_set_comment_title).findViewById(R.id.teacher_common_header_right_button).performClick();
        TestServer.waitFor(() -> activity.isFinishing());
        // The long id 32 is sent as the single entry of student_list.
        assertEquals("32", server.sent(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKWRITECOMMENT)).get("student_list"));
        assertEquals("字写得很工整", server.sent(ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_HOMEWORKWRITECOMMENT)).get("comment"));
        // The event that marks the student on the grading screen must come exactly once.
        TestServer.waitFor(() -> marked[0] == 1);
    }

    @Test
    public void beansGoToEveryStudentOfTheChosenGroup() throws Exception {
        // Three user lists, the finished and unfinished users holding different students, so it
        // shows which lists feed the chosen group.
        server.answer(FINISH_INFO, "{\"result\":\"success\",\"hw_only_subjective\":false,\"hw_part0_user\":[{\"user_id\":31,\"real_name\":\"李雷\"}],"
                + "\"hw_finished_user\":[{\"user_id\":31,\"real_name\":\"李雷\"}],\"hw_unfinished_user\":[{\"user_id\":33,\"real_name\":\"Lucy\"}]}");
        Intent intent = new Intent(app, TeacherSetAwardsActivity.class).putExtra("key_homework_id", "H1").putExtra("key_comments_from", 2)
                .putExtra("key_clazz_id", "7").putExtra("primary_homework_subject", "MATH");
        final TeacherSetAwardsActivity activity = server.open(TeacherSetAwardsActivity.class, intent);
        final GridView students = (GridView) activity.findViewById(R.id.primary_awards_student_lists);
        // Two cells means the chosen group shows two students, the ones later paid, 31 and 33.
        TestServer.waitFor(() -> students.getAdapter() != null && students.getAdapter().getCount() == 2);
        // Three add clicks give each student 3 beans.
        for (int i = 0; i < 3; i++) {
            activity.findViewById(R.id.teacher_awards_add).performClick();
        }
        // 3 beans for each of the 2 students: 3 × 2 = 6.
        assertEquals("共需6学豆", ((TextView) activity.findViewById(R.id.primary_teacher_xuedou_cost)).getText().toString());
        activity.findViewById(R.id.primary_teacher_set_awards_title).findViewById(R.id.teacher_common_header_right_button).performClick();
        final String integral = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_REPORT_BATCHSENDINTEGRAL);
        TestServer.waitFor(() -> server.sent(integral) != null);
        String sent = server.sent(integral).get("integral_user_json");
        // The class id is sent as the string "7" from the extra. Each student of the group gets
        // count 3, with studentId as a number.
        assertTrue(sent, sent.contains("\"clazzId\":\"7\"") && sent.contains("{\"studentId\":31,\"count\":3}") && sent.contains("{\"studentId\":33,\"count\":3}"));
    }

    @Test
    public void paperHomeworkReportShowsTheScoresAndLeadsToComments() throws Exception {
        // The OCR student-detail endpoint, which the paper report loads instead of BY_STUDENT.
        String paper = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL);
        // Two finished students with scores, average 88 and four unfinished students.
        server.answer(paper, "{\"result\":\"success\",\"ocrNewHomeworkStudentDetail\":{\"averScoreStr\":\"88\",\"unfinishedNum\":4,"
                + "\"wrongQuestionParts\":[],\"ocrHomeworkStudentDetails\":[{\"userId\":31,\"userName\":\"李雷\",\"score\":90,\"finished\":true},"
                + "{\"userId\":32,\"userName\":\"韩梅梅\",\"score\":86,\"finished\":true}]}}");
        // An OCR homework that is already checked, as the list opens it.
        Intent intent = new Intent(app, PrimaryTeacherHomeworkPaperActivity.class).putExtra("key_bottom_function", 2)
                .putExtra("key_primary_homework_info", JsonUtils.getGson().fromJson(HOMEWORK.replace("Normal", "OCR"), PrimaryTeacherHomeworkInfo.class));
        // key_bottom_function 2 is the value used for a checked OCR homework. HOMEWORK is reused
        // with its type swapped to OCR.
        final PrimaryTeacherHomeworkPaperActivity activity = server.open(PrimaryTeacherHomeworkPaperActivity.class, intent);
        final RecyclerView scores = (RecyclerView) activity.findViewById(R.id.student_score_ry);
        TestServer.waitFor(() -> scores.getAdapter() != null);
        assertEquals("H1", server.sent(paper).get("homework_id"));
        assertEquals(2, scores.getAdapter().getItemCount());
        // The paper report shows the average without the 分 suffix the Normal report adds.
        assertEquals("88", ((TextView) activity.findViewById(R.id.grade_tv)).getText().toString());
        // The number of unfinished students, from unfinishedNum 4.
        assertEquals("4", ((TextView) activity.findViewById(R.id.people_num_tv)).getText().toString());
        // The write comment button opens the select screen for the same homework.
        activity.findViewById(R.id.primary_teacher_write_comments).performClick();
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherSelectStudentActivity.class.getName(), select.getComponent().getClassName());
        assertEquals("H1", select.getStringExtra("key_homework_id"));
    }

    @Test
    public void aReusedScoreRowOfAnUnfinishedStudentOpensNoReport() throws Exception {
        String paper = ApiEndpoint.getPath(ApiEndpoint.TEACHER_API_POST_OCRHOMEWORK_STUDENTDETAIL);
        // The second student is unfinished and has no score, so tapping that student should open
        // nothing.
        server.answer(paper, "{\"result\":\"success\",\"ocrNewHomeworkStudentDetail\":{\"averScoreStr\":\"90\",\"unfinishedNum\":1,"
                + "\"wrongQuestionParts\":[],\"ocrHomeworkStudentDetails\":[{\"userId\":31,\"userName\":\"李雷\",\"score\":90,\"finished\":true},"
                + "{\"userId\":32,\"userName\":\"韩梅梅\",\"finished\":false}]}}");
        Intent intent = new Intent(app, PrimaryTeacherHomeworkPaperActivity.class).putExtra("key_bottom_function", 2)
                .putExtra("key_primary_homework_info", JsonUtils.getGson().fromJson(HOMEWORK.replace("Normal", "OCR"), PrimaryTeacherHomeworkInfo.class));
        final PrimaryTeacherHomeworkPaperActivity activity = server.open(PrimaryTeacherHomeworkPaperActivity.class, intent);
        final RecyclerView scores = (RecyclerView) activity.findViewById(R.id.student_score_ry);
        TestServer.waitFor(() -> scores.getAdapter() != null);
        // The row that showed the finished student is scrolled round to the unfinished one.
        RecyclerView.Adapter adapter = scores.getAdapter();
        // One holder is made for the first row's view type and reused for both bindings.
        RecyclerView.ViewHolder row = adapter.createViewHolder(scores, adapter.getItemViewType(0));
        // First bound to the finished student, whose tap would open a report.
        adapter.bindViewHolder(row, 0);
        // Binding the same holder again to the unfinished student stands for the row being
        // recycled on scroll.
        adapter.bindViewHolder(row, 1);
        // The tap must act on the student bound last, not on the first one.
        row.itemView.findViewById(R.id.ry_group).performClick();
        // Null means no screen was started, so the tap used the current, unfinished student.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void batchCheckOffersTheUncheckedHomeworkAndChecksTheChosen() throws Exception {
        // Opening the list first leaves a homework answer in place that the batch request reuses.
        PrimaryTeacherHomeworkInfoActivity activity = openHomeworkList();
        // The list title's right button starts the batch check by loading the unchecked homework.
        activity.findViewById(R.id.primary_teacher_homework_list_title).findViewById(R.id.teacher_common_header_right_button).performClick();
        // The checkbox dialog shows only once the unchecked homework has loaded.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckboxDialog);
        // The batch load asks for a different status key, homework_unchecked, than the filter's
        // unchecked.
        assertEquals("homework_unchecked", server.sent(HOMEWORKS).get("homework_status"));
        // Confirming with the default choice checks the one offered homework.
        ShadowDialog.getLatestDialog().findViewById(R.id.teacher_checkbox_dialog_positive_button).performClick();
        String check = ApiEndpoint.getPath(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_BATCH_CHECK);
        TestServer.waitFor(() -> server.sent(check) != null);
        // The chosen homework ids are sent as one string, here just H1.
        assertEquals("H1", server.sent(check).get("homework_ids"));
    }
}
