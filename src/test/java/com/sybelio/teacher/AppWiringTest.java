/*
 * Boots the real application under Robolectric against a local TestServer and checks what
 * MyApplication's start wires up. The tests cover the update check request and its dialog, a new
 * proxy policy request after an environment switch, the log reporter's settings, and the oral
 * result screen opening a page through the webview service. Setup gives every test a logged-in
 * teacher with id 1001 and canned answers for the upgrade and share-info paths. Teardown releases
 * the oral session singleton.
 */
package com.sybelio.teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.sybelio.config.LogPaths;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.update.manager.UpdateManager;
import com.sybelio.download.update.manager.UpdateVersionService;
import com.sybelio.library.oralcommunication.R;
import com.sybelio.library.oralcommunication.bean.OralMainDoInfo;
import com.sybelio.library.oralcommunication.manager.OralSession;
import com.sybelio.library.oralcommunication.ui.OralResultActivity;
import com.sybelio.logupload.LogReporter;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.dialog.CustomAlertDialog;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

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
import org.robolectric.shadows.ShadowLooper;

/**
 * What MyApplication's start hands on: the update check's identity, the teacher update dialogs and
 * the in-front notice, the proxy policy, the log address and the "webview" service.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWiringTest {

    private TestServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The upgrade answer reports need_update with update_type 1 and version 2.0. The
        // share-info answer supplies a class-sharing config.
        server = new TestServer().start().answer("/client/appupgrade.api", "{\"result\":\"success\",\"need_update\":true,"
                + "\"update_type\":1,\"version\":\"2.0\",\"description\":\"新增配音作业\",\"apk_url\":\"/t.apk\"}")
                .answer("/v1/teacher/get/share/info.vpage", "{\"result\":\"success\",\"share_clazz_config\":{\"title\":\"加入班级\"}}");
        // Points the app's API address at the local server so every request it makes is recorded
        // there.
        ServerConfig.setApiUrl(server.server.url("/").toString());
        // The stored user id and the matching teacher record make the app treat 1001 as the
        // logged-in teacher. The update form's user=1001 comes from this.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"real_name\":\"王老师\",\"ktwelve\":\"JUNIOR_SCHOOL\",\"school_id\":3001}");
        LoginManager.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        // OralSession is a process singleton; releasing it keeps one test's session from leaking
        // into the next.
        OralSession.getInstance().release();
        server.server.shutdown();
    }

    /** The first request whose path holds the given part, its form decoded. */
    private String sent(String pathPart) throws Exception {
        RecordedRequest request;
        // Requests to other paths are skipped. Each wait lasts up to 30 seconds, and the body is
        // URL-decoded so containment checks see plain values.
        do {
            request = server.server.takeRequest(30, TimeUnit.SECONDS);
            assertTrue("no request to " + pathPart, request != null);
        } while (!request.getPath().contains(pathPart));
        return URLDecoder.decode(request.getBody().readUtf8(), "UTF-8");
    }

    @Test
    public void theUpdateCheckCarriesTheAppAndANewVersionInFrontShowsTheTeacherDialog() throws Exception {
        // Setting up the main screen must start UpdateVersionService, as the next started service
        // shows.
        Robolectric.buildActivity(TeacherMainActivity.class).setup();
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());

        final int[] result = {0};
        // result[0] starts at 0, so waitFor ends on the first callback. The code it carries for
        // this answer is 3.
        UpdateManager.getInstance().requestUpdate((code, msg) -> result[0] = code);
        TestServer.waitFor(() -> result[0] != 0);
        assertEquals(3, result[0]);
        String form = sent("/client/appupgrade.api");
        assertTrue(form, form.contains("app_id=" + AppConfig.appName) && form.contains("app_key=" + AppConfig.APP_KEY)
                && form.contains("user=1001"));

        // The service's message for a version found while the app is in front.
        UpdateManager.getInstance().handler.sendEmptyMessage(UpdateManager.MSG_NOTIFY);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // String.valueOf is used so the failure message reads "null" when no dialog was shown.
        assertTrue(String.valueOf(dialog), dialog instanceof CustomAlertDialog && dialog.isShowing());
    }

    @Test
    public void theProxyPolicyIsAskedForTheProductAndLogsGoToTheLogAddress() throws Exception {
        // Both LogReporter fields are set by the application's start, before any screen opens.
        assertEquals(AppConfig.appName, LogReporter.appId);
        assertEquals(LogPaths.ALERT_LOG_URL, LogReporter.logUrl);

        // A server switch asks for the policy again when a screen comes to the front.
        ActivityController<TeacherMainActivity> main = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        // Switching to test and back to prod, with a pause and resume after each switch, must make
        // the screen ask for the policy again.
        ServerConfig.setEnvironment("test");
        main.pause().resume();
        ServerConfig.setEnvironment("prod");
        main.pause().resume();
        ShadowLooper.idleMainLooper();
        String form = sent("/client/appnetworkproxypolicy.api");
        // Both product fields carry the app key.
        assertTrue(form, form.contains("productId=" + AppConfig.APP_KEY) && form.contains("app_product_id=" + AppConfig.APP_KEY));
    }

    @Test
    public void theLastThemeOfAnOralTaskOpensItsPageThroughTheWebviewService() throws Exception {
        OralSession session = OralSession.getInstance();
        // A student role, one stone and a theme and role name are enough for the result screen's
        // next button to lead to a page.
        session.setUserRole("Student");
        session.setMainDoInfo(JsonUtils.getGson().fromJson("{\"stone_list\":[{\"stone_id\":\"a\"}]}", OralMainDoInfo.class));
        session.setCurrentStone(session.getMainDoInfo().stone_list.get(0));
        session.setThemeName("At the zoo");
        session.setRoleName("panda");
        Intent intent = new Intent(app, OralResultActivity.class).putExtra("student_answer", "{}");
        OralResultActivity screen = Robolectric.buildActivity(OralResultActivity.class, intent).setup().get();

        // Clicking next must start the webview screen, with the theme name as load_url and the
        // role name as load_params.
        screen.findViewById(R.id.oral_result_next).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(TeacherCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("At the zoo", page.getStringExtra("load_url"));
        assertEquals("panda", page.getStringExtra("load_params"));
    }
}
