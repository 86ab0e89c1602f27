/*
 * Drives the teacher help screens under Robolectric, with a TestServer and a stored primary-school
 * teacher 1001 whose record carries a service agent. One test shows the agent and dials after the
 * confirm dialog. Another opens the online customer service and plays the calls its web page makes
 * into the fragment. It then follows the rating dialogs to the evaluate request. A third opens the
 * agent screen for a record without an agent. Each test assigns controller, which tearDown always
 * destroys.
 */
package com.sybelio.teacher.personal.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.PreferenceUtil;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Help: the teacher's own service agent, and the online customer service with its rating. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    private TestServer server;
    /**
     * Must be set by every test, since tearDown destroys it without a null check.
     */
    private ActivityController<? extends Activity> controller;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start();
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        // The agent inside the teacher record supplies the name, number and avatar the service
        // screen shows.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\",\"teacher_agent\":"
                + "{\"userId\":9,\"userName\":\"李专员\",\"mobile\":\"13600000000\",\"avatar\":\"http://localhost/a.png\"}}");
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop().destroy();
        server.server.shutdown();
    }

    @Test
    public void theAgentIsShownAndCalledAfterConfirming() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        controller = Robolectric.buildActivity(TeacherServiceActivity.class).setup();
        TeacherServiceActivity service = (TeacherServiceActivity) controller.get();
        assertEquals("李专员", ((TextView) service.findViewById(R.id.server_name)).getText().toString());
        // The number is shown after a mobile-number prefix. The dial intent carries it as a tel:
        // address once the dialog is confirmed.
        assertEquals("手机号:13600000000", ((TextView) service.findViewById(R.id.server_id)).getText().toString());
        service.findViewById(R.id.server_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive_button).performClick();
        Intent dial = shadowOf(service).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000000", dial.getDataString());
    }

    @Test
    public void leavingTheOnlineServiceAfterAChatAsksForARatingAndSendsIt() throws Exception {
        controller = Robolectric.buildActivity(TeacherCustomerServiceActivity.class,
                new Intent().putExtra(TeacherCustomerServiceActivity.EXTRA_SERVICE_PARAMS, "{\"from\":\"help\"}")).setup();
        TeacherCustomerServiceActivity activity = (TeacherCustomerServiceActivity) controller.get();
        TeacherCustomerServiceFragment page = activity.fragment;
        // The fragment loads the mock server's online service page by POST and passes the screen's
        // extra on unchanged as its parameters. The assert message shows the actual URL on
        // failure.
        assertTrue(page.getArguments().getString("key_load_url"), page.getArguments().getString("key_load_url").startsWith(server.server.url("/redirector/onlinecsm.vpage").toString()));
        assertEquals("{\"from\":\"help\"}", page.getArguments().getString("key_load_params"));
        assertTrue(page.getArguments().getBoolean("key_is_post"));

        // what the page tells once the teacher has written and the session is known
        page.isCanShowDialog();
        // The session id so-7 given here is the soid later sent with the rating.
        page.getParameterFromCustomService("so-7", "一小", "三年级1班");
        // Header item 0 is back. After a chat it asks whether the question was solved instead of
        // finishing.
        page.onHeaderClick(0);
        assertFalse(activity.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // Answering solved opens the rating dialog, where the first satisfaction item is picked
        // and committed.
        ask.findViewById(R.id.txt_question_solve).performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        ((GridView) rate.findViewById(R.id.grid_satisfation)).performItemClick(null, 0, 0);
        rate.findViewById(R.id.satisfation_commit).performClick();

        // The rating goes to the evaluate page with soid=so-7 in its path.
        RecordedRequest evaluate = server.server.takeRequest();
        assertTrue(evaluate.getPath(), evaluate.getPath().startsWith("/redirector/onlinecsm/evaluate.vpage") && evaluate.getPath().contains("soid=so-7"));
        // The screen finishes once the rating is sent; waitFor allows for that happening later.
        TestServer.waitFor(activity::isFinishing);
    }

    @Test
    public void aTeacherWithoutAnAgentStillGetsTheServiceScreen() throws Exception {
        // Overwrites the setUp record with one lacking teacher_agent; the screen still opens and
        // the name label stays empty.
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"PRIMARY_SCHOOL\"}");
        controller = Robolectric.buildActivity(TeacherServiceActivity.class).setup();
        TeacherServiceActivity service = (TeacherServiceActivity) controller.get();
        assertEquals("", ((TextView) service.findViewById(R.id.server_name)).getText().toString());
    }
}
