/*
 * Drives the primary teacher's practice test screens in Robolectric, with canned answers
 * registered on the ServerRule, then reads back what each screen sent and which activity it
 * started next. The flow starts with the main page's setPracticeTest jump to the class picker,
 * which hands a clazzId_groupId key to the paper list. The paper list loads the class's default
 * book before its papers and opens a chosen paper for preview. The set screen then assigns a paper
 * to its groups, and the report screen builds one tab per class. Each answer is registered before
 * the screen that asks for it is built, because setup() sends the requests.
 */
package com.sybelio.teacher.homework.practicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.main.MainTabsTest;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.view.PrimaryTeacherPaperInfoLayout;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 专项测试: choosing a paper of the class's book, setting its time and assigning it, and the
 * report's class tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTestScreensTest {

    /**
     * JUnit builds a new instance of the class for each test, so each test gets its own ServerRule
     * with its own answers and sent requests.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void thePrimaryFirstPagesPracticeTestGoesPastItsClassPicker() throws Exception {
        // The main screen's share info request gets its answer first. The forwardPage call then
        // asks for the practice test screen, and PageOnScreen.nextStarted hands that intent to the
        // class picker below.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SHARE_INFO, MainTabsTest.SHARE);
        PageOnScreen.firstPageOnMainScreen().forwardPage("{\"type\":\"setPracticeTest\"}");

        // One grade holds one class, clazzId 101 in groupId 7, so the confirm button has a class
        // to pass on. The key the test expects is those two numbers joined by an underscore:
        // "101_7".
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,"
                + "\"clazzLevelName\":\"三年级\",\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7}]}]");
        PrimaryTeacherSelectClazzActivity clazz = Robolectric.buildActivity(PrimaryTeacherSelectClazzActivity.class,
                PageOnScreen.nextStarted()).setup().get();
        // The class list is requested during setup, and the request names the English subject.
        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ).contains("subject=ENGLISH"));
        clazz.findViewById(R.id.confirm_text).performClick();
        // getNextStartedActivity returns the intent the confirm click started, or null if nothing
        // was started; the next line would then throw.
        Intent papers = shadowOf(clazz).getNextStartedActivity();
        assertEquals(PrimaryTeacherSelectPaperActivity.class.getName(), papers.getComponent().getClassName());
        assertEquals("101_7", papers.getStringExtra("key_clazz_and_group_id"));
    }

    @Test
    public void thePapersOfTheClassBookAreListedAndOneOpensForPreview() throws Exception {
        // The paper list request is checked for book_id=B1, the id from this book answer, so the
        // papers asked for are those of the book that came back.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"三年级上册\"}");
        // The preview address is the domain joined to preview_url; the preview intent's
        // key_load_url is later checked to start with the two together.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_PAPERLIST, "\"domain\":\"http://h5.local\",\"preview_url\":\"/paper/preview\",\"paper_module_list\":[{\"moduleName\":\"单元测试\","
                + "\"paperList\":[{\"paperId\":\"E1\",\"paperName\":\"第一单元\",\"durationMinutes\":40}]}]");
        Intent intent = new Intent().putExtra("key_clazz_and_group_id", "101_7").putExtra("key_group_id", "7")
                .putExtra("key_clazz_id", "101").putExtra("key_subject", "ENGLISH");
        PrimaryTeacherSelectPaperActivity activity = Robolectric.buildActivity(PrimaryTeacherSelectPaperActivity.class, intent).setup().get();

        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK).contains("clazzid_groupid_list=101_7"));
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_PAPERLIST).contains("book_id=B1"));
        assertEquals("三年级上册", ((TextView) activity.findViewById(R.id.primary_teacher_paper_book_name)).getText().toString());
        // One entry in paper_module_list gives one child in the paper layout.
        assertEquals(1, ((PrimaryTeacherPaperInfoLayout) activity.findViewById(R.id.primary_teacher_paper_list)).getChildCount());

        // Picks the first paper of the first module, which is the only paper here: E1, 40 minutes.
        // Its id and duration go into the preview intent.
        activity.onModuleClick(0, 0);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("E1", preview.getStringExtra("paper_id"));
        assertEquals(40, preview.getIntExtra("duration_minute", 0));
        assertTrue(preview.getStringExtra("key_load_url").startsWith("http://h5.local/paper/preview"));
    }

    @Test
    public void aPaperIsAssignedToTheGroupsForItsTime() throws Exception {
        // key_group_id holds two groups, 7 and 8, comma separated, and the assign request carries
        // that same text as groupIds.
        Intent intent = new Intent().putExtra("paper_id", "E1").putExtra("duration_minute", 40).putExtra("key_group_id", "7,8");
        PrimaryTeacherSetActivity activity = Robolectric.buildActivity(PrimaryTeacherSetActivity.class, intent).setup().get();
        // The duration_minute extra of 40 is shown with the minute unit as "40分钟".
        assertEquals("40分钟", ((TextView) activity.findViewById(R.id.primary_teacher_set_paper_time_length)).getText().toString());

        activity.findViewById(R.id.primary_teacher_select_paper_set).performClick();
        // The assign request body is JSON, so its fields are matched in quoted form. The body is
        // also passed as the assertion message, so a failure shows it.
        String sent = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_ASSIGN);
        assertTrue(sent, sent.contains("\"paperId\":\"E1\""));
        assertTrue(sent, sent.contains("\"groupIds\":\"7,8\""));
        assertEquals(PrimaryTeacherSavePaperSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theReportListsEachClassTestsOnItsOwnTab() throws Exception {
        // Two classes, in groups 7 and 8, give two tabs.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_CLAZZLIST,
                "\"clazz_list\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"groupId\":7},{\"clazzId\":102,\"clazzName\":\"2班\",\"groupId\":8}]");
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_EXAMLIST, "\"domain\":\"http://h5.local\","
                + "\"exam_detail_url\":\"/exam\",\"exam_list\":{\"content\":[{\"newExamId\":\"X1\",\"newExamName\":\"第一单元\"}]}");
        PrimaryTeacherReportListActivity activity = Robolectric.buildActivity(PrimaryTeacherReportListActivity.class).setup().get();
        // The class list request is read and dropped; only the tab count built from the answer is
        // checked.
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_CLAZZLIST);
        assertEquals(2, ((TeacherSlidingTabView) activity.findViewById(R.id.primary_teacher_paper_report_clazzs)).getTabCount());
        // Each tab loads its own class's tests. The loads go out together, in any order, and as the
        // tabs are built a page may load twice: the test waits until both classes were asked for.
        String sent = "";
        // Two tabs, each loading at most twice, give the bound of 4 reads. The loop stops early
        // once both group ids appear in the joined request text.
        for (int load = 0; load < 4 && !(sent.contains("group_id=7") && sent.contains("group_id=8")); load++) {
            sent += server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_NEWEXAM_REPORT_EXAMLIST);
        }
        assertTrue(sent, sent.contains("group_id=7") && sent.contains("group_id=8"));
    }
}
