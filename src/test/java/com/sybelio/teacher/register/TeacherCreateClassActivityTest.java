/*
 * Robolectric tests of TeacherCreateClassActivity against a TestServer that is started fresh for
 * each test. setUp stores a signed-in teacher and stubs the class-list, create and adjust
 * endpoints. open() starts the activity with school and flow extras. It checks the parameters of
 * the class-list request and waits until the grid holds all nine stubbed classes. The tests then
 * tap classes and the commit button, read the recorded create and adjust bodies, and check the
 * dialogs, the selection limit and the screen started next.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.register.classselect.ClassSelectPresenter;

import java.net.URLDecoder;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Class creation after registration: the school's grades and classes come from the server, the
 * chosen classes are saved, adjusted and the teacher goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherCreateClassActivityTest {

    /**
     * The mock web server: answer() stubs a path, next() returns the recorded request for it, and
     * server counts the requests.
     */
    private TestServer net;
    private ActivityController<TeacherCreateClassActivity> controller;

    @Before
    public void setUp() throws Exception {
        net = new TestServer().start();
        // The teacher profile is stored before any activity is built.
        SignedInTeacher.save("{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"school_id\":3003,"
                + "\"subject_list\":[{\"subject\":\"ENGLISH\"}]}");
        // Builds one grade (clazz_level 1) whose clazz_list is filled with nine classes by the
        // loop below.
        StringBuilder grades = new StringBuilder("{\"result\":\"success\",\"clazz_level_list\":[{\"clazz_level\":1,"
                + "\"clazz_level_name\":\"一年级\",\"clazz_list\":[");
        for (int i = 1; i <= 9; i++) {
            // The comma is skipped before the first entry. For i = 1 this appends
            // {"clazz_id":"c1","clazz_name":"1班",...}, and i = 9 gives c9.
            grades.append(i == 1 ? "" : ",").append("{\"clazz_id\":\"c").append(i).append("\",\"clazz_name\":\"")
                    .append(i).append("班\",\"clazz_type\":1,\"clazz_level\":1}");
        }
        // The trailing "]}]}" closes the clazz_list, the grade object, clazz_level_list and the
        // root object.
        net.answer("/v1/teacher/junior/school/class/list.vpage", grades.append("]}]}").toString());
        // No new classes come back and c1 is listed to adjust, so a commit goes straight on to the
        // adjust call.
        net.answer("/v1/teacher/junior/school/create/clazzes.vpage", "{\"result\":\"success\",\"newClazzs\":[],\"adjustClazzs\":[\"c1\"]}");
        net.answer("/v1/teacher/junior/clazz/adjust.vpage", "{\"result\":\"success\"}");
    }

    @After
    public void tearDown() throws Exception {
        // The activity is destroyed before the server shuts down.
        controller.destroy();
        net.shutdown();
    }

    private TeacherCreateClassActivity open() throws Exception {
        return open(new Intent());
    }

    private TeacherCreateClassActivity open(Intent extras) throws Exception {
        // putExtras runs last, so a test's extras are added to these defaults and replace any key
        // they share with them.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherCreateClassActivity.class)
                .putExtra("school_id", "3003").putExtra("if_blocked", true).putExtra("from", "注册").putExtras(extras);
        controller = Robolectric.buildActivity(TeacherCreateClassActivity.class, intent).setup();
        TeacherCreateClassActivity activity = controller.get();
        String body = net.next("/v1/teacher/junior/school/class/list.vpage").getBody().readUtf8();
        // The class-list request must name school 3003 and class type 1, and the body is printed
        // if the check fails.
        assertTrue(body, body.contains("school_id=3003") && body.contains("clazz_type=1"));
        final GridView classes = (GridView) activity.findViewById(R.id.class_list);
        // Rows load after the reply, so the test polls until the adapter holds all nine classes
        // before going on.
        TestServer.waitFor(() -> classes.getAdapter() != null && classes.getAdapter().getCount() == 9);
        return activity;
    }

    @Test
    public void theChosenClassesAreSavedAndTheTeacherGoesOnToTheMainScreen() throws Exception {
        final TeacherCreateClassActivity activity = open();
        GridView classes = (GridView) activity.findViewById(R.id.class_list);
        // Tapping the first class (c1) adds it to the chosen-classes grid.
        classes.performItemClick(null, 0, 0);
        assertEquals(1, ((GridView) activity.findViewById(R.id.sele_class_gridview)).getAdapter().getCount());

        activity.findViewById(R.id.lin_add_commit).performClick();
        // The body is URL-decoded, because the JSON it carries arrives form-encoded.
        String saved = URLDecoder.decode(net.next("/v1/teacher/junior/school/create/clazzes.vpage").getBody().readUtf8(), "UTF-8");
        assertTrue(saved, saved.contains("\"clazzLevel\":1") && saved.contains("c1"));
        String adjusted = URLDecoder.decode(net.next("/v1/teacher/junior/clazz/adjust.vpage").getBody().readUtf8(), "UTF-8");
        // The adjust request carries the adjustClazzs list that came back from create.
        assertTrue(adjusted, adjusted.contains("\"adjustClazzs\":[\"c1\"]"));
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), main.getComponent().getClassName());
        // The if_blocked flag passed in goes on to the main screen, and need_share_clazz is set as
        // well.
        assertTrue(main.getBooleanExtra("if_blocked", false) && main.getBooleanExtra("need_share_clazz", false));
        assertTrue(LoginManager.isLoggedIn());
    }

    @Test
    public void closingTheLastJoinDialogStillSubmitsTheClasses() throws Exception {
        // Replaces the create reply with a new class c1 that holds one group and one student, so a
        // join dialog appears after the commit.
        net.answer("/v1/teacher/junior/school/create/clazzes.vpage", "{\"result\":\"success\",\"newClazzs\":[{\"clazzId\":\"c1\","
                + "\"name\":\"1班\",\"groups\":[{\"groupId\":\"g1\",\"students\":[{\"name\":\"小明\"}]}]}],\"adjustClazzs\":[\"c1\"]}");
        TeacherCreateClassActivity activity = open();
        ((GridView) activity.findViewById(R.id.class_list)).performItemClick(null, 0, 0);
        activity.findViewById(R.id.lin_add_commit).performClick();
        net.next("/v1/teacher/junior/school/create/clazzes.vpage");
        android.app.Dialog join = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Closing that dialog still leads to the adjust request below.
        join.findViewById(R.id.create_class_close).performClick();
        String adjusted = URLDecoder.decode(net.next("/v1/teacher/junior/clazz/adjust.vpage").getBody().readUtf8(), "UTF-8");
        assertTrue(adjusted, adjusted.contains("\"adjustClazzs\":[\"c1\"]"));
    }

    @Test
    public void atMostEightClassesAreTaughtAndNothingIsSentWithoutOne() throws Exception {
        TeacherCreateClassActivity activity = open();
        // Commit is pressed with no class chosen, so this sends nothing, as the request count at
        // the end shows.
        activity.findViewById(R.id.lin_add_commit).performClick();
        GridView classes = (GridView) activity.findViewById(R.id.class_list);
        for (int i = 0; i < 9; i++) {
            classes.performItemClick(null, i, i);
        }
        // Nine taps are made but the chosen grid stops at MAX_SELECTED_CLAZZ, and the ninth class
        // is left unticked.
        assertEquals(ClassSelectPresenter.MAX_SELECTED_CLAZZ,
                ((GridView) activity.findViewById(R.id.sele_class_gridview)).getAdapter().getCount());
        assertEquals(false, ((TeacherClassDetail) classes.getAdapter().getItem(8)).sele);
        // Tapping a chosen class again lets it go.
        classes.performItemClick(null, 0, 0);
        // After the tap on class 0 lets it go, 7 remain, which is one fewer than the limit.
        assertEquals(7, ((GridView) activity.findViewById(R.id.sele_class_gridview)).getAdapter().getCount());
        // The one request is the class-list load from open(). Neither the empty commit nor any tap
        // reached the server.
        assertEquals(1, net.server.getRequestCount());
    }

    @Test
    public void aClassAlreadyTaughtIsOnlyLetGoAfterConfirming() throws Exception {
        // c2 comes in as already taught, so the chosen grid starts with one class.
        TeacherCreateClassActivity activity = open(new Intent().putExtra(TeacherCreateClassActivity.CLAZZES_LIST,
                "{\"group_list\":[{\"clazz_id\":\"c2\",\"clazz_name\":\"2班\",\"clazz_type\":1,\"clazz_level\":1}]}"));
        GridView chosen = (GridView) activity.findViewById(R.id.sele_class_gridview);
        assertEquals(1, chosen.getAdapter().getCount());
        GridView classes = (GridView) activity.findViewById(R.id.class_list);
        classes.performItemClick(null, 1, 1);
        // Tapping c2 (position 1) does not remove it at once. A dialog asks for confirmation
        // first.
        assertEquals(1, chosen.getAdapter().getCount());
        android.app.Dialog quit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("不再任教此班级？", ((android.widget.TextView) quit.findViewById(R.id.base_dialog_message)).getText().toString());
        // The negative button is the one that confirms letting the class go, and the chosen grid
        // empties.
        quit.findViewById(R.id.base_dialog_negative_button).performClick();
        assertEquals(0, chosen.getAdapter().getCount());
    }

    @Test
    public void aClassTaughtInAnotherGradeTicksNoClassWhoseIdItContains() throws Exception {
        // c12 is in grade 2, and its id contains "c1".
        TeacherCreateClassActivity activity = open(new Intent().putExtra(TeacherCreateClassActivity.CLAZZES_LIST,
                "{\"group_list\":[{\"clazz_id\":\"c12\",\"clazz_name\":\"2班\",\"clazz_type\":1,\"clazz_level\":2}]}"));
        GridView classes = (GridView) activity.findViewById(R.id.class_list);
        // The grade-1 class c1 stays unticked, yet c12 is still counted among the chosen classes.
        assertEquals(false, ((TeacherClassDetail) classes.getAdapter().getItem(0)).sele);
        assertEquals(1, ((GridView) activity.findViewById(R.id.sele_class_gridview)).getAdapter().getCount());
    }
}
