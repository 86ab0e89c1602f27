/*
 * Robolectric tests for the term-review screens, using a ServerRule that holds canned replies
 * keyed by ApiEndpoint and returns the body of each request sent to an endpoint. A test registers
 * replies with answer or refuse before it builds an activity, because setup() sends the first
 * requests at once, and then calls next for each endpoint it expects, in the order the screen
 * sends them, before it inspects any views. Screens are chained by reading the Intent one activity
 * would start and building the next activity from that Intent, which checks the extras passed
 * along, such as book_id, content_type and the class-and-group key.
 */
package com.sybelio.teacher.homework.termfinal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectClazzActivity;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherNewPreviewActivity;
import com.sybelio.teacher.main.MainTabsTest;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * 期末复习: the review page with the class's book and review types, setting the basic practice,
 * its preview and assignment, its report, and the package list of a review type.
 */
@RunWith(RobolectricTestRunner.class)
public class TermReviewScreensTest {

    /**
     * JUnit creates a new test instance for every test method, so each test gets its own
     * ServerRule and its own set of registered answers.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Inflates the row at this position directly from the adapter with no convertView, so a test
     * can reach and click the widgets inside a row.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void theReviewPageShowsTheClassBookAndOpensAType() throws Exception {
        // Both answers are registered before the activity is built, because setup() requests the
        // default book at once and the type list after that.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"三年级上册\",\"clazzLevel\":3,\"termType\":1}");
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST, "\"preview_url\":\"/p\",\"content_type_list\":[{\"termReviewType\":\"BASIC\",\"termReviewTypeName\":\"基础复习\","
                + "\"modules\":[{\"type\":\"BASIC\",\"typeName\":\"基础必过\",\"typeDescription\":\"字词句\"}]}]");
        // key_clazz_and_group_id joins class id 101 and group id 7 as 101_7, and the book request
        // must carry that key.
        Intent intent = new Intent().putExtra("key_subject", "ENGLISH").putExtra("key_clazz_and_group_id", "101_7")
                .putExtra("key_clazz_id", "101").putExtra("key_clazz_level", 3);
        TeacherTermReviewFirstActivity activity = Robolectric.buildActivity(TeacherTermReviewFirstActivity.class, intent).setup().get();

        String bookRequest = server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        assertTrue(bookRequest, bookRequest.contains("101_7"));
        String typeRequest = server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST);
        // The type-list request is checked second, and it must carry the bookId B1 taken from the
        // book reply as book_id.
        assertTrue(typeRequest, typeRequest.contains("book_id=B1"));
        assertEquals("三年级上册", ((TextView) activity.findViewById(R.id.teacher_term_view_book_name)).getText().toString());

        ListView modules = (ListView) activity.findViewById(R.id.teacher_term_view_type_grid);
        // One review type containing one module: the outer list has a single row, and that row's
        // nested type_list holds the module row clicked below.
        assertEquals(1, modules.getAdapter().getCount());
        ListView types = (ListView) row(modules, 0).findViewById(R.id.type_list);
        row(types, 0).findViewById(R.id.term_info_item).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Clicking a module opens basic-practice setup with the class's book id and the module's
        // type as extras.
        assertEquals(TeacherTermReviewSetBasicPracticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("B1", next.getStringExtra("book_id"));
        assertEquals("BASIC", next.getStringExtra("content_type"));
    }

    @Test
    public void theCartsPreviewOpensTheTypeListsPreviewPageOnItsDomain() throws Exception {
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"三年级上册\"}");
        // Here the reply includes a domain, so the preview link is that domain with preview_url /p
        // appended.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST, "\"domain\":\"http://h5.local\",\"preview_url\":\"/p\",\"content_type_list\":[]");
        TeacherTermReviewFirstActivity activity = Robolectric.buildActivity(TeacherTermReviewFirstActivity.class,
                new Intent().putExtra("key_subject", "ENGLISH").putExtra("key_clazz_and_group_id", "101_7")).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST);

        activity.findViewById(R.id.preview_cart).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrimaryTeacherNewPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // Domain and path are joined with no extra slash.
        assertEquals("http://h5.local/p", preview.getStringExtra("key_load_url"));
    }

    @Test
    public void theReviewOfThePrimaryFirstPageOpensAfterItsClassPicker() throws Exception {
        // Share info is answered before the main screen's first page is shown; innerJump with the
        // name final then starts the class picker for term review.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_GET_SHARE_INFO, MainTabsTest.SHARE);
        PageOnScreen.firstPageOnMainScreen().innerJump("{\"name\":\"final\"}");

        server.answer(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,"
                + "\"clazzLevelName\":\"三年级\",\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7}]}]");
        // Built from the Intent the first page started, so the picker receives whatever extras
        // that page set.
        PrimarySelectClazzActivity clazz = Robolectric.buildActivity(PrimarySelectClazzActivity.class, PageOnScreen.nextStarted()).setup().get();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST).contains("subject=ENGLISH"));
        // With the single class chosen, confirm opens the review page with the key 101_7, made
        // from clazzId 101 and groupId 7, and with the teacher's subject.
        clazz.findViewById(R.id.confirm_text).performClick();
        Intent review = shadowOf(clazz).getNextStartedActivity();
        assertEquals(TeacherTermReviewFirstActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("101_7", review.getStringExtra("key_clazz_and_group_id"));
        assertEquals("ENGLISH", review.getStringExtra("key_subject"));
    }

    @Test
    public void theClassPickersGradeTappedAgainSendsEachClassOnce() throws Exception {
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,"
                + "\"clazzLevelName\":\"三年级\",\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7}]}]");
        // Built directly with is_termreview set, rather than reached through the first page.
        PrimarySelectClazzActivity clazz = Robolectric.buildActivity(PrimarySelectClazzActivity.class,
                new Intent().putExtra("is_termreview", true)).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST);
        ((ListView) clazz.findViewById(R.id.list_view_first_level)).performItemClick(null, 0, 0);
        // After the grade already shown is tapped again, the key must still name the class once,
        // as 101_7.
        clazz.findViewById(R.id.confirm_text).performClick();
        assertEquals("101_7", shadowOf(clazz).getNextStartedActivity().getStringExtra("key_clazz_and_group_id"));
    }

    @Test
    public void aClassWithUncheckedHomeworkOpensTheCheckScreenOfThePickedSubject() throws Exception {
        // hasUncheckedHomework true makes tapping the class raise a dialog, and its positive
        // button leads to checking that homework.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,\"clazzLevelName\":\"三年级\","
                + "\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7,\"hasUncheckedHomework\":true}]}]");
        PrimarySelectClazzActivity clazz = Robolectric.buildActivity(PrimarySelectClazzActivity.class,
                new Intent().putExtra("is_termreview", true)).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_TERM_VIEW_CLAZZLIST);
        ((android.widget.GridView) clazz.findViewById(R.id.list_view_second_level)).performItemClick(null, 0, 0);
        // The button id comes from the library module's R, not from the app's R.
        ShadowDialog.getLatestDialog().findViewById(com.sybelio.library.R.id.base_dialog_positive_button).performClick();
        Intent check = shadowOf(clazz).getNextStartedActivity();
        assertEquals(PrimaryTeacherHomeworkInfoActivity.class.getName(), check.getComponent().getClassName());
        // The check screen receives the subject that was picked for the review.
        assertEquals("ENGLISH", check.getStringExtra("key_subject"));
    }

    @Test
    public void aFailedLoadShowsTheServerMessageAndATapLoadsAgain() throws Exception {
        // A 400 reply carrying a message; the error view is expected to be in ERROR state and to
        // show that message.
        server.refuse(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, 400, "班级不存在");
        Intent intent = new Intent().putExtra("key_subject", "ENGLISH").putExtra("key_clazz_and_group_id", "101_7");
        TeacherTermReviewFirstActivity activity = Robolectric.buildActivity(TeacherTermReviewFirstActivity.class, intent).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        TeacherCustomErrorInfoView error = (TeacherCustomErrorInfoView) activity.findViewById(R.id.teacher_primary_common_error_view);
        assertEquals(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, error.getState());
        assertTrue(error.getInfoView().getText().toString().contains("班级不存在"));

        // Both replies are registered before the tap, because a retry reloads the book first and
        // then the type list.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"三年级上册\"}");
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST, "\"content_type_list\":[]");
        // Clicking the error view runs the whole load again.
        error.performClick();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST);
        assertEquals("三年级上册", ((TextView) activity.findViewById(R.id.teacher_term_view_book_name)).getText().toString());
    }

    @Test
    public void aClassWithoutADefaultBookStillLoadsTheReviewTypes() throws Exception {
        // A null clazz_book still leads to the type-list request, and because that list is empty
        // the error view shows 暂无内容.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":null");
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST, "\"content_type_list\":[]");
        TeacherTermReviewFirstActivity activity = Robolectric.buildActivity(TeacherTermReviewFirstActivity.class,
                new Intent().putExtra("key_subject", "ENGLISH").putExtra("key_clazz_and_group_id", "101_7")).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK);
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_TYPELIST);
        TeacherCustomErrorInfoView error = (TeacherCustomErrorInfoView) activity.findViewById(R.id.teacher_primary_common_error_view);
        assertEquals("暂无内容", error.getInfoView().getText().toString());
    }

    @Test
    public void theBasicPracticeIsAssignedWithItsDaysClassesAndContents() throws Exception {
        // Two classes, with the second already assigned; two day plans; two content types.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"basic\":{\"groupStatus\":[{\"groupId\":7,\"clazzName\":\"1班\"},{\"groupId\":8,\"clazzName\":\"2班\",\"assigned\":true}],"
                + "\"homeworkDays\":[{\"day\":7,\"minutes\":10,\"wordCount\":20,\"sentenceCount\":5},{\"day\":14,\"minutes\":5,\"wordCount\":10,\"sentenceCount\":2}],"
                + "\"homeworkContent\":[{\"contentType\":\"WORD\",\"contentTypeName\":\"单词\"},{\"contentType\":\"SENTENCE\",\"contentTypeName\":\"句子\"}]}");
        // Here clazz_id carries the class-and-group key 101_7, and content_type BASIC selects the
        // basic part of the reply.
        Intent intent = new Intent().putExtra("content_type", "BASIC").putExtra("clazz_id", "101_7")
                .putExtra("book_id", "B1").putExtra("homework_subject", "ENGLISH").putExtra("key_title", "基础必过");
        TeacherTermReviewSetBasicPracticeActivity activity =
                Robolectric.buildActivity(TeacherTermReviewSetBasicPracticeActivity.class, intent).setup().get();
        assertTrue(server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT).contains("book_id=B1"));

        View setButton = activity.findViewById(R.id.term_review_set_basic_btn);
        // Assign stays disabled until both a day plan and a class have been picked.
        assertFalse(setButton.isEnabled());
        ((LinearLayout) activity.findViewById(R.id.term_review_content_select_time)).getChildAt(0).performClick();
        android.widget.GridView grid = (android.widget.GridView) activity.findViewById(R.id.term_review_clazz_grid);
        // Picks class 0, whose groupId is 7; class 1 is the one already assigned.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertTrue(setButton.isEnabled());
        // The summary is built from the first day plan: 10 minutes, 20 words and 5 sentences.
        assertEquals("选择复习计划 (每天10分钟，20个单词+5个句子)",
                ((TextView) activity.findViewById(R.id.term_review_content_time)).getText().toString());

        setButton.performClick();
        // The assign body is JSON holding homeworkDays 7 from the chosen plan, groupIds 7 as a
        // string, and both content types in the order the reply gave them.
        String assign = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_ASSIGN);
        assertTrue(assign, assign.contains("\"homeworkDays\":7"));
        assertTrue(assign, assign.contains("\"groupIds\":\"7\""));
        assertTrue(assign, assign.contains("[\"WORD\",\"SENTENCE\"]"));
        // A dialog is showing once the assign request has been sent.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aBasicPartWithNoDaysOrContentsStillShowsTheClasses() throws Exception {
        // Empty day and content lists must not stop the class grid from filling.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"basic\":{\"groupStatus\":[{\"groupId\":7,\"clazzName\":\"1班\"}],"
                + "\"homeworkDays\":[],\"homeworkContent\":[]}");
        TeacherTermReviewSetBasicPracticeActivity set = Robolectric.buildActivity(TeacherTermReviewSetBasicPracticeActivity.class,
                new Intent().putExtra("content_type", "BASIC").putExtra("clazz_id", "101_7").putExtra("book_id", "B1")
                        .putExtra("homework_subject", "ENGLISH")).setup().get();
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        assertEquals(1, ((android.widget.GridView) set.findViewById(R.id.term_review_clazz_grid)).getAdapter().getCount());
    }

    @Test
    public void aPreviewOpenedBeforeADayIsPickedCannotAssign() throws Exception {
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"basic\":{\"groupStatus\":[{\"groupId\":7,\"clazzName\":\"1班\"}],"
                + "\"homeworkDays\":[{\"day\":7,\"minutes\":10,\"wordCount\":20,\"sentenceCount\":5}],"
                + "\"homeworkContent\":[{\"contentType\":\"WORD\",\"contentTypeName\":\"单词\"}]}");
        TeacherTermReviewSetBasicPracticeActivity set = Robolectric.buildActivity(TeacherTermReviewSetBasicPracticeActivity.class,
                new Intent().putExtra("content_type", "BASIC").putExtra("clazz_id", "101_7").putExtra("book_id", "B1")
                        .putExtra("homework_subject", "ENGLISH")).setup().get();
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);
        android.widget.GridView grid = (android.widget.GridView) set.findViewById(R.id.term_review_clazz_grid);
        grid.getAdapter().getView(0, null, grid).performClick();
        // Opens the preview with a class chosen but with no day plan picked.
        set.findViewById(R.id.term_review_basic_preview_btn).performClick();

        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW, "\"preview_url\":\"/stage\",\"types\":[],\"contents\":[]");
        // Built from the Intent the setup screen started, so the preview gets the same missing day
        // plan.
        TeacherTermReviewBasicPreviewActivity preview = Robolectric.buildActivity(TeacherTermReviewBasicPreviewActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW);
        // With no day plan, assign stays disabled on the preview as well.
        assertFalse(preview.findViewById(R.id.term_review_set_basic_btn).isEnabled());
    }

    @Test
    public void thePreviewShowsTheStagesAndAssigns() throws Exception {
        // One content type and one stage; TIME_PLAN 7 supplies the day plan, so assigning is
        // allowed here.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW, "\"preview_url\":\"/stage\",\"types\":[{\"contentType\":\"WORD\",\"contentTypeName\":\"单词\"}],"
                + "\"contents\":[{\"stageName\":\"第一阶段\",\"contentType\":\"question\",\"questionCount\":12,\"stageId\":1}]");
        // clazz_id is a bare group id, 7, and it goes straight into groupIds.
        Intent intent = new Intent().putExtra("content_type", "WORD").putExtra("clazz_id", "7")
                .putExtra("book_id", "B1").putExtra("homework_subject", "ENGLISH").putExtra("TIME_PLAN", 7);
        TeacherTermReviewBasicPreviewActivity activity =
                Robolectric.buildActivity(TeacherTermReviewBasicPreviewActivity.class, intent).setup().get();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_PREVIEW).contains("book_id=B1"));

        ListView stages = (ListView) activity.findViewById(R.id.term_review_basic_practice_info);
        assertEquals(1, stages.getAdapter().getCount());
        // One stage row in the list and one view per content type in the preview layout.
        assertEquals(1, ((LinearLayout) activity.findViewById(R.id.term_review_content_preview_layout)).getChildCount());

        activity.findViewById(R.id.term_review_set_basic_btn).performClick();
        String assign = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_ASSIGN);
        assertTrue(assign, assign.contains("\"groupIds\":\"7\""));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theReportListsTheClassesAndDeletesTheShownOne() throws Exception {
        // Two classes give two tabs, and each carries the packageId used when deleting.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST, "\"clazzInfoList\":[{\"clazzId\":\"101\",\"clazzName\":\"1班\",\"packageId\":\"P1\"},"
                + "{\"clazzId\":\"102\",\"clazzName\":\"2班\",\"packageId\":\"P2\"}]");
        Intent intent = new Intent().putExtra("homework_subject", "ENGLISH");
        TeacherTermReviewBasicReportActivity activity =
                Robolectric.buildActivity(TeacherTermReviewBasicReportActivity.class, intent).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST);
        assertEquals(2, ((TeacherSlidingTabView) activity.findViewById(R.id.teacher_term_review_basic_report_tabs)).getTabCount());

        // Registered before the delete, because the delete is followed by a reload of the class
        // list that gets this one-class reply.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST, "\"clazzInfoList\":[{\"clazzId\":\"102\",\"clazzName\":\"2班\",\"packageId\":\"P2\"}]");
        // Deletes the package shown at tab 0, which is P1, by calling the presenter directly.
        activity.homeworkDeletePresenter.deleteHomework(0);
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_DELTE).contains("P1"));
        // The reload after the delete rebuilds the tabs, leaving only the remaining class.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TERMREVIEW_BASIC_REPORT_CLAZZLIST);
        assertEquals(1, ((TeacherSlidingTabView) activity.findViewById(R.id.teacher_term_review_basic_report_tabs)).getTabCount());
    }

    @Test
    public void aPackageOfTheListGoesIntoTheCart() throws Exception {
        // One package with two questions; clicking its select button puts both question ids into
        // the shared store under its objectiveConfigType, EXAM.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT, "\"packages\":[{\"id\":\"k1\",\"name\":\"易错题\",\"seconds\":60,\"objectiveConfigType\":\"EXAM\",\"typeName\":\"同步习题\","
                + "\"questions\":[{\"id\":\"q1\",\"seconds\":30},{\"id\":\"q2\",\"seconds\":30}]}]");
        Intent intent = new Intent().putExtra("content_type", "EXAM").putExtra("clazz_id", "101_7")
                .putExtra("book_id", "B1").putExtra("homework_subject", "ENGLISH").putExtra("key_title", "同步习题");
        TeacherTermReviewPracticeListActivity activity =
                Robolectric.buildActivity(TeacherTermReviewPracticeListActivity.class, intent).setup().get();
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_TERM_VIEW_CONTENT);

        ListView list = (ListView) activity.findViewById(R.id.teacher_termreview_practice_list);
        assertEquals(1, list.getAdapter().getCount());
        row(list, 0).findViewById(R.id.teacher_term_view_item_select_btn).performClick();
        // HomeworkDataStore is a singleton, so the cart contents are read back from it by type.
        assertEquals(2, HomeworkDataStore.getInstance().getQuestionIds("EXAM").size());
    }
}
