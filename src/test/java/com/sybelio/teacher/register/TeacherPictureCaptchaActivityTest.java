/*
 * Tests the picture-code dialog, which is opened with a request path and a phone number. setUp
 * registers a listener for event 1087 that stores the event's data, and tearDown removes it so a
 * later test cannot see it. Each test reads the captcha token first, queues the server reply,
 * types a code and taps confirm, then inspects the recorded request. A success reply must finish
 * the screen and raise the event. An error reply must clear the input, load a new token and leave
 * the event unraised.
 */
package com.sybelio.teacher.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.homework.SignedInTeacher;

import java.net.URLDecoder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The picture check before a code is sent: the typed picture code goes with the phone to the
 * path the caller named, and a sent code starts the caller's countdown (event 1087).
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherPictureCaptchaActivityTest {

    /**
     * Given without a leading slash; the tests add one when queuing and matching requests.
     */
    private static final String PATH = "v2/user/teacher/register/verifycode/get.vpage";
    private TestServer net;
    private ActivityController<TeacherPictureCaptchaActivity> controller;
    /**
     * Stays null until event 1087 arrives, so null means no countdown was started.
     */
    private Object sent;
    private final EventCenter.EventListener listener = new EventCenter.EventListener() {
        @Override
        public void onEvent(EventCenter.Event event) {
            sent = event.data;
        }
    };

    @Before
    public void setUp() throws Exception {
        net = new TestServer().start();
        SignedInTeacher.save("{\"user_id\":1001}");
        EventCenter.register(1087, listener);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TeacherPictureCaptchaActivity.class)
                .putExtra("requestUrl", PATH).putExtra("phone", "13812345678");
        controller = Robolectric.buildActivity(TeacherPictureCaptchaActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        EventCenter.unregister(1087, listener);
        controller.destroy();
        net.shutdown();
    }

    @Test
    public void aSentCodeClosesTheCheckAndStartsTheCountdown() throws Exception {
        final TeacherPictureCaptchaActivity activity = controller.get();
        // Read before submitting, because a refused code replaces the token with a new one.
        String token = activity.captchaHelper.getToken();
        net.answer("/" + PATH, "{\"result\":\"success\",\"message\":\"已发送\"}");
        ((TextView) activity.findViewById(R.id.captcha_input_text)).setText("ab12");
        activity.findViewById(R.id.teacher_captcha_positive_button).performClick();

        String body = URLDecoder.decode(net.next("/" + PATH).getBody().readUtf8(), "UTF-8");
        // The phone goes as user_code, together with the typed code and the token of the picture
        // on screen.
        assertTrue(body, body.contains("user_code=13812345678") && body.contains("captchaCode=ab12")
                && body.contains("captchaToken=" + token));
        TestServer.waitFor(() -> activity.isFinishing());
        assertTrue(sent != null);
    }

    @Test
    public void aWrongCodeGetsANewPicture() throws Exception {
        final TeacherPictureCaptchaActivity activity = controller.get();
        String token = activity.captchaHelper.getToken();
        net.answer("/" + PATH, "{\"result\":\"400\",\"message\":\"验证码错误\"}");
        final TextView input = (TextView) activity.findViewById(R.id.captcha_input_text);
        input.setText("zz99");
        activity.findViewById(R.id.teacher_captcha_positive_button).performClick();
        net.next("/" + PATH);
        // The cleared input shows that the refusal has been handled, so the token comparison after
        // it sees the new picture.
        TestServer.waitFor(() -> input.getText().length() == 0);
        assertFalse(token.equals(activity.captchaHelper.getToken()));
        assertFalse(activity.isFinishing());
        assertEquals(null, sent);
    }
}
