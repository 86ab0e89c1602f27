/*
 * Drives the login, code login, password reset and link-routing screens under Robolectric against
 * a TestServer that returns canned JSON for each endpoint path. Each test then checks three
 * things: the requests the server recorded, the next activity the screen started, and
 * LoginManager's signed-in flag. setUp registers the success answers before every test, and a test
 * that needs a refusal registers its own answer before it builds the activity. Each flow types
 * into TeacherInputView fields by id, clicks the action button, and then polls with
 * TestServer.waitFor, because the started activity or closed dialog is not there right after the
 * click. The link tests clear the Router's static initialized flag by reflection, so that each
 * call installs AppRouteTable with this test's application.
 */
package com.sybelio.teacher.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.sybelio.library.router.Router;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.R;
import com.sybelio.teacher.TestServer;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.router.AppRouteTable;
import com.sybelio.teacher.router.RouterFilterActivity;
import com.sybelio.teacher.view.TeacherInputView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.RecordedRequest;

/** Sign-in, code sign-in and password reset against a local server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * A successful login reply carrying the user id, session key, name, school stage, school,
     * mobile and subject. setUp serves it for both the password and the code login paths, and the
     * password test checks that its real_name reaches TeacherInfoData.
     */
    private static final String TEACHER = "{\"result\":\"success\",\"user_id\":1001,\"session_key\":\"sk-1\","
            + "\"real_name\":\"王老师\",\"ktwelve\":\"PRIMARY_SCHOOL\",\"school_id\":3001,"
            + "\"user_mobile\":\"13800000000\",\"subject\":\"ENGLISH\"}";
    /**
     * A class list holding a single class, served by setUp for the junior class list path.
     */
    private static final String ONE_CLASS = "{\"result\":\"success\",\"group_list\":[{\"clazz_id\":\"11\",\"clazz_name\":\"一班\"}]}";

    /**
     * A new server is started for every test and shut down in tearDown, so answers overridden by
     * one test do not carry into the next.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        // start() comes first in the chain; each answer then binds a path to the JSON returned for
        // it.
        server = new TestServer().start()
                .answer("/v1/teacher/login.vpage", TEACHER)
                .answer("/v1/teacher/login/by/code.vpage", TEACHER)
                .answer("/v1/teacher/junior/class/list.vpage", ONE_CLASS);
    }

    @After
    public void tearDown() throws Exception {
        // Shutting down frees the server after every test, including failed ones, since @After
        // still runs.
        server.server.shutdown();
    }

    /**
     * Sets the text of the input inside the TeacherInputView with this id; the cast throws
     * ClassCastException if the id belongs to another kind of view.
     */
    private static void type(android.app.Activity activity, int inputId, String text) {
        ((TeacherInputView) activity.findViewById(inputId)).getInputText().setText(text);
    }

    @Test
    public void passwordSignInStoresTheTeacherAndOpensTheMainScreen() throws Exception {
        TeacherLoginActivity activity = Robolectric.buildActivity(TeacherLoginActivity.class).setup().get();
        type(activity, R.id.teacher_login_lp_phone_num, "13800000000");
        type(activity, R.id.teacher_login_lp_password, "secret1");
        activity.findViewById(R.id.teacher_login_btn_login).performClick();

        final ShadowActivity shadow = shadowOf(activity);
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity below
        // still returns the same one.
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);

        // takeRequest blocks until a request has been recorded and returns requests in arrival
        // order, so the login request is the first one here.
        RecordedRequest login = server.server.takeRequest();
        // Splitting on "?" (escaped, since split takes a regex and ? is a quantifier there) drops
        // any query string, so "/v1/teacher/login.vpage?x=1" compares as
        // "/v1/teacher/login.vpage".
        assertEquals("/v1/teacher/login.vpage", login.getPath().split("\\?")[0]);
        // The phone number must appear in the request body under the user_code key, not only in
        // the typed field.
        assertTrue(login.getBody().readUtf8().contains("user_code=13800000000"));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(TeacherMainActivity.class.getName(), next.getComponent().getClassName());
        // Both the signed-in flag and the stored teacher data must be set from the TEACHER reply.
        assertTrue(LoginManager.isLoggedIn());
        assertEquals("王老师", TeacherInfoData.getInstance().getTeacherInfoItem().real_name);
    }

    @Test
    public void codeSignInOpensTheMainScreen() throws Exception {
        TeacherVertifyCodeLoginActivity activity = Robolectric.buildActivity(TeacherVertifyCodeLoginActivity.class).setup().get();
        type(activity, R.id.teacher_vertify_code_login_phone_number, "13800000000");
        type(activity, R.id.teacher_vertify_code_login_input_code, "1234");
        activity.findViewById(R.id.teacher_vertify_code_login_go).performClick();

        final ShadowActivity shadow = shadowOf(activity);
        // Waits for the main screen to be started before taking the request, so the request has
        // surely been made.
        TestServer.waitFor(() -> shadow.peekNextStartedActivity() != null);
        RecordedRequest login = server.server.takeRequest();
        assertEquals("/v1/teacher/login/by/code.vpage", login.getPath().split("\\?")[0]);
        assertEquals(TeacherMainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(LoginManager.isLoggedIn());
    }

    @Test
    public void passwordResetChecksTheCodeThenSetsTheNewPassword() throws Exception {
        // The reset spans two screens: the forget screen checks the code, and the confirm screen
        // it opens sends the new password.
        TeacherForgetPasswordActivity forget = Robolectric.buildActivity(TeacherForgetPasswordActivity.class).setup().get();
        type(forget, R.id.teacher_forget_password_phone, "13800000000");
        type(forget, R.id.teacher_forget_password_etx_identify, "5678");
        forget.findViewById(R.id.teacher_forget_password_btn_action).performClick();
        final ShadowActivity forgetShadow = shadowOf(forget);
        TestServer.waitFor(() -> forgetShadow.peekNextStartedActivity() != null);
        Intent confirmIntent = forgetShadow.getNextStartedActivity();
        assertEquals(TeacherConfirmPasswordActivity.class.getName(), confirmIntent.getComponent().getClassName());

        // The confirm screen is built from the intent the forget screen started, so anything the
        // forget screen put into that intent is available to it.
        TeacherConfirmPasswordActivity confirm = Robolectric.buildActivity(TeacherConfirmPasswordActivity.class, confirmIntent).setup().get();
        type(confirm, R.id.teacher_confirm_password_etx_password, "newpass1");
        type(confirm, R.id.teacher_confirm_password_etx_password_again, "newpass1");
        confirm.findViewById(R.id.teacher_confirm_password_btn_action).performClick();
        final ShadowActivity confirmShadow = shadowOf(confirm);
        TestServer.waitFor(() -> confirmShadow.peekNextStartedActivity() != null);
        assertEquals(TeacherLoginActivity.class.getName(), confirmShadow.getNextStartedActivity().getComponent().getClassName());

        // Requests come back in arrival order, so the first one (the code check) is taken and
        // dropped to reach the reset request.
        server.server.takeRequest(); // the code check
        RecordedRequest reset = server.server.takeRequest();
        assertEquals("/v1/teacher/reset/pwd.vpage", reset.getPath().split("\\?")[0]);
        String body = reset.getBody().readUtf8();
        // The reset body must carry the phone number and code typed on the forget screen; they can
        // only arrive here through the intent passed to the confirm screen.
        assertTrue(body.contains("13800000000"));
        assertTrue(body.contains("5678"));
    }

    /** The screen that an outside app's link opens. */
    private static Intent openedByLink(Uri link) throws Exception {
        // The router as the app's start sets it up, with this test's application (the router keeps
        // the first one it is given, and RouterTest gives it routes of its own).
        Field initialized = Router.class.getDeclaredField("initialized");
        // The static field is private, so it is made accessible first; setBoolean with a null
        // target writes the static field.
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
        // With the flag cleared, init runs again and installs AppRouteTable for this test's
        // application.
        Router.init(RuntimeEnvironment.getApplication(), new AppRouteTable());
        // The filter activity is built with an ACTION_VIEW intent whose data is the link, the way
        // an outside app would open it.
        RouterFilterActivity filter = Robolectric.buildActivity(RouterFilterActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        // Lets pending work run before the started activity is read.
        TestServer.idle();
        return shadowOf(filter).getNextStartedActivity();
    }

    /** The screen that a third-party app's sign-in link with this page url opens. */
    private static Intent openedByThirdPartyLink(String url) throws Exception {
        // appendQueryParameter encodes the page url, so any characters in it (":" and "/") stay
        // inside the url parameter.
        return openedByLink(Uri.parse("a17teacher://router/third_login").buildUpon().appendQueryParameter("url", url).build());
    }

    @Test
    public void aThirdPartyLoginLinkOpensOnlyAPageOfTheAppsOwnServer() throws Exception {
        // A url on the local test server, which the test treats as the app's own server.
        String own = server.server.url("/third/login").toString();
        Intent page = openedByThirdPartyLink(own);
        assertEquals(TeacherCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(own + "?app_key=" + AppConfig.appName, page.getStringExtra("key_load_url"));
        // A page elsewhere is not opened: the link leads to the login, as other links do.
        Intent login = openedByThirdPartyLink("https://pages.elsewhere.example/login");
        // A page on any other host is refused, and the link falls back to the login screen.
        assertEquals(TeacherLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void aSignedInTeachersLinkOpensOnlyAPageOfTheAppsOwnServer() throws Exception {
        // The yq_web route is checked for a signed-in teacher; its fallback for a foreign page is
        // the main screen, not the login.
        LoginManager.setLoggedIn(true);
        String own = server.server.url("/page").toString();
        Intent page = openedByLink(Uri.parse("a17teacher://router/yq_web").buildUpon().appendQueryParameter("key_load_url", own).build());
        assertEquals(TeacherCommonWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(own, page.getStringExtra("key_load_url"));
        // A page elsewhere is not opened: the link leads to the main screen.
        Intent main = openedByLink(Uri.parse("a17teacher://router/yq_web").buildUpon()
                .appendQueryParameter("key_load_url", "https://pages.elsewhere.example/").build());
        assertEquals(TeacherMainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void refusedSignInStaysOnTheLoginScreen() throws Exception {
        // Replaces setUp's success answer for the password login with an error result before the
        // screen is built.
        server.answer("/v1/teacher/login.vpage", "{\"result\":\"error\",\"message\":\"密码错误\"}");
        TeacherLoginActivity activity = Robolectric.buildActivity(TeacherLoginActivity.class).setup().get();
        type(activity, R.id.teacher_login_lp_phone_num, "13800000000");
        type(activity, R.id.teacher_login_lp_password, "wrong");
        activity.findViewById(R.id.teacher_login_btn_login).performClick();

        // Waits until the login request has reached the server, so the loading dialog has been
        // shown before the test looks it up.
        server.server.takeRequest();
        // The refusal closes the loading dialog; nothing is opened and nobody is signed in.
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestServer.waitFor(() -> !loading.isShowing());
        // A null intent means the screen started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(LoginManager.isLoggedIn());
    }
}
