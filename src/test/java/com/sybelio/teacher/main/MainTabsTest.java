/*
 * Builds TeacherMainActivity for a signed-in teacher whose user id and record are seeded in setUp.
 * It checks which fragment is shown, which tab is selected, and what a deep link, the
 * update-download extra or absent teacher data make the screen start. visible() picks the first
 * fragment that is added and not hidden, so the tab checks rely on tabs being hidden rather than
 * removed. SHARE is public so the other main-screen tests send the same share-config reply.
 */
package com.sybelio.teacher.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.sybelio.app.EventNotificationManager;
import com.sybelio.download.update.ui.ProgressDialog;

import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.personal.clazzmanage.TeacherClassManageActivity;
import com.sybelio.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The main screen's tabs: the first page shows, and the tab bar switches to the personal centre and back; links and the update notification open what they name. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * A JSON member, not a whole object: callers wrap it in braces after the result field.
     */
    public static final String SHARE = "\"share_clazz_config\":{\"title\":\"加入班级\",\"content\":\"快来加入\",\"url\":\"/s\"}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().start().answer("/v1/teacher/get/share/info.vpage",
                "{\"result\":\"success\"," + SHARE + "}");
        // The record under user id 1001 is a JUNIOR_SCHOOL teacher; the tab test expects
        // TeacherFirstPageFragment as the first page for it.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"real_name\":\"王老师\",\"ktwelve\":\"JUNIOR_SCHOOL\",\"school_id\":3001}");
        LoginManager.setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    /**
     * Returns the first added, non-hidden fragment in the manager's order, or null when every
     * fragment is hidden.
     */
    private static Fragment visible(TeacherMainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void tabsSwitchBetweenTheFirstPageAndThePersonalCentre() {
        TeacherMainActivity activity = Robolectric.buildActivity(TeacherMainActivity.class).setup().get();
        // Runs posted work so fragment transactions committed during setup are applied before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity) instanceof TeacherFirstPageFragment);
        assertTrue(activity.findViewById(R.id.teacher_main_activity_bottom_tab_learn).isSelected());

        activity.findViewById(R.id.teacher_main_activity_bottom_tab_me).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity) instanceof TeacherPersonalCenterFragmentNew);
        assertTrue(activity.findViewById(R.id.teacher_main_activity_bottom_tab_me).isSelected());
        assertFalse(activity.findViewById(R.id.teacher_main_activity_bottom_tab_learn).isSelected());

        activity.findViewById(R.id.teacher_main_activity_bottom_tab_learn).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity) instanceof TeacherFirstPageFragment);
        // Two fragments after switching back means the first page was shown again, not added a
        // second time.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void thePrimaryFirstPageIsTheWebIndexAndShowsTheMessageCount() {
        // Replaces the junior record with a primary one before building, so the first tab becomes
        // the web index.
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"real_name\":\"王老师\",\"ktwelve\":\"PRIMARY_SCHOOL\",\"school_id\":3001}");
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class).setup();
        ShadowLooper.idleMainLooper();
        PrimaryTeacherFirstPageWebviewFragment page = (PrimaryTeacherFirstPageWebviewFragment) visible(controller.get());
        WebView web = (WebView) page.webView;
        // The web index is loaded from the local server's junior index path.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.server.url("/view/mobile/teacher/junior/index").toString()));

        EventNotificationManager.postEvent(new EventNotificationManager.Event(2001, EventNotificationManager.EventType.New, 3));
        ShadowLooper.idleMainLooper();
        String script = shadowOf(web).getLastEvaluatedJavascript();
        // The count reaches the page through JavaScript: the script calls setMessageRedDot and
        // carries the count as "number":3.
        assertTrue(script, script.contains("setMessageRedDot") && script.contains("\"number\":3"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theUpdateNotificationOpensTheDownloadProgressOnAColdStart() {
        // This extra marks a start from tapping the update notification.
        Intent tap = new Intent().putExtra("is_update_download_open_activity", true);
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class, tap).setup();
        ShadowLooper.idleMainLooper();
        // Passes only if a ProgressDialog from the download package is among the shown dialogs and
        // still showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutTheTeachersDataTheMainScreenSendsToSignInInsteadOfCrashing() {
        // User id 1002 has no record, and storing an empty entry under 1003 drops the loaded 1001
        // record, so no teacher data is available.
        PreferenceUtil.putBoolean("shared_preferences_set", "shared_preferences_jxt_is_show", true);
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1002");
        TeacherInfoData.getInstance().insertOrReplace("1003", ""); // drops the loaded teacher of 1001
        // Only create() runs; the sign-in redirect is already queued by the end of onCreate.
        TeacherMainActivity activity = Robolectric.buildActivity(TeacherMainActivity.class).create().get();
        assertEquals(com.sybelio.teacher.login.TeacherGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void linksOpenATabOrAScreen() {
        // type=tab with url=2 selects the personal centre tab.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sybelio://main?type=tab&url=2"));
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class, link).setup();
        TeacherMainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        assertTrue(visible(activity) instanceof TeacherPersonalCenterFragmentNew);
        assertTrue(activity.findViewById(R.id.teacher_main_activity_bottom_tab_me).isSelected());

        // Clears intents queued during setup, so the checks below see only the intents the new
        // links start.
        shadowOf(activity).clearNextStartedActivities();
        // newIntent delivers the link to the running activity. nativePage with goClazzManager
        // opens class management.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sybelio://main?type=nativePage&url=goClazzManager")));
        assertEquals(TeacherClassManageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // type=webview passes the url value unchanged as key_load_url.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("sybelio://main?type=webview&url=/page/2")));
        assertEquals("/page/2", shadowOf(activity).getNextStartedActivity().getStringExtra("key_load_url"));
        controller.pause().stop().destroy();
    }
}
