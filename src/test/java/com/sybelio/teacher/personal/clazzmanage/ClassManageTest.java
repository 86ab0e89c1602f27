/*
 * Exercises the class-management screens: the class list, creating and transferring classes, class
 * info with its teacher grid and student list, and edits on one student. setUp stores an English
 * primary-school teacher and default replies for the class list and class detail, which single
 * tests overwrite when they need another record or body. Screens are opened through open, which
 * keeps their controllers so tearDown destroys every one, and are followed from one to the next
 * through the intent each screen started. Requests are checked through server.next, and most flows
 * end by consuming the reload the launching screen makes after a change.
 */
package com.sybelio.teacher.personal.clazzmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.ServerRule;
import com.sybelio.teacher.personal.classinfo.TeacherClazzInfoActivity;
import com.sybelio.teacher.register.TeacherCreateClassActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** 我的班级: the class list, creating and transferring classes, class info with its teachers and students. */
@RunWith(RobolectricTestRunner.class)
public class ClassManageTest {

    /**
     * Two classes; only the first, group 71, has a size and subjects, and it is the one selected
     * in the transfer and info flows, so group_id=71 shows up in their requests.
     */
    private static final String CLASSES = "\"group_list\":[{\"clazz_id\":\"c1\",\"clazz_name\":\"1班\",\"clazz_level_name\":\"三年级\","
            + "\"clazz_type\":1,\"group_id\":71,\"clazz_size\":30,\"subject_list\":[{\"subject\":\"ENGLISH\",\"subject_name\":\"英语\"}]},"
            + "{\"clazz_id\":\"c2\",\"clazz_name\":\"2班\",\"clazz_level_name\":\"三年级\",\"clazz_type\":1,\"group_id\":72}]";
    /**
     * The teacher list holds a real teacher and a MATH slot marked could_add, which becomes the
     * grid's second cell and opens the add-teacher screen for MATH; the one student has id 501.
     */
    private static final String DETAIL = "\"clazz_name\":\"1班\",\"free_join\":false,\"integral_count\":120,"
            + "\"teacher_list\":[{\"teacher_id\":\"1001\",\"teacher_name\":\"王老师\",\"subject\":\"ENGLISH\"},"
            + "{\"subject\":\"MATH\",\"subject_name\":\"数学\",\"could_add\":true}],"
            + "\"student_list\":[{\"student_id\":501,\"student_name\":\"小明\"}]";

    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Controllers of every screen opened in a test, newest first.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() {
        // school_id 3003 is what the create screen sends when listing the school's classes; tests
        // needing other flags overwrite this record.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"school_id\":3003,"
                + "\"subject\":\"ENGLISH\",\"subject_list\":[{\"subject\":\"ENGLISH\",\"subject_name\":\"英语\"}]}");
        // Default replies, registered before any screen asks; a test answers the same endpoint
        // again to change the body.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST, CLASSES);
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL, DETAIL);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Each activity is walked through pause, stop and destroy; as the list is newest
            // first, screens opened later are torn down before those that launched them.
            controller.pause().stop().destroy();
        }
    }

    /**
     * intent may be null, as for the class list, which needs no extras; inserting at index 0 keeps
     * the list newest first for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Fails unless the next started intent targets expected, then returns it so the test can
        // build that screen.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Transfer, add, adjust and delete all confirm through this positive button of the latest
        // dialog.
        dialog.findViewById(R.id.base_dialog_positive_button).performClick();
    }

    private TeacherClassManageActivity openClassList() throws Exception {
        TeacherClassManageActivity manage = open(TeacherClassManageActivity.class, null);
        // Consumes the first list request; the count of 2 matches the two classes in CLASSES.
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST);
        assertEquals(2, ((ListView) manage.findViewById(R.id.list_teacher_classes)).getAdapter().getCount());
        return manage;
    }

    @Test
    public void aClassIsTransferredToAnotherTeacherOfTheSchool() throws Exception {
        TeacherClassManageActivity manage = openClassList();
        ListView classes = (ListView) manage.findViewById(R.id.list_teacher_classes);
        manage.findViewById(R.id.tv_class_transfer).performClick();
        // Transfer mode reveals the next-step button.
        assertEquals(android.view.View.VISIBLE, manage.findViewById(R.id.tv_class_next_step).getVisibility());
        // populateItems lays out the rows so getChildAt(0) returns a view to click.
        shadowOf(classes).populateItems();
        classes.performItemClick(classes.getChildAt(0), 0, 0);
        ServerRule.idle();
        // The next-step button is enabled only after a class is selected and idle has run.
        assertTrue(manage.findViewById(R.id.tv_class_next_step).isEnabled());
        manage.findViewById(R.id.tv_class_next_step).performClick();
        Intent intent = next(manage, TeacherListAddOrTransforActivity.class);
        // The selected class's group id, 71, travels as key_group_id.
        assertEquals(71L, intent.getLongExtra("key_group_id", 0));

        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_TRANSFER_TEACHER_LIST,
                "\"teacher_list\":[{\"teacher_id\":2002,\"teacher_name\":\"李老师\"},{\"teacher_id\":2003,\"teacher_name\":\"张老师\"}]");
        TeacherListAddOrTransforActivity transfer = open(TeacherListAddOrTransforActivity.class, intent);
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_TRANSFER_TEACHER_LIST);
        ListView teachers = (ListView) transfer.findViewById(R.id.list_teacher_classes);
        assertEquals(2, teachers.getAdapter().getCount());
        // Commit stays disabled until a teacher is picked; position 0 picks teacher 2002.
        assertFalse(transfer.findViewById(R.id.btn_commite).isEnabled());
        teachers.performItemClick(null, 0, 0);
        transfer.findViewById(R.id.btn_commite).performClick();
        confirmLatestDialog();
        String sent = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_TRANSFER);
        // Confirming sends the transfer for that class and teacher, and the transfer screen
        // finishes.
        assertTrue(sent, sent.contains("group_id=71") && sent.contains("teacher_id=2002"));
        assertTrue(transfer.isFinishing());
        // the class list is loaded again
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST);
    }

    @Test
    public void aNewClassIsCreatedFromTheClassList() throws Exception {
        TeacherClassManageActivity manage = openClassList();
        manage.findViewById(R.id.tv_class_create).performClick();
        Intent intent = next(manage, TeacherCreateClassActivity.class);
        // The teacher's current classes travel as JSON in clazzes_list.
        assertTrue(intent.getStringExtra("clazzes_list").contains("\"group_id\":71"));

        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CLASS_LIST, "\"clazz_level_list\":[{\"clazz_level\":1,"
                + "\"clazz_level_name\":\"一年级\",\"clazz_list\":[{\"clazz_id\":\"c1\",\"clazz_name\":\"1班\",\"clazz_type\":1,\"clazz_level\":1},"
                + "{\"clazz_id\":\"c3\",\"clazz_name\":\"3班\",\"clazz_type\":1,\"clazz_level\":1}]}]");
        TeacherCreateClassActivity create = open(TeacherCreateClassActivity.class, intent);
        // The school class list is keyed by the school_id from setUp.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CLASS_LIST).contains("school_id=3003"));
        GridView grid = (GridView) create.findViewById(R.id.class_list);
        // Position 1 selects c3; c1 at position 0 is already one of the teacher's classes.
        grid.performItemClick(null, 1, 1);
        // The create reply lists c3 under adjustClazzs, and the test then expects an adjust
        // request for c3 before the confirmation dialog.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CREATE_CLAZZES, "\"newClazzs\":[],\"adjustClazzs\":[\"c3\"]");
        create.findViewById(R.id.lin_add_commit).performClick();
        // idle between steps lets each reply and callback run before the next request is read.
        ServerRule.idle();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_SCHOOL_CREATE_CLAZZES).contains("c3"));
        ServerRule.idle();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_ADJUST).contains("c3"));
        confirmLatestDialog();
        assertTrue(create.isFinishing());
        ServerRule.idle();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST);
    }

    @Test
    public void classInfoShowsItsPeopleTogglesFreeJoinAndAddsATeacher() throws Exception {
        TeacherClassManageActivity manage = openClassList();
        ((ListView) manage.findViewById(R.id.list_teacher_classes)).performItemClick(null, 0, 0);
        // Tapping the first row opens class info for group 71.
        TeacherClazzInfoActivity info = open(TeacherClazzInfoActivity.class, next(manage, TeacherClazzInfoActivity.class));
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL).contains("group_id=71"));
        GridView teachers = (GridView) info.findViewById(R.id.teacher_class_info_teacher_grid_view);
        // Two grid cells come from DETAIL's teacher_list and one row from its student_list.
        assertEquals(2, teachers.getAdapter().getCount());
        assertEquals(1, ((ListView) info.findViewById(R.id.student_list)).getAdapter().getCount());

        info.findViewById(R.id.student_join_status).performClick();
        // DETAIL has free_join false, so tapping the status sends the flipped value, true.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_FREE_JOIN).contains("free_join=true"));

        teachers.performItemClick(null, 1, 1);
        Intent add = next(info, TeacherListAddOrTransforActivity.class);
        // Cell 1 is the MATH slot, so the add screen gets OP_TYPE_ADD and asks for MATH teachers.
        assertEquals(TeacherListAddOrTransforActivity.OP_TYPE_ADD, add.getIntExtra("key_op_clazz_type", 0));
        // Both replies are registered before opening: the list is fetched on creation, the add is
        // sent on confirm.
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADD_TEACHER_LIST, "\"teacher_list\":[{\"teacher_id\":3003,\"teacher_name\":\"赵老师\"}]");
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_CLAZZ_ADD_TEACHER, "\"message\":\"已添加赵老师\"");
        TeacherListAddOrTransforActivity adding = open(TeacherListAddOrTransforActivity.class, add);
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_ADD_TEACHER_LIST).contains("subject=MATH"));
        ((ListView) adding.findViewById(R.id.list_teacher_classes)).performItemClick(null, 0, 0);
        adding.findViewById(R.id.btn_commite).performClick();
        confirmLatestDialog();
        String sent = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_CLAZZ_ADD_TEACHER);
        // The add carries the class, the chosen teacher 3003 and the slot's subject.
        assertTrue(sent, sent.contains("group_id=71") && sent.contains("teacher_id=3003") && sent.contains("subject=MATH"));
        assertTrue(adding.isFinishing());
        // the class info is loaded again
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL);
    }

    @Test
    public void aStudentIsRenamedGetsANewPasswordAndIsRemoved() throws Exception {
        // Opened straight from extras instead of from the class list.
        TeacherClazzInfoActivity info = open(TeacherClazzInfoActivity.class, new Intent().putExtra("key_group_id", 71L)
                .putExtra("key_clazz_name", "三年级1班").putExtra("key_clazz_type", 1));
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL);
        ((ListView) info.findViewById(R.id.student_list)).performItemClick(null, 0, 0);
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL, "\"student_name\":\"小明\"");
        StudentInfoActivity student = open(StudentInfoActivity.class, next(info, StudentInfoActivity.class));
        String asked = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL);
        // The detail request is keyed by group 71 and sid 501, the student from DETAIL.
        assertTrue(asked, asked.contains("group_id=71") && asked.contains("sid=501"));
        assertEquals("小明", ((TextView) student.findViewById(R.id.txt_student_name)).getText().toString());
        // The reply has no student_mobile, so the phone reads as unbound and the reset below opens
        // its own screen.
        assertEquals("未绑定", ((TextView) student.findViewById(R.id.txt_student_phone)).getText().toString());

        student.findViewById(R.id.rel_student_name).performClick();
        // The same name editor serves students; here its confirm sends the student name update,
        // after which the student detail is fetched again.
        com.sybelio.teacher.personal.TeacherMotifyNameActivity rename = open(com.sybelio.teacher.personal.TeacherMotifyNameActivity.class,
                next(student, com.sybelio.teacher.personal.TeacherMotifyNameActivity.class));
        ((TextView) rename.findViewById(R.id.teacher_name_edt)).setText("小红");
        rename.findViewById(R.id.teacher_common_header_right_button).performClick();
        String renamed = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_NAME_UPDATE);
        assertTrue(renamed, renamed.contains("sid=501") && renamed.contains("student_name=小红"));
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL);

        // without a bound mobile the new password is typed on its own screen
        student.findViewById(R.id.student_pwd_reset).performClick();
        StudentPwdMotifyActivity pwd = open(StudentPwdMotifyActivity.class, next(student, StudentPwdMotifyActivity.class));
        ((TextView) pwd.findViewById(R.id.student_pwd)).setText("abc123");
        ((TextView) pwd.findViewById(R.id.student_pwd_re)).setText("abc124");
        // This commit has mismatched entries; the reset read below carries abc123 from the second
        // commit.
        pwd.findViewById(R.id.btn_commite).performClick();
        ((TextView) pwd.findViewById(R.id.student_pwd_re)).setText("abc123");
        pwd.findViewById(R.id.btn_commite).performClick();
        String reset = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_PWD_RESET);
        assertTrue(reset, reset.contains("sid=501") && reset.contains("new_passwd=abc123"));
        assertTrue(pwd.isFinishing());

        student.findViewById(R.id.student_dele).performClick();
        // Deleting asks for confirmation, then sends sid 501, closes the student screen and makes
        // class info reload.
        confirmLatestDialog();
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_DELE_STUDENT).contains("sid=501"));
        assertTrue(student.isFinishing());
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLAZZ_DETAIL);
    }

    private static String errorInfo(Activity activity, int id) {
        // The error view wraps a text view, whose message this returns.
        return ((com.sybelio.teacher.view.TeacherCustomErrorInfoView) activity.findViewById(id)).getInfoView().getText().toString();
    }

    @Test
    public void aRefusedOrEmptyClassListIsToldAndATapLoadsAgain() throws Exception {
        server.refuse(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST, 500, "服务繁忙");
        TeacherClassManageActivity manage = open(TeacherClassManageActivity.class, null);
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST);
        // A refusal shows its message followed by the status in parentheses: "服务繁忙" with 500 gives
        // "服务繁忙(500)".
        assertEquals("服务繁忙(500)", errorInfo(manage, R.id.teacher_user_class_list_error_view));

        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST, "\"group_list\":[]");
        // Tapping the error view requests the list again; an empty group_list gives the no-class
        // message.
        manage.findViewById(R.id.teacher_user_class_list_error_view).performClick();
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_CLASS_LIST);
        assertEquals(manage.getString(R.string.teacher_no_clazz_), errorInfo(manage, R.id.teacher_user_class_list_error_view));
    }

    @Test
    public void anUnverifiedTrialTeacherCanNeitherCreateNorTransferAClass() throws Exception {
        // Overwrites setUp's record with is_fake true; the class list still loads.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"is_fake\":true}");
        TeacherClassManageActivity manage = openClassList();
        manage.findViewById(R.id.tv_class_create).performClick();
        ServerRule.idle();
        // Creating shows a dialog with the is_fake message instead of starting the create screen.
        assertEquals(manage.getString(R.string.primary_teacher_is_fake),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_message)).getText().toString());
        manage.findViewById(R.id.tv_class_transfer).performClick();
        // Transfer mode stays off, and no screen is started by either button.
        assertEquals(android.view.View.GONE, manage.findViewById(R.id.tv_class_next_step).getVisibility());
        assertEquals(null, shadowOf(manage).getNextStartedActivity());
    }

    @Test
    public void aStudentWithAPhoneHasThePasswordResetAfterConfirming() throws Exception {
        server.answer(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL, "\"student_name\":\"小明\",\"student_mobile\":\"13700000000\"");
        // This screen is opened with the keys student_id and group_id.
        StudentInfoActivity student = open(StudentInfoActivity.class, new Intent().putExtra("student_id", 501L).putExtra("group_id", 71L));
        server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_DETAIL);
        student.findViewById(R.id.student_pwd_reset).performClick();
        // With a bound mobile the reset starts no screen and asks for confirmation instead.
        assertEquals(null, shadowOf(student).getNextStartedActivity());
        confirmLatestDialog();
        String reset = server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_STUDENT_PWD_RESET);
        // The reset carries the student but no typed password, and the student screen stays open.
        assertTrue(reset, reset.contains("sid=501") && !reset.contains("new_passwd=abc"));
        assertFalse(student.isFinishing());
    }

    @Test
    public void aClassOfTwoSubjectsIsTransferredOnlyOnceTheSubjectIsChosen() throws Exception {
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"subject_list\":["
                + "{\"subject\":\"ENGLISH\",\"subject_name\":\"英语\"},{\"subject\":\"MATH\",\"subject_name\":\"数学\"}]}");
        // A class detail with both subjects, parsed with the app's Gson and passed as
        // key_clazz_detail.
        com.sybelio.teacher.bean.TeacherClassDetail detail = com.sybelio.utils.JsonUtils.getGson().fromJson("{\"group_id\":71,\"subject_list\":["
                + "{\"subject\":\"ENGLISH\",\"subject_name\":\"英语\"},{\"subject\":\"MATH\",\"subject_name\":\"数学\"}]}",
                com.sybelio.teacher.bean.TeacherClassDetail.class);
        TeacherListAddOrTransforActivity transfer = open(TeacherListAddOrTransforActivity.class, new Intent().putExtra("key_group_id", 71L)
                .putExtra("key_clazz_name", "三年级1班").putExtra("key_op_clazz_type", 1).putExtra("key_clazz_detail", detail));
        // Until a subject is chosen the screen shows this prompt instead of a teacher list.
        assertEquals("请先选择转出学科", errorInfo(transfer, R.id.teacher_add_transfor_error_view));

        ArrayList<android.view.View> chips = new ArrayList<android.view.View>();
        // Collects the views inside the subject selector whose text matches "数学"; the first one is
        // clicked.
        transfer.findViewById(R.id.primary_select_subject).findViewsWithText(chips, "数学", android.view.View.FIND_VIEWS_WITH_TEXT);
        chips.get(0).performClick();
        // Only after the subject is chosen is the teacher list requested, for MATH.
        assertTrue(server.next(ApiEndpoint.TEACHER_API_REQUEST_POST_JUNIOR_TEACHER_TRANSFER_TEACHER_LIST).contains("subject=MATH"));
    }
}
