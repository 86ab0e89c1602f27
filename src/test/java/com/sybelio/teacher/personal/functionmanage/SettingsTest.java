/*
 * Drives the teacher's settings screen, and the screens it leads to, under Robolectric. The API
 * address points at a local TestServer that answers the upgrade check. setUp stores a signed-in
 * junior English teacher with user id 1001 and redirects ServerConfig. Every test opens activities
 * through open(), which records their controllers. tearDown closes them newest first, then
 * restores the API address, clears the debuggable flag and stops the server. Dialogs are confirmed
 * through confirm(), and results are read back from views, toasts, dialogs, preferences and the
 * intents Robolectric records as started.
 */
package com.sybelio.teacher.personal.functionmanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sybelio.config.ServerConfig;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.login.TeacherGuideActivity;
import com.sybelio.teacher.personal.functionmanage.checknetwork.TeacherCheckNetWorkActivity;
import com.sybelio.teacher.personal.functionmanage.checknetwork.TeacherCheckNetWorkToolActivity;
import com.sybelio.utils.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 设置: the update check, logging out, clearing the cache, the server choice and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Upgrade answer with need_update false. setUp serves it by default, so the check the settings
     * screen makes on opening finds no update.
     */
    private static final String NO_UPDATE = "{\"result\":\"success\",\"need_update\":false}";
    /**
     * Upgrade answer offering version 2.0 with a relative apk_url. Only the new-version test
     * serves it, replacing the default before the screen opens.
     */
    private static final String UPDATE = "{\"result\":\"success\",\"need_update\":true,\"update_type\":1,\"version\":\"2.0\","
            + "\"description\":\"新增配音作业\",\"apk_url\":\"/t.apk\"}";

    private TestServer server;
    private String apiUrl;
    /**
     * Controllers of every opened activity, newest at index 0. tearDown therefore pauses, stops
     * and destroys them in reverse order of opening.
     */
    private final List<ActivityController<?>> opened = new ArrayList<ActivityController<?>>();

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start().answer("/client/appupgrade.api", NO_UPDATE);
        // The original API address is kept so tearDown can put it back after the redirect below
        // and after the server-choice test points the app elsewhere.
        apiUrl = ServerConfig.getApiUrl();
        ServerConfig.setApiUrl(server.server.url("/").toString());
        // A stored user id, a matching teacher record and the logged-in flag make the screens
        // behave as for a signed-in teacher. The logout tests check that flag turning false.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001", "{\"user_id\":1001,\"ktwelve\":\"JUNIOR_SCHOOL\",\"subject\":\"ENGLISH\"}");
        LoginManager.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
        ServerConfig.setApiUrl(apiUrl);
        // Clears the debuggable flag that the server-choice test sets on the application info.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        server.server.shutdown();
    }

    /**
     * Runs the activity through create, start and resume with the given intent, which may be null,
     * and returns it. Its controller goes to the front of opened.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(0, controller);
        return controller.get();
    }

    /**
     * Clicks the positive button of the latest dialog, so it must follow the click that showed a
     * confirmation dialog.
     */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_positive_button).performClick();
    }

    @Test
    public void aNewVersionIsMarkedAndACheckByTheTeacherOffersIt() throws Exception {
        server.answer("/client/appupgrade.api", UPDATE);
        final TeacherSettingActivity settings = open(TeacherSettingActivity.class, null);
        final TextView state = (TextView) settings.findViewById(R.id.teacher_update_image);
        // A single space in the update label is how the screen marks the new version found by the
        // check it makes on opening.
        TestServer.waitFor(() -> " ".equals(state.getText().toString()));
        // The check's request body names the app through app_id.
        assertTrue(server.server.takeRequest().getBody().readUtf8().contains("app_id=" + AppConfig.appName));
        // The dialog showing now is remembered, so the wait below only accepts a dialog opened by
        // the teacher's own check.
        final Dialog before = ShadowDialog.getLatestDialog();

        settings.findViewById(R.id.rel_updata).performClick();
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void anUpToDateCheckByTheTeacherSaysSo() throws Exception {
        TeacherSettingActivity settings = open(TeacherSettingActivity.class, null);
        // Waiting for the automatic check first keeps it from being mistaken for the manual check
        // below.
        TestServer.waitFor(() -> server.server.getRequestCount() == 1);
        settings.findViewById(R.id.rel_updata).performClick();
        // The toast marks the end of the manual check; only then does the label read that the app
        // is up to date.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("已是最新版本", ((TextView) settings.findViewById(R.id.teacher_update_image)).getText().toString());
    }

    @Test
    public void logoutAfterConfirmingLeadsBackToTheGuide() throws Exception {
        TeacherSettingActivity settings = open(TeacherSettingActivity.class, null);
        settings.findViewById(R.id.rel_logout).performClick();
        confirm();
        assertFalse(LoginManager.isLoggedIn());
        assertEquals(TeacherGuideActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void theCacheIsClearedAfterConfirming() throws Exception {
        TeacherSettingActivity settings = open(TeacherSettingActivity.class, null);
        settings.findViewById(R.id.rel_cache_clear).performClick();
        confirm();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(settings.getString(R.string.teacher_set_clear_cache_success), ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(R.id.custom_toast_message_text)).getText().toString());
        // After clearing, the cache size label shows zero megabytes.
        assertEquals("0M", ((TextView) settings.findViewById(R.id.txt_cache)).getText().toString());
    }

    @Test
    public void onlyADebugBuildLetsTheTeacherPointTheAppAtAnotherServer() throws Exception {
        TeacherSettingActivity release = open(TeacherSettingActivity.class, null);
        // Without FLAG_DEBUGGABLE the server configuration row stays hidden.
        assertEquals(View.GONE, release.findViewById(R.id.rel_server_config_setting).getVisibility());

        // With the application marked debuggable, the next settings screen shows the row, naming a
        // custom address.
        RuntimeEnvironment.getApplication().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        TeacherSettingActivity settings = open(TeacherSettingActivity.class, null);
        assertEquals("服务器配置(自定义地址)", ((TextView) settings.findViewById(R.id.server_name)).getText().toString());
        settings.findViewById(R.id.rel_server_config_setting).performClick();
        TeacherChooseEnvironmentActivity choose = open(TeacherChooseEnvironmentActivity.class,
                shadowOf(settings).getNextStartedActivity());
        ListView servers = (ListView) choose.findViewById(R.id.student_environment_listview);
        // The last list entry is the custom address, which starts the address input screen.
        servers.performItemClick(null, servers.getCount() - 1, 0);
        Intent custom = shadowOf(choose).getNextStartedActivity();
        assertEquals(TeacherSetAddressActivity.class.getName(), custom.getComponent().getClassName());

        // A second mock server gives the address the teacher types in.
        MockWebServer chosen = new MockWebServer();
        chosen.start();
        TeacherSetAddressActivity address = open(TeacherSetAddressActivity.class, custom);
        ((TextView) address.findViewById(R.id.teacher_input_text)).setText(chosen.url("/").toString());
        // Confirming the address signs the teacher out and returns to the guide.
        address.findViewById(R.id.teacher_input_text_pos).performClick();
        assertFalse(LoginManager.isLoggedIn());
        assertEquals(TeacherGuideActivity.class.getName(), shadowOf(address).getNextStartedActivity().getComponent().getClassName());
        // the requests that follow go to the chosen server, those of the library code too (the update check)
        open(TeacherSettingActivity.class, null);
        // takeRequest returns null after 30 seconds, so a request sent elsewhere fails the test
        // instead of blocking it.
        assertTrue(chosen.takeRequest(30, TimeUnit.SECONDS).getPath().startsWith("/client/appupgrade.api"));
        chosen.shutdown();

        // a listed server is taken as it is
        servers.performItemClick(null, 1, 1);
        // Item 1 of the chooser, still open, selects a listed server, which AppConfig.serverType
        // records as test.
        assertEquals("test", AppConfig.serverType);
    }

    @Test
    public void theAboutPageDialsTheServiceNumberItShows() throws Exception {
        ProductInfoActivity about = open(ProductInfoActivity.class, null);
        // The number shown comes from the junior service number resource, and dialling it needs a
        // confirmation first.
        String number = about.getString(R.string.junior_teacher_service_number);
        assertEquals(number, ((TextView) about.findViewById(R.id.customer_phone)).getText().toString());
        about.findViewById(R.id.customer_phone).performClick();
        confirm();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + number, dial.getDataString());
    }

    @Test
    public void theNetworkToolSwitchesTheLocalProxyAndOpensTheCheck() throws Exception {
        TeacherSettingActivity settings = open(TeacherSettingActivity.class, null);
        settings.findViewById(R.id.rel_teacher_check_network).performClick();
        TeacherCheckNetWorkToolActivity tool = open(TeacherCheckNetWorkToolActivity.class, shadowOf(settings).getNextStartedActivity());
        // Turning the switch on stores is_use_proxy_local in the settings preferences and shows a
        // custom toast starting with the proxy-on message.
        tool.findViewById(R.id.teacher_set_network_proxy_enable_switch).performClick();
        assertTrue(PreferenceUtil.getBoolean("shared_preferences_set", "is_use_proxy_local", false));
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.custom_toast_message_text)).getText()
                .toString().startsWith("代理已开启"));
        // The check button then starts the network check screen.
        tool.findViewById(R.id.teacher_set_network_check_network).performClick();
        assertEquals(TeacherCheckNetWorkActivity.class.getName(), shadowOf(tool).getNextStartedActivity().getComponent().getClassName());
    }
}
