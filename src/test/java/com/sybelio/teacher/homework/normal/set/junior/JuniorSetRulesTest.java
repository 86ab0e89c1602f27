/*
 * Checks single rules of the junior set-homework screens. Each screen is built alone, with only
 * the intent extras, preferences or canned ServerRule replies that rule needs. The rules cover how
 * practice groups fill their grids and list, and that confirming needs a ticked class with a
 * duration. They also cover how the unit and workbook-chapter pickers hand their choice on through
 * events and a saved-progress request, and that confirming the workbook in use keeps the stored
 * grade and term. The last two are that remove-all clears the cart and how the word picker keeps
 * and strikes words. Event listeners are registered before the screen acts, so the post made
 * during a tap is caught.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.event.EventBus;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.JuniorTeacherBookChapterInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.bean.TeacherSHFirstLevelNodeInfo;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.view.CommonFlowLayout;
import com.sybelio.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Rules the junior set-homework jobs rest on: who may be assigned, where a picked unit or workbook
 * chapter goes, clearing the cart and choosing the words of a content.
 */
@RunWith(RobolectricTestRunner.class)
public class JuniorSetRulesTest {

    /**
     * Canned-reply server, fresh for each test method.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void juniorTeacher() {
        // Stores teacher 1001 as an English junior-school teacher before any screen is built.
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"subject\":\"ENGLISH\",\"ktwelve\":\"JUNIOR_SCHOOL\"}");
    }

    /**
     * Reads the toast's text from the framework's message view inside the toast's custom view, so
     * it fails if the latest toast has no such view.
     */
    private static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.sybelio.framework.R.id.framework_custom_toast_message_text)).getText().toString();
    }

    @Test
    public void practicesFillTheirGroupsAndAddMoreOpensTheSearchOfTheContent() throws Exception {
        // The index reply has no cart object at all; only the practice groups matter here.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_INDEX, "\"html_url\":\"/view/junior/homework\","
                + "\"tabs\":[{\"key\":\"sync\",\"name\":\"同步练习\"}]");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_FIRSTLEVELNODES, "\"ancestor\":{\"_id\":\"B1\",\"name\":\"英语七上\"},"
                + "\"first_level_nodes\":[{\"_id\":\"C1\",\"name\":\"Unit 1\",\"selected\":true,\"has_child\":true}]");
        // With no group of type 1 the basic grid is hidden. Type 2 puts N2 in the special grid,
        // and type 3 fills the personal list, where an extra entry named 添加更多 follows N3 at
        // position 1.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE, "\"node_groups\":["
                + "{\"type\":2,\"nodes\":[{\"_id\":\"N2\",\"name\":\"专项听力\",\"action_type\":\"search\"}]},"
                + "{\"type\":3,\"nodes\":[{\"_id\":\"N3\",\"name\":\"我的练习\"}]}]");
        JuniorTeacherSetHomeworkActivity activity = Robolectric.buildActivity(JuniorTeacherSetHomeworkActivity.class).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_ASSIGN_SUBNODESTREE);
        assertEquals(View.GONE, activity.findViewById(R.id.teacher_basic_practice_grid).getVisibility());
        assertEquals(1, ((GridView) activity.findViewById(R.id.teacher_special_practice_grid)).getAdapter().getCount());
        ListView personal = (ListView) activity.findViewById(R.id.teacher_personal_practice_list);
        assertEquals("添加更多", ((PracticeTypeNetData) personal.getAdapter().getItem(1)).name);

        // Tapping that extra entry opens the search of the current content: its arguments carry
        // unit C1 as key_request_id and search as the homework type.
        personal.performItemClick(null, 1, 1);
        ServerRule.idle();
        Fragment search = activity.getSupportFragmentManager().findFragmentByTag(JuniorTeacherChoiceQuestionFragment.class.getSimpleName());
        assertEquals("C1", search.getArguments().getString("key_request_id"));
        assertEquals("search", search.getArguments().getString("key_set_homework_type"));
    }

    @Test
    public void confirmNeedsATickedClassAndAClassWithoutDurationCannotBeTicked() throws Exception {
        // Class 7 has a duration of 0 and class 8 a duration of 15, the case this test turns on.
        server.answer(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO, "\"group_list\":["
                + "{\"group_id\":7,\"clazz_name\":\"1班\",\"duration\":0},{\"group_id\":8,\"clazz_name\":\"2班\",\"duration\":15}]");
        JuniorTeacherHomeworkConfirmActivity confirm = Robolectric.buildActivity(JuniorTeacherHomeworkConfirmActivity.class).setup().get();
        server.next(ApiEndpoint.MIDDLE_TEACHER_API_REQUEST_POST_HOMEWORK_GROUP_INFO);
        ListView groups = (ListView) confirm.findViewById(R.id.primary_homework_select_clazzlist_grid);
        // Tapping class 7 does not tick it because its duration is 0, so confirming finds no
        // class: a toast asks for one and the screen stays open.
        groups.performItemClick(null, 0, 0);
        confirm.findViewById(R.id.confirm_text).performClick();
        assertEquals("请选择班级", toast());
        assertFalse(confirm.isFinishing());

        // Class 8 has a duration, so it ticks, and only its group id 8 is sent.
        groups.performItemClick(null, 1, 1);
        confirm.findViewById(R.id.confirm_text).performClick();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_CONFIRM_HOMEWORK).contains("clazz_ids=[\"8\"]"));
    }

    @Test
    public void aPickedUnitGoesToTheTabThatOpenedThePicker() throws Exception {
        // The two units C1 and C2, handed to the picker in the book_INFO extra.
        ArrayList<TeacherSHFirstLevelNodeInfo> units = new ArrayList<TeacherSHFirstLevelNodeInfo>();
        units.add(new TeacherSHFirstLevelNodeInfo("Unit 1", true, true, "", "C1"));
        units.add(new TeacherSHFirstLevelNodeInfo("Unit 2", true, false, "", "C2"));
        final List<Object> picked = new ArrayList<Object>();
        // Collects what is posted on event 1002; registered before the picker is built so the post
        // during the tap is not missed.
        EventCenter.register(1002, new EventCenter.EventListener() {
            @Override
            public void onEvent(EventCenter.Event evt) {
                picked.add(evt.data);
            }
        });
        // book_from names the tab that opened the picker, and it comes back on the picked unit as
        // its from-type.
        Intent intent = new Intent().putParcelableArrayListExtra("book_INFO", units).putExtra("book_from", "sync");
        JuniorTeacherSetBookChapterActivity picker = Robolectric.buildActivity(JuniorTeacherSetBookChapterActivity.class, intent).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.teacher_set_book_chapter_list);
        // Tapping row 1 posts unit C2 carrying from-type sync and select position 1, then closes
        // the picker.
        list.performItemClick(null, 1, 1);
        ServerRule.idle();
        TeacherSHFirstLevelNodeInfo unit = (TeacherSHFirstLevelNodeInfo) picked.get(0);
        assertEquals("C2", unit.get_id());
        assertEquals("sync", unit.getmFromType());
        assertEquals(1, unit.getSelectPos());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void aPickedWorkbookChapterIsSavedAsProgressThenHandedOn() throws Exception {
        // A workbook W1 whose catalog has chapters A and B, plus the page URL that the picked
        // chapter will carry.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_CHAPTER, "\"html5_url\":\"/view/workbook\","
                + "\"workbook\":{\"_id\":\"W1\",\"catalog\":[{\"_id\":\"A\",\"name\":\"第一章\"},{\"_id\":\"B\",\"name\":\"第二章\"}]}");
        final List<EventBus.BusEvent> handed = new ArrayList<EventBus.BusEvent>();
        // Collects what is posted on bus event 1012; registered before the picker so its hand-off
        // is caught.
        EventBus.register(1012, new EventBus.BusListener() {
            @Override
            public void onEventReceived(EventBus.BusEvent event) {
                handed.add(event);
            }
        });
        Intent intent = new Intent().putExtra("book_id", "W1").putExtra("book_name", "英语练习册");
        JuniorTeacherSetWorkbookChapterActivity picker = Robolectric.buildActivity(JuniorTeacherSetWorkbookChapterActivity.class, intent).setup().get();
        // The chapter list is requested with the book_id extra as workbook_id.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_CHAPTER).contains("workbook_id=W1"));
        ((ListView) picker.findViewById(R.id.teacher_set_book_chapter_list)).performItemClick(null, 1, 1);
        // Picking row 1 first saves chapter B as the progress. The chapter then handed on holds
        // that chapter's name and the reply's html5_url as its info.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK_PROGRESS).contains("workbook_catalog_id=B"));
        JuniorTeacherBookChapterInfo chapter = (JuniorTeacherBookChapterInfo) handed.get(0).data;
        assertEquals("第二章", chapter.getWorkbookChapterItem().getName());
        assertEquals("/view/workbook", chapter.getInfo());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void confirmingTheWorkbookInUseKeepsTheSavedGradeAndTerm() throws Exception {
        // A stored grade-and-term entry kept as JSON text. After confirming the workbook already
        // in use, the same string must still be stored, unchanged.
        String saved = "{\"grade\":\"{\\\"id\\\":\\\"8\\\",\\\"position\\\":1}\"}";
        PreferenceUtil.putString("shared_preferences_set", "shared_preferences_set_grade_term", saved);
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK, "\"workbooks\":[{\"_id\":\"W1\",\"title\":\"英语练习册\"}]");
        JuniorTeacherSetWorkbookActivity picker = Robolectric.buildActivity(JuniorTeacherSetWorkbookActivity.class,
                new Intent().putExtra("book_id", "W1")).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SET_WORKBOOK);
        // W1 is both the book passed in and the only workbook listed, so the confirm selects no
        // new book.
        picker.findViewById(R.id.set_book_ok).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(saved, PreferenceUtil.getString("shared_preferences_set", "shared_preferences_set_grade_term", ""));
    }

    @Test
    public void removingAllClearsTheCartOnTheServerAndClosesThePreview() throws Exception {
        // The saved cart of 4 questions and 20 minutes fills the preview's summary line.
        TeacherConfigManager.getInstance().saveCartData("{\"question_count\":\"4\",\"duration_minutes\":\"20\"}");
        JuniorTeacherHomeworkPreviewActivity preview = Robolectric.buildActivity(JuniorTeacherHomeworkPreviewActivity.class,
                new Intent().putExtra("key_load_url", "/view/junior/homework")).setup().get();
        assertEquals("共4题，预计20分钟", ((TextView) preview.findViewById(R.id.confirm_content)).getText().toString());
        // The header's right button opens a dialog, and its positive button sends del_all and
        // closes the preview.
        preview.findViewById(R.id.teacher_preview_homework_title).findViewById(R.id.teacher_common_header_right_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive_button).performClick();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_DEL_ALL);
        assertTrue(preview.isFinishing());
    }

    @Test
    public void wordsOfTheChosenSetAreKeptOrStruckAndHandedBack() {
        // Of the two question sets only sentence is marked select, so it names the title. Both
        // words start selected, so the toggle offers to unselect all.
        String body = "{\"typeBeanList\":[{\"question_set_id\":\"word\",\"question_set_name\":\"单词\"},"
                + "{\"question_set_id\":\"sentence\",\"question_set_name\":\"句子\",\"select\":true}],"
                + "\"wordBeanList\":[{\"name\":\"apple\",\"select\":true},{\"name\":\"pear\",\"select\":true}]}";
        JuniorTeacherSelectContentActivity screen = Robolectric.buildActivity(JuniorTeacherSelectContentActivity.class,
                new Intent().putExtra("key_select_content_body", body).putExtra("key_title", "选词")).setup().get();
        TextView all = (TextView) screen.findViewById(R.id.teacher_select_word_btn);
        TextView ok = (TextView) screen.findViewById(R.id.teacher_select_content_ok_btn);
        assertEquals("句子", ((TextView) screen.findViewById(R.id.teacher_select_word_title)).getText().toString());
        assertEquals("取消全选", all.getText().toString());

        // Unselecting all leaves no word chosen, which disables ok. Tapping the first word selects
        // apple again and enables ok.
        all.performClick();
        assertEquals("全选", all.getText().toString());
        assertFalse(ok.isEnabled());
        CommonFlowLayout words = (CommonFlowLayout) screen.findViewById(R.id.teacher_flow_layout);
        words.getChildAt(0).performClick();
        assertTrue(ok.isEnabled());

        ok.performClick();
        // The result returns the body under the same key, with each word's select flag updated:
        // apple true, pear false.
        String chosen = shadowOf(screen).getResultIntent().getStringExtra("key_select_content_body");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(chosen, chosen.contains("{\"name\":\"apple\",\"select\":true}") && chosen.contains("{\"name\":\"pear\",\"select\":false}"));
    }
}
