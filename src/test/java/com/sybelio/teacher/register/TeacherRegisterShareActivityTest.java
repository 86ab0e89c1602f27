/*
 * Drives the last registration page under Robolectric against a local TestServer. setUp saves a
 * signed-in teacher record, gives the share-info request a canned answer and marks the user logged
 * out. The test then builds the activity with a real_name extra and checks four things: the title,
 * the span around the teacher number, the start of TeacherShareActivity, and how two dispatched
 * EventCenter events decide whether the page finishes and sets the login flag. tearDown destroys
 * the controller before shutting the server down, so the test has to assign controller.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.module.share.TeacherShareActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The last registration page: it names the teacher, shows the teacher number to pass on, opens
 * sharing, and a finished share ends registration signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherRegisterShareActivityTest {

    /**
     * Started fresh in every setUp and shut down in tearDown, so each test gets its own server.
     */
    private TestServer net;
    private ActivityController<TeacherRegisterShareActivity> controller;

    @Before
    public void setUp() throws Exception {
        net = new TestServer().start();
        // The saved user_id 12345678 is the number the tip text must show. The title instead uses
        // the real_name extra from the intent, not the real_name saved here.
        SignedInTeacher.save("{\"user_id\":12345678,\"real_name\":\"王芳\"}");
        // The answer has to be in place before the activity is built, because the page asks for
        // its share info while it starts.
        net.answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\",\"share_clazz_config\":{\"title\":\"加入班级\"}}");
        // Starting logged out lets the final assertion show that the finished share is what sets
        // the flag.
        LoginManager.setLoggedIn(false);
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        net.shutdown();
    }

    @Test
    public void aFinishedShareEndsRegistrationSignedIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherRegisterShareActivity.class)
                .putExtra("real_name", "李明");
        controller = Robolectric.buildActivity(TeacherRegisterShareActivity.class, intent).setup();
        TeacherRegisterShareActivity activity = controller.get();
        assertEquals("李明老师，恭喜您完成注册",
                ((TextView) activity.findViewById(R.id.teacher_guide_tx_finish_alert_title)).getText().toString());
        SpannableString tip = new SpannableString(
                ((TextView) activity.findViewById(R.id.teacher_guide_tx_finish_alert)).getText());
        // Takes the first TextAppearanceSpan in the tip and checks that the characters it covers
        // are exactly the user_id digits. This proves the styling marks the number and nothing
        // around it.
        TextAppearanceSpan span = tip.getSpans(0, tip.length(), TextAppearanceSpan.class)[0];
        assertEquals("12345678", tip.subSequence(tip.getSpanStart(span), tip.getSpanEnd(span)).toString());

        activity.findViewById(R.id.teacher_guide_tx_share_alert).performClick();
        // getNextStartedActivity reads the intent the shadow recorded for the click; the share
        // page itself is not run.
        assertEquals(TeacherShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A cancelled share leaves the page open; a finished one closes it.
        EventCenter.dispatch(new EventCenter.Event(1088));
        assertFalse(activity.isFinishing());
        // This payload carries result true and a channel. After it the activity reports finishing
        // and the shared login flag is set.
        EventCenter.dispatch(new EventCenter.Event(1046, new JSONObject().put("result", true).put("channel", "qq")));
        assertTrue(activity.isFinishing());
        assertTrue(LoginManager.isLoggedIn());
    }
}
