/*
 * Hosts MockExamFirstPageFragment in a bare FragmentActivity. The fragment first loads the
 * teacher's classes grouped by subject, then loads the exam list for the first class of the first
 * subject. Tapping an exam opens the exam detail activity for that class. The two answers are
 * queued in the order the fragment sends its two requests; swapping them would hand the class list
 * JSON to the exam request.
 */
package com.sybelio.teacher.homework.mock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;

import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.mock.bean.MockExamListItem;
import com.sybelio.teacher.homework.mock.firstpage.MockExamFirstPageContract;
import com.sybelio.teacher.homework.mock.firstpage.MockExamFirstPageFragment;
import com.sybelio.teacher.homework.mock.secondpage.MockExamDetailActivity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MockExamListTest {

    /**
     * A fresh mock server for each test. Each request consumes one of its queued answers.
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
    public void theFirstClassesExamsAreListedAndATapOpensTheExamForThatClass() throws Exception {
        // The class list has one subject with one class, whose id and name later go into the
        // detail intent.
        api.enqueue("{\"result\":\"success\",\"clazz_list\":[{\"subject\":\"ENGLISH\",\"subjectName\":\"英语\","
                + "\"clazzList\":[{\"clazzId\":1024,\"className\":\"三年级1班\"}]}]}");
        // Exam page 0 with one exam. Its jointNum and unJointNum become the row's right-hand text.
        api.enqueue("{\"result\":\"success\",\"offText\":\"\",\"pageable\":{\"number\":0,\"content\":["
                + "{\"newExamName\":\"期中模考\",\"startAt\":\"2020-05-01\",\"stopAt\":\"2020-05-02\","
                + "\"jointNum\":30,\"unJointNum\":2,\"newExamId\":\"E1\",\"banView\":false}]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MockExamFirstPageFragment fragment = new MockExamFirstPageFragment();
        // commitNow attaches the fragment at once, so its presenter exists on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListAdapter adapter = ((MockExamFirstPageContract.MockExamPresenter) fragment.presenter).getAdapter();

        // Waits until the exam answer has filled the adapter with its single row.
        TestServer.waitFor(() -> adapter.getCount() == 1);
        MockExamListItem exam = (MockExamListItem) adapter.getItem(0);
        assertEquals("期中模考", exam.left.toString());
        assertEquals("已考人数: 30  未考人数: 2", exam.right.toString());
        // Discards the class list request, which was sent first.
        api.server.takeRequest();
        RecordedRequest examRequest = api.server.takeRequest();
        String body = examRequest.getBody().readUtf8();
        assertTrue(examRequest.getPath(), examRequest.getPath().startsWith("/v1/teacher/new/exam/list.vpage"));
        // The exam request is form-encoded with the first class's id, its subject and page 0.
        assertTrue(body, body.contains("clazz_id=1024") && body.contains("subject=ENGLISH") && body.contains("page=0"));

        // Position 0 is the exam row itself, because this list has no header.
        fragment.onItemClick(null, null, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MockExamDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The exam id comes from the exam row, and the class id and name from the class list. The
        // numeric class id is passed as a string.
        assertEquals("E1", opened.getStringExtra("key_exam_id"));
        assertEquals("1024", opened.getStringExtra("key_clazz_id"));
        assertEquals("三年级1班", opened.getStringExtra("key_clazz_name"));
    }

    @Test
    public void aSubjectWithoutClassesLeavesTheFirstClassesExamsListed() throws Exception {
        // The second subject has no clazzList at all. The first subject's first class is still
        // chosen and its exams are listed.
        api.enqueue("{\"result\":\"success\",\"clazz_list\":[{\"subject\":\"ENGLISH\",\"subjectName\":\"英语\","
                + "\"clazzList\":[{\"clazzId\":1024,\"className\":\"三年级1班\"}]},{\"subject\":\"MATH\",\"subjectName\":\"数学\"}]}");
        api.enqueue("{\"result\":\"success\",\"offText\":\"\",\"pageable\":{\"number\":0,\"content\":["
                + "{\"newExamName\":\"期中模考\",\"startAt\":\"2020-05-01\",\"stopAt\":\"2020-05-02\","
                + "\"jointNum\":30,\"unJointNum\":2,\"newExamId\":\"E1\",\"banView\":false}]}}");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final MockExamFirstPageFragment fragment = new MockExamFirstPageFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final ListAdapter adapter = ((MockExamFirstPageContract.MockExamPresenter) fragment.presenter).getAdapter();

        TestServer.waitFor(() -> adapter.getCount() == 1);
        assertEquals("期中模考", ((MockExamListItem) adapter.getItem(0)).left.toString());
    }
}
