/*
 * Drives the phone-binding screen against a local test server and checks where a signed-in teacher
 * goes next. The shared bind helper starts the server, saves the teacher JSON, queues answers for
 * the bind call and the class list, fills phone and code, taps submit and checks that both values
 * reached the server. Each test then waits for the activity to finish and reads the started
 * intent. Which screen that intent names depends only on the fields of the saved teacher. tearDown
 * relies on bind having run, since it uses the controller and server that bind creates.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.bean.TeacherInfoData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Binding a phone after signing in: the bound number is kept masked, and the next screen depends
 * on whether the profile and classes are complete.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherBindPhoneActivityTest {

    private TestServer net;
    private ActivityController<TeacherBindPhoneActivity> controller;

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        net.shutdown();
    }

    /**
     * Answers are queued before the activity is built, so any request made during setup or after
     * the click finds a reply ready.
     */
    private TeacherBindPhoneActivity bind(String teacherJson) throws Exception {
        net = new TestServer().start();
        SignedInTeacher.save(teacherJson);
        net.answer("/v1/teacher/bindmobile/mobile/change.vpage", "{\"result\":\"success\"}");
        net.answer("/v1/teacher/junior/class/list.vpage", "{\"result\":\"success\",\"group_list\":[]}");
        controller = Robolectric.buildActivity(TeacherBindPhoneActivity.class).setup();
        TeacherBindPhoneActivity activity = controller.get();
        ((TextView) activity.findViewById(R.id.edit_phone)).setText("13812345678");
        ((TextView) activity.findViewById(R.id.edit_vertify_code)).setText("5678");
        activity.findViewById(R.id.btn_commite).performClick();
        String body = net.next("/v1/teacher/bindmobile/mobile/change.vpage").getBody().readUtf8();
        // The assertion message is the body itself, so a failure shows what was actually sent.
        assertTrue(body, body.contains("13812345678") && body.contains("5678"));
        return activity;
    }

    @Test
    public void aTeacherWithoutSchoolCompletesTheProfileNext() throws Exception {
        final TeacherBindPhoneActivity activity = bind("{\"user_id\":1001}");
        TestServer.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherRegisterCompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        // Of the eleven digits only the first three and the last two are kept: 13812345678 becomes
        // 138, six stars, then 78.
        assertEquals("138******78", TeacherInfoData.getInstance().getTeacherInfoItem().user_mobile);
    }

    @Test
    public void aTeacherWithASchoolButNoClassCreatesOne() throws Exception {
        final TeacherBindPhoneActivity activity = bind("{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"school_id\":3003}");
        // This saved teacher has a school, so the class list is fetched. With an empty group_list
        // the teacher is sent on to create a class for school 3003.
        net.next("/v1/teacher/junior/class/list.vpage");
        TestServer.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherCreateClassActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3003", next.getStringExtra("school_id"));
    }
}
