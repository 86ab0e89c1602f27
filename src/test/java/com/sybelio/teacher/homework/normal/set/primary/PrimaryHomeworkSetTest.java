/*
 * Drives the primary homework screens in Robolectric against a ServerRule. Each test gives an
 * endpoint its reply with answer and reads it back with next, whose text is searched for the
 * values a screen sent. Most tests queue a reply before building the activity that asks for it
 * during setup. Class and group ids travel from the class screen's reply into the range screen's
 * extra, and questions reach the save screen through the shared HomeworkDataStore instance. The
 * chooseClass and openUnitPicker helpers build the screens several tests start from, and toastText
 * with firstText reads a toast whether or not it has a custom view.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.module.PageOnScreen;
import com.sybelio.teacher.view.HomeworkConfirmTimeSelectView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Setting a primary homework: the classes, the class's book and unit, questions into the cart
 * from the question page, then assigning them to the classes until a time; a report page's
 * homework set again for other classes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrimaryHomeworkSetTest {

    /**
     * JUnit builds a new test instance for every test method, so each test gets its own ServerRule
     * and its own queue of replies.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Walks the whole path: class screen, range screen, question page, cart, then the save
     * screen's assign request.
     */
    @Test
    public void classesBookAndUnitQuestionsIntoTheCartThenAssign() throws Exception {
        // The helper has already clicked confirm, so the range screen's intent is waiting as the
        // next started activity.
        PrimarySelectClazzActivityNew clazz = chooseClass();
        Intent range = shadowOf(clazz).getNextStartedActivity();
        assertEquals(PrimarySelectHomeworkArrayActivity.class.getName(), range.getComponent().getClassName());
        // The extra joins the class id 101 and the group id 7 from chooseClass's reply with an
        // underscore, giving 101_7.
        assertEquals("101_7", range.getStringExtra("key_clazz_and_group_id"));

        // The reply has one default unit U1 with one default section S1, so the range screen has a
        // book and unit to name in its objectives request.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"英语三上\","
                + "\"clazzLevel\":3,\"termType\":1,\"unitList\":[{\"unitId\":\"U1\",\"cname\":\"Unit 1\",\"defaultUnit\":true,"
                + "\"sections\":[{\"sectionId\":\"S1\",\"cname\":\"Lesson 1\",\"defaultSection\":true}]}]}");
        // Both replies must be queued before setup, because setup runs the activity's create,
        // start and resume, and the requests go out during that.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST, "\"objective_list\":[]");
        Robolectric.buildActivity(PrimarySelectHomeworkArrayActivity.class, range).setup();
        // The default-book request must carry the class and group id that came in through the
        // intent.
        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK).contains("101_7"));
        String objectives = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST);
        // Passing the request text as the message shows what was sent if either id is missing.
        assertTrue(objectives, objectives.contains("B1") && objectives.contains("U1"));

        // The question page gets its url and the book and unit picked on the range screen through
        // these extras.
        Intent choice = new Intent().putExtra("key_load_url", "/view/homework/choose").putExtra("key_book_id", "B1")
                .putExtra("key_unit_id", "U1");
        PrimaryChoiceQuestionActivity page = Robolectric.buildActivity(PrimaryChoiceQuestionActivity.class, choice).setup().get();
        PrimaryTeacherQuestionChoiceFragment questions = (PrimaryTeacherQuestionChoiceFragment)
                page.getSupportFragmentManager().findFragmentById(R.id.teacher_fragment_group);
        // The JSON names the book, unit and section of the one question, Q1, and addQuestion must
        // report that it took it.
        assertTrue(questions.addQuestion("{\"type\":\"EXAM\",\"name\":\"同步习题\",\"keyName\":\"questions\",\"bookId\":\"B1\",\"unitId\":\"U1\","
                + "\"sectionId\":\"S1\",\"content\":[{\"questionId\":\"Q1\",\"seconds\":60}]}"));
        // The cart is the HomeworkDataStore instance, which is how the question reaches the save
        // screen built below without an extra.
        assertTrue(HomeworkDataStore.getInstance().hasAnyQuestion());

        // The minute limit is 40, and this test's question is 60 seconds, which is 1 minute, so no
        // over-limit dialog comes between the click and the assign request.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC, "\"max_duration_minutes\":40,\"dc\":0,\"mc\":10");
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK, "");
        PrimarySaveHomeworkActivity save = Robolectric.buildActivity(PrimarySaveHomeworkActivity.class).setup().get();
        // The save screen asks for the limit during setup, so that request is read off here before
        // the confirm click.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC);
        save.findViewById(R.id.confirm_text).performClick();
        String sent = server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK);
        // The class id 101 comes from chooseClass. Only the leading 20 of the end time is checked,
        // so the assertion does not depend on today's date.
        assertTrue(sent, sent.contains("\"clazzIds\":\"101\"") && sent.contains("\"endTime\":\"20") && sent.contains("Q1"));
    }

    /**
     * Checks two guards on the save screen's confirm: an end time in the past, and a total time
     * above the server's limit.
     */
    @Test
    public void assignRefusesAnEndBeforeTheStartAndAsksBeforeTooManyMinutes() throws Exception {
        chooseClass();
        // The question is 3000 seconds, which is 50 minutes, over the limit of 40 given below, so
        // the second click must ask first.
        HomeworkDataStore.getInstance().loadHomeworkAndNotify("{\"type\":\"EXAM\",\"name\":\"同步习题\",\"keyName\":\"questions\","
                + "\"content\":[{\"questionId\":\"Q1\",\"seconds\":3000}]}");

        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC, "\"max_duration_minutes\":40");
        PrimarySaveHomeworkActivity save = Robolectric.buildActivity(PrimarySaveHomeworkActivity.class).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC);
        HomeworkConfirmTimeSelectView time = (HomeworkConfirmTimeSelectView) save.findViewById(R.id.primary_teacher_set_homework_detail);
        // 86400000 ms is 24 × 60 × 60 × 1000, one day, so the end is a day before now.
        time.setEndTime(System.currentTimeMillis() - 86400000L);
        save.findViewById(R.id.confirm_text).performClick();
        // The refusal shows only as a toast. No reply is queued for the assign endpoint in this
        // part.
        assertEquals("截止时间需晚于布置时间", toastText());

        // With the end a day ahead, the time check passes and the minute check is reached.
        time.setEndTime(System.currentTimeMillis() + 86400000L);
        save.findViewById(R.id.confirm_text).performClick();
        Dialog tooLong = ShadowDialog.getLatestDialog();
        // The dialog's message quotes the server's limit of 40 minutes.
        assertTrue(((TextView) tooLong.findViewById(R.id.base_dialog_message)).getText().toString().contains("40分钟"));
        // In this dialog the negative button goes ahead with the assignment: the assign request
        // follows it.
        tooLong.findViewById(R.id.base_dialog_negative_button).performClick();
        assertTrue(server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_ASSIGN_WORK).contains("Q1"));
    }

    /**
     * Reaches the save screen through the preview's assign button instead of building it directly,
     * and checks each control's label and the rules icon.
     */
    @Test
    public void thePreviewsAssignOpensTheAssignScreenWithItsControlsWordedOrDrawn() throws Exception {
        // chooseClass both picks the class the save screen will use and returns the class screen
        // whose confirm label is read.
        assertEquals("确定", text(chooseClass(), R.id.confirm_text));
        HomeworkDataStore.getInstance().loadHomeworkAndNotify("{\"type\":\"EXAM\",\"name\":\"同步习题\",\"keyName\":\"questions\","
                + "\"content\":[{\"questionId\":\"Q1\",\"seconds\":60}]}");

        // Only the load url is passed, and the question loaded into the store just above is what
        // the preview has to assign.
        PrimaryTeacherPreViewActivity preview = Robolectric.buildActivity(PrimaryTeacherPreViewActivity.class,
                new Intent().putExtra("key_load_url", "/view/homework/preview")).setup().get();
        assertEquals("去布置", text(preview, R.id.go_confirm_homework));
        preview.findViewById(R.id.go_confirm_homework).performClick();
        // The limit reply is queued after the click but before the save screen is built, since the
        // request is made in that screen's setup.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC, "\"max_duration_minutes\":40");
        // Building from the preview's started intent checks that the button started the save
        // screen with whatever extras it passes.
        PrimarySaveHomeworkActivity save = Robolectric.buildActivity(PrimarySaveHomeworkActivity.class,
                shadowOf(preview).getNextStartedActivity()).setup().get();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_SETHOME_MAXIC);
        assertEquals("布置作业", text(save, R.id.confirm_text));
        assertEquals("奖励学豆", text(save, R.id.teacher_beans_control_text));
        assertEquals("增加", text(save, R.id.teacher_awards_add));
        assertEquals("减少", text(save, R.id.teacher_awards_minus));
        // The awards' rules icon shows, and its tap tells the rules.
        ImageView rules = (ImageView) save.findViewById(R.id.teacher_homework_awards_description);
        assertEquals(View.VISIBLE, rules.getVisibility());
        assertNotNull(rules.getDrawable());
        rules.performClick();
        assertEquals(save.getString(R.string.primary_teacher_bonus_des_text),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString());
    }

    /** The class screen with its one class, confirmed. */
    private PrimarySelectClazzActivityNew chooseClass() throws Exception {
        // One grade with one class, id 101 and group 7, and that class starts out chosen, since
        // confirm is clicked without picking it.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,"
                + "\"clazzLevelName\":\"三年级\",\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7}]}]");
        PrimarySelectClazzActivityNew clazz = Robolectric.buildActivity(PrimarySelectClazzActivityNew.class).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ);
        // Confirm starts the range screen, which the caller reads from the returned activity's
        // shadow.
        clazz.findViewById(R.id.confirm_text).performClick();
        return clazz;
    }

    /**
     * Two classes in the same grade start out chosen. Unticking the first must show in a freshly
     * drawn row while the second stays chosen.
     */
    @Test
    public void aClassTakenOutOfTheChosenGradeIsNotShownAsChosenWhenRedrawn() throws Exception {
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ, "\"term\":1,\"clazz_list\":[{\"clazzLevel\":3,\"clazzLevelName\":"
                + "\"三年级\",\"clazzs\":[{\"clazzId\":101,\"clazzName\":\"1班\",\"clazzLevel\":3,\"groupId\":7},"
                + "{\"clazzId\":102,\"clazzName\":\"2班\",\"clazzLevel\":3,\"groupId\":8}]}]");
        PrimarySelectClazzActivityNew clazz = Robolectric.buildActivity(PrimarySelectClazzActivityNew.class).setup().get();
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_SETHOMEWORK_CLAZZ);
        android.widget.GridView grid = (android.widget.GridView) clazz.findViewById(R.id.primary_teacher_clazz_info_grid);
        // Passing null as the recycled view makes the adapter draw a new row, so the check reads
        // the adapter's state and not the clicked view's.
        View first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.teacher_select_clazz_name);
        assertTrue(first.isSelected());
        first.performClick();
        // Redrawn after the click, row 0 is no longer selected.
        assertFalse(grid.getAdapter().getView(0, null, grid).findViewById(R.id.teacher_select_clazz_name).isSelected());
        assertTrue(grid.getAdapter().getView(1, null, grid).findViewById(R.id.teacher_select_clazz_name).isSelected());
    }

    /**
     * Casts to TextView, so the id must name a TextView in the activity's current layout.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Starts from a report page's message rather than the class screen. The confirm button stays
     * disabled until one class in the copy list is ticked.
     */
    @Test
    public void similarHomeworkCannotBeSentBeforeAClassIsTicked() throws Exception {
        // The page's forwardPage receives the message type setSimilarHomework with the homework id
        // H1. The screen it starts is picked up below through PageOnScreen.nextStarted.
        new PageOnScreen("https://www.example.com/report.html").page
                .forwardPage("{\"type\":\"setSimilarHomework\",\"params\":{\"homeworkId\":\"H1\",\"subject\":\"ENGLISH\"}}");
        // The copy-class list holds one class, id 101, group 7, and it starts unticked.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY_CLAZZLIST, "\"clazz_list\":[{\"clazzId\":101,"
                + "\"clazzName\":\"1班\",\"groupId\":7}]");
        PrimarySaveSimilarHomeworkActivity similar = Robolectric.buildActivity(PrimarySaveSimilarHomeworkActivity.class,
                PageOnScreen.nextStarted()).setup().get();
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY_CLAZZLIST);
        View confirm = similar.findViewById(R.id.confirm_text);
        assertFalse(confirm.isEnabled());

        ListView clazzes = (ListView) similar.findViewById(R.id.primary_homework_select_clazzlist_grid);
        // Tapping the tick image of row 0, not the row itself, is what marks the class.
        clazzes.getAdapter().getView(0, null, clazzes).findViewById(R.id.priamry_section_select_img).performClick();
        assertTrue(confirm.isEnabled());
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY, "");
        confirm.performClick();
        String sent = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_HOMEWORK_COPY);
        // The copy request names the group 7, not the class id 101, and again only the start of
        // the end time is checked.
        assertTrue(sent, sent.contains("\"groupIds\":\"7\"") && sent.contains("\"endTime\":\"20"));
    }

    /**
     * A book whose units have lessons: the two guide layers close one tap at a time, then a second
     * lesson added to the default one is sent as the range.
     */
    @Test
    public void theBookRowOpensItsUnitsAfterTheGuideAndThePickedLessonsLoadTheRange() throws Exception {
        PrimaryTeacherSetBookAndUnitActivity units = openUnitPicker("\"unitList\":[{\"unitId\":\"U1\",\"cname\":\"Unit 1\","
                + "\"defaultUnit\":true,\"sections\":[{\"sectionId\":\"S1\",\"cname\":\"Lesson 1\",\"defaultSection\":true},"
                + "{\"sectionId\":\"S2\",\"cname\":\"Lesson 2\"}]},{\"unitId\":\"U2\",\"cname\":\"Unit 2\",\"sections\":["
                + "{\"sectionId\":\"S3\",\"cname\":\"Lesson 3\"}]}]");
        // The first guide must close before the second one shows; each tap hides the layer that
        // was tapped.
        View guide = units.findViewById(R.id.guide_layout_one);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        guide = units.findViewById(R.id.guide_layout_two);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        ListView list = (ListView) units.findViewById(R.id.unit_list_view);
        // Two units give two rows, and each row holds its own list of lessons.
        assertEquals(2, list.getChildCount());
        assertEquals("Unit 2", ((TextView) list.getChildAt(1).findViewById(R.id.primary_teacher_module_name)).getText().toString());
        ListView lessons = (ListView) list.getChildAt(0).findViewById(R.id.sub_list_view);
        assertEquals(2, lessons.getChildCount());
        assertEquals("Lesson 2", ((TextView) lessons.getChildAt(1).findViewById(R.id.unit_text_view)).getText().toString());
        // S1 is already picked as the default section, and this tap adds Lesson 2, S2.
        lessons.getChildAt(1).performClick();
        units.findViewById(R.id.btn_ok).performClick();
        String objectives = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST);
        // The picked sections go out in list order joined by a comma, S1 then S2. The picker then
        // finishes.
        assertTrue(objectives, objectives.contains("S1,S2"));
        assertTrue(units.isFinishing());
    }

    /**
     * Here the book comes as modules whose units have no sections, so the outer rows are module
     * names and the inner rows are units.
     */
    @Test
    public void aBookOfModulesWithoutLessonsListsTheirUnitsAndThePickedUnitLoadsTheRange() throws Exception {
        PrimaryTeacherSetBookAndUnitActivity units = openUnitPicker("\"moduleList\":[{\"moduleName\":\"Module 1\",\"units\":["
                + "{\"unitId\":\"U1\",\"cname\":\"Unit 1\",\"defaultUnit\":true},{\"unitId\":\"U2\",\"cname\":\"Unit 2\"}]},"
                + "{\"moduleName\":\"Module 2\",\"units\":[{\"unitId\":\"U3\",\"cname\":\"Unit 3\"}]}]");
        ListView list = (ListView) units.findViewById(R.id.unit_list_view);
        assertEquals(2, list.getChildCount());
        assertEquals("Module 2", ((TextView) list.getChildAt(1).findViewById(R.id.primary_teacher_module_name)).getText().toString());
        ListView unitRows = (ListView) list.getChildAt(0).findViewById(R.id.sub_list_view);
        assertEquals(2, unitRows.getChildCount());
        assertEquals("Unit 2", ((TextView) unitRows.getChildAt(1).findViewById(R.id.unit_text_view)).getText().toString());
        unitRows.getChildAt(1).performClick();
        // Lets work posted by the tap run before OK is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        units.findViewById(R.id.btn_ok).performClick();
        String objectives = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST);
        // Unit 2, id U2, is the unit picked by the tap, and it is what the objectives request
        // carries.
        assertTrue(objectives, objectives.contains("U2"));
    }

    /**
     * With no taps, OK confirms the book's default, which here is unit U3 in the second module;
     * the first module's U1 must not be sent.
     */
    @Test
    public void aDefaultUnitInTheSecondModuleIsTheOneTheUnitPickerConfirms() throws Exception {
        PrimaryTeacherSetBookAndUnitActivity units = openUnitPicker("\"moduleList\":[{\"moduleName\":\"Module 1\",\"units\":["
                + "{\"unitId\":\"U1\",\"cname\":\"Unit 1\",\"sections\":[{\"sectionId\":\"S1\",\"cname\":\"Lesson 1\"}]}]},"
                + "{\"moduleName\":\"Module 2\",\"units\":[{\"unitId\":\"U3\",\"cname\":\"Unit 3\",\"defaultUnit\":true,"
                + "\"sections\":[{\"sectionId\":\"S3\",\"cname\":\"Lesson 3\",\"defaultSection\":true}]}]}]");
        units.findViewById(R.id.btn_ok).performClick();
        String objectives = server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST);
        assertTrue(objectives, objectives.contains("U3") && !objectives.contains("U1"));
    }

    /**
     * Switching to another book through the book row's popup: that book's default unit U4 has no
     * lessons, yet OK is enabled and the units are listed directly.
     */
    @Test
    public void anotherBookWhoseDefaultUnitHasNoLessonsListsItsUnitsReadyToConfirm() throws Exception {
        PrimaryTeacherSetBookAndUnitActivity units = openUnitPicker("\"unitList\":[{\"unitId\":\"U1\",\"cname\":\"Unit 1\","
                + "\"defaultUnit\":true,\"sections\":[{\"sectionId\":\"S1\",\"cname\":\"Lesson 1\",\"defaultSection\":true}]}]");
        // The book list and the new book's unit list are each requested after a tap, so both
        // replies are queued first.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST, "\"book_list\":[{\"bookId\":\"B2\",\"bookName\":\"英语三下\"}]");
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST, "\"book\":{\"bookId\":\"B2\",\"bookName\":\"英语三下\",\"unitList\":["
                + "{\"unitId\":\"U4\",\"cname\":\"Unit 4\",\"defaultUnit\":true},"
                + "{\"unitId\":\"U5\",\"cname\":\"Unit 5\",\"sections\":[{\"sectionId\":\"S5\",\"cname\":\"Lesson 5\"}]}]}");
        units.findViewById(R.id.choose_book_item).performClick();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_PRIMARY_HOMEWORK_BOOKLIST);
        // The book list lives in the latest popup window the application shows, not in the
        // activity's own layout.
        ListView books = (ListView) shadowOf(units.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.book_list_view);
        // Row 0 is B2. Choosing it requests B2's units.
        books.performItemClick(null, 0, 0);
        server.next(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_UNIT_LIST);
        assertTrue(units.findViewById(R.id.btn_ok).isEnabled());
        ListView list = (ListView) units.findViewById(R.id.unit_list_view);
        // Row 0 carries unit_text_view and reads Unit 4, so the units are drawn as plain rows.
        assertEquals("Unit 4", ((TextView) list.getChildAt(0).findViewById(R.id.unit_text_view)).getText().toString());
    }

    /**
     * An objective marked for quick entry with a null type list must still open its screen when
     * tapped.
     */
    @Test
    public void tappingAQuickObjectiveWithoutTypesDoesNotCrash() throws Exception {
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"英语三上\","
                + "\"clazzLevel\":3,\"termType\":1,\"unitList\":[{\"unitId\":\"U1\",\"cname\":\"Unit 1\",\"defaultUnit\":true}]}");
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST, "\"objective_list\":[{\"objectiveId\":\"O1\","
                + "\"objectiveName\":\"快速录入\",\"quickEntry\":true,\"typeList\":null}]");
        PrimarySelectHomeworkArrayActivity range = Robolectric.buildActivity(PrimarySelectHomeworkArrayActivity.class,
                new Intent().putExtra("key_clazz_and_group_id", "101_7").putExtra("key_subject", "ENGLISH")).setup().get();
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST);
        // The range screen's list is filled on the main looper after the reply, so the looper is
        // run for a second before its children are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Child 0 of the list is the book row that openUnitPicker taps. Child 1 is the card of
        // objective O1.
        View card = ((ViewGroup) range.findViewById(R.id.recycle_view)).getChildAt(1);
        card.findViewById(R.id.teacher_homework_object_layout).performClick();
        // The started screen gets the objective's name as its title.
        assertEquals("快速录入", shadowOf(range).getNextStartedActivity().getStringExtra("key_title"));
    }

    /**
     * After the fragment's view is torn down and built again, the dispatched event must still
     * start the range screen.
     */
    @Test
    public void theQuestionPagesRecreatedViewStillOpensTheRangeScreenOnItsEvent() throws Exception {
        PrimaryChoiceQuestionActivity page = Robolectric.buildActivity(PrimaryChoiceQuestionActivity.class,
                new Intent().putExtra("key_load_url", "/view/homework/choose").putExtra("from_first_page", true)).setup().get();
        android.support.v4.app.Fragment questions = page.getSupportFragmentManager().findFragmentById(R.id.teacher_fragment_group);
        // Detach then attach, each applied at once by commitNow, destroys and re-creates the
        // fragment's view while the fragment instance stays.
        page.getSupportFragmentManager().beginTransaction().detach(questions).commitNow();
        page.getSupportFragmentManager().beginTransaction().attach(questions).commitNow();
        com.sybelio.app.EventCenter.dispatch(new com.sybelio.app.EventCenter.Event(1071));
        Intent range = shadowOf(page).getNextStartedActivity();
        assertEquals(PrimarySelectHomeworkArrayActivity.class.getName(), range.getComponent().getClassName());
    }

    /** The range screen of a class whose book has the given units or modules, and the unit picker its book row opens. */
    private PrimaryTeacherSetBookAndUnitActivity openUnitPicker(String units) throws Exception {
        // The given units or moduleList text is spliced into the default book's JSON, so a caller
        // passes one JSON member starting with its key.
        server.answer(ApiEndpoint.TEACHER_PRIMARY_API_POST_GET_DEFAULT_BOOK, "\"clazz_book\":{\"bookId\":\"B1\",\"bookName\":\"英语三上\","
                + "\"clazzLevel\":3,\"termType\":1," + units + "}");
        // An empty objectives list leaves the book row as the only content the caller needs.
        server.answer(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST, "\"objective_list\":[]");
        PrimarySelectHomeworkArrayActivity range = Robolectric.buildActivity(PrimarySelectHomeworkArrayActivity.class,
                new Intent().putExtra("key_clazz_and_group_id", "101_7").putExtra("key_subject", "ENGLISH")).setup().get();
        // The default-book request is left unread. Only the objectives request is taken off here,
        // and tests read any later objectives request themselves.
        server.next(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECT_LIST);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ViewGroup) range.findViewById(R.id.recycle_view)).getChildAt(0).performClick();
        Intent picker = shadowOf(range).getNextStartedActivity();
        PrimaryTeacherSetBookAndUnitActivity screen = Robolectric.buildActivity(PrimaryTeacherSetBookAndUnitActivity.class, picker).setup().get();
        // The picker fills its list from the book on the main looper, so it is run before the
        // screen is returned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return screen;
    }

    /**
     * A toast shown with plain text may have no view under Robolectric, so its text is read from
     * the shadow. Otherwise the first non-empty text in its view is used.
     */
    private static String toastText() {
        View view = ShadowToast.getLatestToast().getView();
        return view == null ? ShadowToast.getTextOfLatestToast() : firstText(view);
    }

    /**
     * Searches depth first, in child order. A TextView found as the view itself is returned even
     * when empty, while a child's empty or null result moves on to the next child.
     */
    private static String firstText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test in the loop condition ends the loop at once for a view that is not a
        // group, so the cast is never reached for a leaf.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = firstText(((ViewGroup) view).getChildAt(i));
            if (text != null && !text.isEmpty()) {
                return text;
            }
        }
        // Reached for a leaf that is not a TextView, or a group with no non-empty text below it.
        return null;
    }
}
