/*
 * Tests profile completion with a queued reply holding two school levels, primary with English and
 * maths and middle with English only, plus a success reply for saving. The level radio buttons are
 * built from the level reply, and checking one fills the subject group from that level's subjects.
 * The school comes back as an activity result from the nearby-school picker, and submit is enabled
 * only once level, subject and school are all set. Submit opens a confirm dialog whose positive
 * button sends the profile. After that the activity opens class creation, and the profile data
 * holds the chosen subject and school type.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.bean.SchoolItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.register.schoolselect.SchoolSelectContract;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Completing the profile: levels come from the server, a level offers its subjects, the school
 * comes back from the school picker, and the saved profile leads on to class creation.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherRegisterCompleteInfoActivityTest {

    private TestServer net;
    private ActivityController<TeacherRegisterCompleteInfoActivity> controller;

    @Before
    public void setUp() throws Exception {
        net = new TestServer().start();
        SignedInTeacher.save("{\"user_id\":1001,\"real_name\":\"王芳\"}");
        // Level 1 maps to primary school and level 2 to middle school. The tests rely on the first
        // having two subjects and the second having one.
        net.answer("/v1/teacher/schoollevels.vpage", "{\"result\":\"success\",\"school_level\":["
                + "{\"school_level_id\":1,\"school_level_name\":\"JUNIOR\",\"school_level_desc\":\"小学\","
                + "\"subjects\":[{\"subject_name\":\"ENGLISH\",\"subject_desc\":\"英语\"},{\"subject_name\":\"MATH\",\"subject_desc\":\"数学\"}]},"
                + "{\"school_level_id\":2,\"school_level_name\":\"MIDDLE\",\"school_level_desc\":\"初中\","
                + "\"subjects\":[{\"subject_name\":\"ENGLISH\",\"subject_desc\":\"英语\"}]}]}");
        net.answer("/v1/teacher/register/complete/info.vpage", "{\"result\":\"success\"}");
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        net.shutdown();
    }

    @Test
    public void theSavedProfileLeadsToClassCreationAtTheChosenSchool() throws Exception {
        controller = Robolectric.buildActivity(TeacherRegisterCompleteInfoActivity.class).setup();
        final TeacherRegisterCompleteInfoActivity activity = controller.get();
        final RadioGroup levels = (RadioGroup) activity.findViewById(R.id.teacher_complete_info_type_radio_group);
        RadioGroup subjects = (RadioGroup) activity.findViewById(R.id.teacher_complete_info_subject_radio_group);
        TextView submit = (TextView) activity.findViewById(R.id.teacher_complete_info_btn_action);
        // The levels arrive asynchronously, so the test waits until both buttons exist.
        TestServer.waitFor(() -> levels.getChildCount() == 2);
        assertEquals("初中", ((RadioButton) levels.getChildAt(1)).getText().toString());

        ((RadioButton) levels.getChildAt(0)).setChecked(true);
        // Checking the primary level fills the subject group with its two subjects, English and
        // then maths.
        assertEquals(2, subjects.getChildCount());
        ((RadioButton) subjects.getChildAt(1)).setChecked(true);
        // A level and a subject alone are not enough to submit.
        assertFalse("no school yet", submit.isEnabled());

        activity.findViewById(R.id.teacher_complete_info_school_tx).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TeacherRegisterNearSchoolActivity.class.getName(), picker.intent.getComponent().getClassName());
        // The picker receives the school type PRIMARY_SCHOOL and the id 1 of the checked level,
        // under the key school_leve.
        assertEquals("PRIMARY_SCHOOL", picker.intent.getStringExtra("ktwelve"));
        assertEquals(1, picker.intent.getIntExtra("school_leve", 0));
        SchoolItem school = new SchoolItem();
        school.setSchool_id("3003");
        school.setSchool_name("实验小学");
        // Delivers the picker's result as if a school had been chosen, which sets the label and
        // enables submit.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("school", school));
        assertEquals("实验小学", ((TextView) activity.findViewById(R.id.teacher_complete_info_school_tx)).getText().toString());
        assertTrue(submit.isEnabled());

        submit.performClick();
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // The only request so far is the level list, so showing the confirm dialog has sent
        // nothing.
        assertEquals(0, net.server.getRequestCount() - 1);
        confirm.findViewById(R.id.base_dialog_positive_button).performClick();
        RecordedRequest sent = net.next("/v1/teacher/register/complete/info.vpage");
        String body = sent.getBody().readUtf8();
        // The saved teacher's name goes as teacher_name, together with the chosen school, the
        // maths subject and the primary school type.
        assertTrue(body, body.contains("school_id=3003") && body.contains("subject=MATH")
                && body.contains("ktwelve=PRIMARY_SCHOOL") && body.contains("teacher_name="));
        TestServer.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCreateClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3003", next.getStringExtra("school_id"));
        // After saving, the shared profile holds the chosen subject and school type.
        assertEquals("MATH", TeacherInfoData.getInstance().getTeacherInfoItem().subject);
        assertEquals("PRIMARY_SCHOOL", TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve);
    }

    @Test
    public void anotherLevelClearsTheSubjectAndSchool() throws Exception {
        controller = Robolectric.buildActivity(TeacherRegisterCompleteInfoActivity.class).setup();
        final TeacherRegisterCompleteInfoActivity activity = controller.get();
        final RadioGroup levels = (RadioGroup) activity.findViewById(R.id.teacher_complete_info_type_radio_group);
        RadioGroup subjects = (RadioGroup) activity.findViewById(R.id.teacher_complete_info_subject_radio_group);
        TestServer.waitFor(() -> levels.getChildCount() == 2);
        // The presenter is read directly to check what the level change cleared.
        SchoolSelectContract.SchoolSelectPresenter presenter = (SchoolSelectContract.SchoolSelectPresenter) activity.presenter;
        ((RadioButton) levels.getChildAt(0)).setChecked(true);
        ((RadioButton) subjects.getChildAt(0)).setChecked(true);
        assertEquals("ENGLISH", presenter.getSubject().subjectName);

        ((RadioButton) levels.getChildAt(1)).setChecked(true);
        // Switching to the middle level replaces the subjects with its single subject and drops
        // the subject and school already chosen.
        assertEquals("MIDDLE", presenter.getSchoolLevel().levelName);
        assertEquals(null, presenter.getSubject());
        assertEquals(null, presenter.getSchool());
        assertEquals(1, subjects.getChildCount());
        // Without a school the picker is not skipped: the submit is refused before any request.
        presenter.checkAndConfirm();
        // Still only the level-list request was made: with no school, the check refuses before
        // confirming or sending.
        assertEquals(1, net.server.getRequestCount());
    }
}
