/*
 * Opens the mock exam detail activity with a class, an exam and a subject, then checks its tabs:
 * question analysis, student results, statistics and attendance. The server answers by request
 * path, so each test registers the answer for its tab's endpoint before clicking that tab. The
 * first tab's answer is registered in setUp, ahead of building the activity. Fragments are looked
 * up by a tag equal to their tab view's id, after idling the main looper so the tab's fragment
 * transaction has run. Each tab's presenter is then read off its fragment and polled until its
 * adapter or titles fill.
 */
package com.sybelio.teacher.homework.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.MockAttendanceBean;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.homework.mock.bean.Section;
import com.sybelio.teacher.homework.mock.secondpage.MockExamDetailActivity;
import com.sybelio.teacher.homework.mock.secondpage.MockFinishSituationFragment;
import com.sybelio.teacher.homework.mock.secondpage.MockQuestionAnalysisFragment;
import com.sybelio.teacher.homework.mock.secondpage.MockStudentAnalysisFragment;
import com.sybelio.teacher.homework.mock.secondpage.contract.ListContract;
import com.sybelio.teacher.homework.mock.secondpage.contract.AttendanceContract;
import com.sybelio.teacher.homework.mock.secondpage.contract.ErrorAnalysisContract;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MockExamDetailTest {

    private TestServer api;
    /**
     * Built in setUp with the four key_ extras that the tabs use in their requests and detail
     * links.
     */
    private MockExamDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        api = new TestServer().start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MockExamDetailActivity.class);
        intent.putExtra("key_clazz_name", "三年级1班");
        intent.putExtra("key_clazz_id", "C1");
        intent.putExtra("key_exam_id", "E1");
        intent.putExtra("key_subject", "ENGLISH");
        // Each tab loads its own list, by path: the first tab's load may still be on its way.
        answer(ApiEndpoint.API_REQ_NEW_CLAZZ_QUESTION_LIST, "{\"result\":\"success\",\"newExamName\":\"期中模考\",\"singleQuestionDetailUrl\":\"http://h/q#/detail\","
                + "\"newExamPaperInfos\":[{\"paperId\":\"P1\",\"paperName\":\"A卷\",\"joinNum\":3,\"submitNum\":2,"
                + "\"themes\":[{\"desc\":\"听力\",\"averScore\":8.5,\"averDuration\":125,\"subQuestions\":["
                + "{\"qid\":\"Q1\",\"index\":1,\"subIndex\":0,\"rate\":72.5},{\"qid\":\"Q2\",\"index\":2,\"subIndex\":1,\"rate\":40}]}]}]}");
        // Built last, after the first tab's answer is registered, because setup creates the first
        // tab and sends its request.
        activity = Robolectric.buildActivity(MockExamDetailActivity.class, intent).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /**
     * Turns an endpoint into its path, so answers match by path and not by queue order.
     */
    private void answer(ApiEndpoint endpoint, String body) {
        api.answer(ApiEndpoint.getPath(endpoint), body);
    }

    private Fragment tab(int id) {
        // Runs pending main-thread work before the lookup, including committing the fragment that
        // a tab click added.
        shadowOf(Looper.getMainLooper()).idle();
        // Tabs are added under the string form of their tab view's id.
        return activity.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    @Test
    public void questionsAreGroupedByPartWithEachQuestionsDetailUrl() throws Exception {
        final MockQuestionAnalysisFragment questions = (MockQuestionAnalysisFragment) tab(R.id.mock_second_page_main_tab_1);
        final ErrorAnalysisContract.Presenter presenter = (ErrorAnalysisContract.Presenter) questions.presenter;
        // One theme in the answer gives one section row in the adapter.
        TestServer.waitFor(() -> presenter.getAdapter().getCount() == 1);

        Section part = (Section) presenter.getAdapter().getItem(0);
        // The part's title is its 1-based number joined to its desc.
        assertEquals("1.听力", part.title);
        // averDuration 125 is shown split into minutes and seconds, 2 minutes 5 seconds (2 × 60 +
        // 5), after the average score 8.5.
        assertEquals("班平均8.5分 平均用时2分5秒", part.subtitle);
        // The detail URL gets the class, exam, paper, question, sub-index and subject as a query.
        // The query is inserted before the fragment, so the part after # stays at the end.
        assertEquals("http://h/q?clazzId=C1&examId=E1&paperId=P1&questionId=Q1&subIndex=0&subject=ENGLISH#/detail",
                part.questions.get(0).question);
        // The header counts come from the paper's joinNum and submitNum. The header view is found
        // through the list's root view.
        assertEquals("参考人数: 3  交卷人数: 2",
                ((TextView) questions.getView().findViewById(R.id.mock_list_view).getRootView()
                        .findViewById(R.id.mock_head_info_content)).getText().toString());
    }

    @Test
    public void attendanceTabListsSubmittedUnsubmittedAndAbsentStudents() throws Exception {
        answer(ApiEndpoint.API_REQ_NEW_ATTENDANCE_LIST, "{\"result\":\"success\",\"submitStudents\":[{\"userName\":\"张三\",\"userId\":\"1\"}],"
                + "\"unSubmitStudents\":[],\"unJoinStudents\":[{\"userName\":\"李四\",\"userId\":\"2\"},"
                + "{\"userName\":\"王五\",\"userId\":\"3\"}]}");
        activity.findViewById(R.id.mock_second_page_main_tab_4).performClick();
        final MockFinishSituationFragment finish = (MockFinishSituationFragment) tab(R.id.mock_second_page_main_tab_4);
        final AttendanceContract.Presenter presenter = (AttendanceContract.Presenter) finish.presenter;
        // Three titles, one for each group: submitted, unsubmitted and absent, each with its
        // count.
        TestServer.waitFor(() -> presenter.getTitles().size() == 3);

        assertEquals("已交卷1人", presenter.getTitles().get(0).toString());
        assertEquals("未考试2人", presenter.getTitles().get(2).toString());
        // The pager holds one page per title, even for the empty unsubmitted group.
        ViewPager pager = finish.getView().findViewById(R.id.mock_view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("张三", studentsOnPage(pager, 0).get(0).studentName);
        assertEquals(0, studentsOnPage(pager, 1).size());
        assertEquals("王五", studentsOnPage(pager, 2).get(1).studentName);
    }

    private ArrayList<MockAttendanceBean.MockStudent> studentsOnPage(ViewPager pager, int page) {
        // getItem builds a page fragment whose arguments hold that group's students under
        // key_student_INFO.
        Fragment fragment = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(page);
        return fragment.getArguments().getParcelableArrayList("key_student_INFO");
    }

    @Test
    public void eachStudentsResultOpensTheirDetailPageAndAbsentStudentsOnlyANotice() throws Exception {
        // The first student began and has a score and parameters. The second has begin false and
        // no result.
        answer(ApiEndpoint.API_REQ_NEW_STUDENT_LIST, "{\"result\":\"success\",\"newExamName\":\"期中模考\",\"studentNum\":2,\"joinNum\":1,\"paperTotalScore\":100,"
                + "\"studentDetailUrl\":\"http://h/student\",\"students\":[{\"userId\":\"1\",\"userName\":\"张三\",\"begin\":true,"
                + "\"score\":92.5,\"durationStr\":\"40分\",\"parameters\":{\"sid\":\"1\"}},{\"userId\":\"2\",\"userName\":\"李四\",\"begin\":false}]}");
        activity.findViewById(R.id.mock_second_page_main_tab_2).performClick();
        MockStudentAnalysisFragment students = (MockStudentAnalysisFragment) tab(R.id.mock_second_page_main_tab_2);
        final ListContract.Presenter presenter = (ListContract.Presenter) students.presenter;
        TestServer.waitFor(() -> presenter.getAdapter().getCount() == 2);
        android.widget.ListView list = students.getView().findViewById(R.id.mock_list_view);
        // Position 0 of the list adapter is the header, built from studentNum and joinNum.
        assertEquals("应考人数: 2  实考人数: 1", ((TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.mock_head_info_content)).getText().toString());

        // List position 0 is the header.
        presenter.onItemClick(null, null, 2, 2);
        // Position 2 is the student who never began, so the click only shows a toast about the
        // absence and opens no page.
        assertEquals("李四,本次考试缺考", ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_message_text)).getText().toString());
        // Position 1 is the student who sat the exam. The click starts the detail page, titled
        // with the student's name, loading studentDetailUrl with the student's parameters
        // serialized back to JSON.
        presenter.onItemClick(null, null, 1, 1);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("张三", detail.getStringExtra("key_title"));
        assertEquals("http://h/student", detail.getStringExtra("key_load_url"));
        assertEquals("{\"sid\":\"1\"}", detail.getStringExtra("key_load_params"));
    }

    @Test
    public void unpublishedStatisticsShowTheServersNotice() throws Exception {
        // issued false with an issueText means the tab shows that text instead of statistics.
        answer(ApiEndpoint.API_REQ_NEW_STATISTICS_LIST, "{\"result\":\"success\",\"newExamStatistics\":{\"issued\":false,\"issueText\":\"成绩尚未发布\"}}");
        activity.findViewById(R.id.mock_second_page_main_tab_3).performClick();
        final TeacherCustomErrorInfoView error = tab(R.id.mock_second_page_main_tab_3).getView().findViewById(R.id.mock_error_view);
        // Polls until the error view's title holds the server's text. The view must then be in its
        // ERROR state.
        TestServer.waitFor(() -> "成绩尚未发布".contentEquals(error.getTitleView().getText()));
        assertTrue(error.getState() == TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
    }
}
