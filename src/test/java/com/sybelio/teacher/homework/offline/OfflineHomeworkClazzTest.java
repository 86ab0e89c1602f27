/*
 * Robolectric tests for the offline-homework class picker and its share page, run against a mock
 * HTTP server that setUp starts and tearDown shuts down for every test. setUp also stores a
 * signed-in teacher and exactly one offline subject, so the picker's class request names that
 * subject. open() queues a single class-list reply before building the activity, because building
 * it sends the request, and then polls until the grid shows all three classes. Each test then
 * clicks views and reads the Intent the activity would start, checking the comma-joined group ids
 * and the subject it hands on.
 */
package com.sybelio.teacher.homework.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.module.share.ShareConfig;
import com.sybelio.utils.JsonUtils;

import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfflineHomeworkClazzTest {

    /**
     * Mock server used by open() and by the tests; each test gets a new one, so queued replies and
     * recorded requests never carry over between tests.
     */
    private TestServer api;

    @Before
    public void setUp() throws Exception {
        api = new TestServer().start();
        // Stage and subject the screens read as the signed-in teacher.
        SignedInTeacher.save("PRIMARY_SCHOOL", "ENGLISH");
        // A single subject parsed with the app's Gson, so ENGLISH is the only offline subject, and
        // the tests expect it both in the request body and in the extras.
        ShareConfig.getInstance().setOfflineSubjects(Arrays.asList(
                JsonUtils.getGson().fromJson("{\"subject\":\"ENGLISH\",\"subject_name\":\"英语\"}", SubjectItem.class)));
    }

    @After
    public void tearDown() throws Exception {
        // Shut down after each test so the next setUp can start a fresh server.
        api.shutdown();
    }

    /** The picker with one grade of three classes, once the classes are shown. */
    private PrimaryTeacherOfflineHomeworkSelectClazzActivity open() throws Exception {
        // Queued before the activity is built, because setup() sends the class-list request
        // straight away; the groupIds 11, 12 and 13 are the values later found in the extras.
        api.enqueue("{\"result\":\"success\",\"clazz_list\":[{\"clazzLevel\":3,\"clazzLevelName\":\"三年级\",\"clazzs\":["
                + "{\"clazzId\":1,\"clazzName\":\"1班\",\"groupId\":11},{\"clazzId\":2,\"clazzName\":\"2班\",\"groupId\":12},"
                + "{\"clazzId\":3,\"clazzName\":\"3班\",\"groupId\":13}]}]}");
        PrimaryTeacherOfflineHomeworkSelectClazzActivity activity =
                Robolectric.buildActivity(PrimaryTeacherOfflineHomeworkSelectClazzActivity.class).setup().get();
        final GridView clazzes = (GridView) activity.findViewById(R.id.list_view_second_level);
        // The reply is handled asynchronously, so the test polls until all three classes are in
        // the grid before it touches them.
        TestServer.waitFor(() -> clazzes.getAdapter().getCount() == 3);
        return activity;
    }

    @Test
    public void theTeachersOnlySubjectsClassesComeAllChosenAndAreHandedToTheOfflineHomeworkPage() throws Exception {
        PrimaryTeacherOfflineHomeworkSelectClazzActivity activity = open();
        GridView clazzes = (GridView) activity.findViewById(R.id.list_view_second_level);
        // takeRequest hands back the earliest recorded request, which here is the class-list
        // request sent during open().
        RecordedRequest request = api.server.takeRequest();
        assertTrue(request.getBody().readUtf8().contains("subject=ENGLISH"));

        // all three come chosen; the teacher leaves out the second
        clazzes.performItemClick(null, 1, 1);
        activity.findViewById(R.id.primary_teacher_offline_homework_confirm_text).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherSetOfflineHomeworkActivity.class.getName(), opened.getComponent().getClassName());
        // With position 1 unticked, groups 11 and 13 remain, joined with a comma in list order.
        assertEquals("11,13", opened.getStringExtra("primary_offline_homework_groupids"));
        assertEquals("ENGLISH", opened.getStringExtra("primary_offline_homework_subject"));
        // The picker finishes itself once it has passed the choice on.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void selectAllTicksEveryClassAndItsOtherSideUnticksThem() throws Exception {
        PrimaryTeacherOfflineHomeworkSelectClazzActivity activity = open();
        TextView selectAll = (TextView) activity.findViewById(R.id.clazz_sele_all);
        View confirm = activity.findViewById(R.id.primary_teacher_offline_homework_confirm_text);
        // The label starts as 取消全选 because every class starts chosen; one click unticks them all,
        // switches the label to 全选 and disables confirm, since nothing is left to send.
        assertEquals("取消全选", selectAll.getText().toString());
        selectAll.performClick();
        assertEquals("全选", selectAll.getText().toString());
        assertFalse(confirm.isEnabled());

        selectAll.performClick();
        assertEquals("取消全选", selectAll.getText().toString());
        confirm.performClick();
        // The second click ticks all three again, so the ids come back in list order as 11,12,13.
        assertEquals("11,12,13", shadowOf(activity).getNextStartedActivity().getStringExtra("primary_offline_homework_groupids"));
    }

    @Test
    public void tappingTheShownGradeAgainHandsEachClassOnOnce() throws Exception {
        PrimaryTeacherOfflineHomeworkSelectClazzActivity activity = open();
        ListView levels = (ListView) activity.findViewById(R.id.list_view_first_level);
        // Taps the grade that is already on screen; the assertion below checks that each group id
        // still appears exactly once rather than twice.
        levels.performItemClick(null, 0, 0);
        activity.findViewById(R.id.primary_teacher_offline_homework_confirm_text).performClick();
        assertEquals("11,12,13", shadowOf(activity).getNextStartedActivity().getStringExtra("primary_offline_homework_groupids"));
    }

    @Test
    public void aPageSharingOfflineHomeworkWithoutShareInfoOpensTheSharePageWithNoChannels() throws Exception {
        // An empty share-info string is passed, so the share page that opens has no channels to
        // list.
        PageOnScreen screen = new PageOnScreen("https://www.example.com/offline.html");
        screen.page.shareOfflineHomework("");
        PrimaryTeacherShareOfflineHomeworkActivity share = Robolectric
                .buildActivity(PrimaryTeacherShareOfflineHomeworkActivity.class, PageOnScreen.nextStarted()).setup().get();
        assertEquals(0, ((GridView) share.findViewById(R.id.primary_share_gridView)).getAdapter().getCount());
        // Even with no channels, the confirm button still closes the page.
        share.findViewById(R.id.primary_teacher_offline_homework_set_ok).performClick();
        assertTrue(share.isFinishing());
    }
}
