/*
 * Tests the registration form through its phone, code and password fields, its action button and
 * its code button. setUp saves a signed-in teacher and builds the activity before each test. A
 * successful register reply must store the new user id and session key in preferences and open
 * profile completion. A refused reply, or a form that fails the local checks, must leave the
 * screen open. The code button opens the picture check only for an eleven-digit phone, and event
 * 1087 from that check starts a countdown shown on the button.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;
import com.sybelio.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The registration form: phone, code and password go to the server, and a registered teacher
 * moves on to completing the profile; the code button opens the picture check and counts down.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherRegisterBaseInfoActivityTest {

    private TestServer net;
    private ActivityController<TeacherRegisterBaseInfoActivity> controller;
    private TeacherRegisterBaseInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        net = new TestServer().start();
        SignedInTeacher.save("{\"user_id\":1001}");
        controller = Robolectric.buildActivity(TeacherRegisterBaseInfoActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() throws Exception {
        controller.destroy();
        net.shutdown();
    }

    /**
     * Sets the three fields directly; whether the action button is enabled follows from their
     * contents.
     */
    private void fill(String phone, String code, String password) {
        activity.phoneInput.setText(phone);
        activity.identifyInput.setText(code);
        activity.passwordInput.setText(password);
    }

    @Test
    public void aRegisteredTeacherIsSignedInAndCompletesTheProfile() throws Exception {
        // The reply gives user 2002 and its own session key, distinct from the saved teacher 1001,
        // so the stored values can be traced to the reply.
        net.answer("/v1/teacher/register/user.vpage", "{\"result\":\"success\",\"user_id\":2002,\"session_key\":\"sk2\"}");
        fill("13812345678", "1234", "abc123");
        assertTrue(activity.actionButton.isEnabled());
        activity.actionButton.performClick();

        RecordedRequest sent = net.next("/v1/teacher/register/user.vpage");
        String body = sent.getBody().readUtf8();
        assertTrue(body, body.contains("user_code=13812345678") && body.contains("verify_code=1234")
                && body.contains("user_password=abc123"));
        // An empty inviter is left out of the form, and the session of the previously saved
        // teacher is not sent with the registration.
        assertFalse("no empty inviter and no old session", body.contains("inviter_id") || body.contains("session_key"));
        TestServer.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherRegisterCompleteInfoActivity.class.getName(), next.getComponent().getClassName());
        // Both values come from the register reply and are written to the shared_preferences_set
        // file.
        assertEquals("2002", PreferenceUtil.getString("shared_preferences_set", "login_user_id", ""));
        assertEquals("sk2", PreferenceUtil.getString("shared_preferences_set", "login_session_key", ""));
    }

    @Test
    public void aRefusedRegistrationKeepsTheForm() throws Exception {
        // Any result other than success counts as a refusal, here "400".
        net.answer("/v1/teacher/register/user.vpage", "{\"result\":\"400\",\"message\":\"验证码错误\"}");
        fill("13812345678", "1234", "abc123");
        activity.actionButton.performClick();
        net.next("/v1/teacher/register/user.vpage");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void thePasswordIsMasked() {
        assertTrue(activity.passwordInput.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        // A password over 16 characters and a malformed phone are refused on the spot.
        fill("12345", "1234", "abc123");
        // A five-digit phone is refused before anything is sent.
        activity.actionButton.performClick();
        fill("13812345678", "1234", "");
        // An empty password disables the button outright.
        assertFalse(activity.actionButton.isEnabled());
        // Removes any input filters so that a 17-character password can be typed at all; the check
        // on submit is then what refuses it.
        activity.passwordInput.setFilters(new android.text.InputFilter[0]);
        activity.passwordInput.setText("12345678901234567");
        activity.actionButton.performClick();
        // None of the three attempts reached the server.
        assertEquals(0, net.server.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void theCodeButtonOpensThePictureCheckAndCountsDownOnceTheCodeIsSent() throws Exception {
        // Seven digits is too short, so no picture check opens.
        activity.phoneInput.setText("1381234");
        activity.getIdentifyButton.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.phoneInput.setText("13812345678");
        activity.getIdentifyButton.performClick();
        Intent captcha = shadowOf(activity).getNextStartedActivity();
        assertEquals(TeacherPictureCaptchaActivity.class.getName(), captcha.getComponent().getClassName());
        assertEquals("13812345678", captcha.getStringExtra("phone"));
        // This is the same path the picture-check test uses to send register codes.
        assertEquals("v2/user/teacher/register/verifycode/get.vpage", captcha.getStringExtra("requestUrl"));

        // The ticks come from a timer thread: on a busy machine more than one may be waiting.
        final List<String> shown = new ArrayList<String>();
        activity.getIdentifyButton.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        // Dispatches the event the picture check raises once a code has been sent.
        EventCenter.dispatch(new EventCenter.Event(1087));
        TestServer.waitFor(() -> !shown.isEmpty());
        // Only the first change is checked, because the count starts at 59 seconds and later ticks
        // may already be in the list.
        assertEquals("59秒后重试", shown.get(0));
        assertFalse(activity.getIdentifyButton.isEnabled());
        // A second code while counting down does not start a second timer.
        int left = activity.countdownSeconds;
        EventCenter.dispatch(new EventCenter.Event(1087));
        assertEquals(left, activity.countdownSeconds);
    }
}
