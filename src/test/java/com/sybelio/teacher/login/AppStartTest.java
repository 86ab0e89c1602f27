/*
 * Runs the app's launch flow under Robolectric. Each test seeds shared preferences and the login
 * flag, builds the welcome activity, and moves the main looper's clock past the animation and
 * delay. It then checks which activity the welcome screen started as it finished. setUp runs
 * before every test and stores the package's current lastUpdateTime, so only the test that removes
 * that key sees the guide pages. A local TestServer is started for requests made during start and
 * is shut down after each test.
 */
package com.sybelio.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyApplication;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.utils.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app's start: MyApplication runs, the launcher shows the welcome screen and, once its
 * animation and delay are over, moves on to the guide (signed out) or the main screen (signed in).
 * Start the app with: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application app;
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The welcome screen preloads data and the signed-in start reloads the teacher.
        server = new TestServer().start();
        // Granted on the shadow application before any activity is built, so permission checks
        // made during start already see them as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Not the first run: the stored update time matches, so no guide pages.
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // Stored as the string form of the long millisecond value. Removing this key is how
        // firstRunShowsTheGuidePagesBeforeMovingOn forces the first-run path.
        PreferenceUtil.putString("shared_preferences_set", "last_time_update_apk", String.valueOf(info.lastUpdateTime));
        PreferenceUtil.putBoolean("shared_preferences_set", "shared_preferences_first_run", false);
    }

    @After
    public void tearDown() throws Exception {
        // Shuts down the MockWebServer held in the TestServer's server field, so the next test
        // starts with a fresh one.
        server.server.shutdown();
    }

    private Intent runWelcome() {
        // setup() takes the activity through create, start and resume, so the welcome screen is up
        // before the clock is advanced.
        ActivityController<TeacherWelcomeActivity> controller = Robolectric.buildActivity(TeacherWelcomeActivity.class).setup();
        TeacherWelcomeActivity welcome = controller.get();
        assertNotNull(welcome.findViewById(R.id.teacher_welcome_gif));
        // The animation frames, then the splash delay.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Being in the finishing state shows the delayed step ran within the ten idle seconds; a
        // longer delay would fail here before the intent check.
        assertTrue(welcome.isFinishing());
        // Returns and removes the first intent the welcome activity started. A null here would
        // make the callers fail on getComponent.
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void signedOutStartEndsOnTheGuide() {
        // Confirms Robolectric built the manifest's application class and that
        // MyApplication.getInstance returns that same object.
        assertTrue(app instanceof MyApplication);
        assertEquals(app, MyApplication.getInstance());
        LoginManager.setLoggedIn(false);
        Intent next = runWelcome();
        assertEquals(TeacherGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signedInStartEndsOnTheMainScreen() {
        // The signed-in path needs the same user id in preferences and as the key of a
        // TeacherInfoData record.
        PreferenceUtil.putString("shared_preferences_set", "login_user_id", "1001");
        TeacherInfoData.getInstance().insertOrReplace("1001",
                "{\"user_id\":1001,\"real_name\":\"王老师\",\"ktwelve\":\"PRIMARY_SCHOOL\",\"school_id\":3001}");
        LoginManager.setLoggedIn(true);
        Intent next = runWelcome();
        assertEquals(TeacherMainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void firstRunShowsTheGuidePagesBeforeMovingOn() {
        // Removing the stored update time is the first-run case. The first-run flag set to false
        // in setUp is left as it is, so this key alone decides.
        PreferenceUtil.remove("shared_preferences_set", "last_time_update_apk");
        LoginManager.setLoggedIn(false);
        TeacherWelcomeActivity welcome = Robolectric.buildActivity(TeacherWelcomeActivity.class).setup().get();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // Nothing moves on while the guide pages are up.
        assertEquals(android.view.View.VISIBLE, welcome.findViewById(R.id.teacher_guide_layout).getVisibility());
        // Null means no activity was started during the ten seconds while the guide layout was
        // visible.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // The guide's next button is what resumes the start; idling again covers any delay that
        // follows the click.
        welcome.findViewById(R.id.teacher_guide_next_btn).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(TeacherGuideActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
    }
}
