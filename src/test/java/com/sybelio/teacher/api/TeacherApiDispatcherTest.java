/*
 * Sends real requests through TeacherApiDispatcher to a MockWebServer and checks the endpoint
 * path, the form fields and the sig value. The test works out sig itself: it sorts the signed
 * keys, joins them as key=value with '&', and takes an MD5 hex digest. The callback stores either
 * the parsed answer or the error code and message in fields, which awaitAnswer polls while it runs
 * the main looper. The last test calls ApiRequest.buildParameter directly to show which keys are
 * signed, which are only sent, and when session_key is added.
 */
package com.sybelio.teacher.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.AppConfig;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * API calls sent by TeacherApiDispatcher to a local server: the endpoint path, the signed common
 * parameters, the parsed answer and the error answer; then the signing rules of ApiRequest.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherApiDispatcherTest {
    /**
     * A new server for each test, started in setUp and shut down in tearDown.
     */
    private MockWebServer server;
    /**
     * Only one of answer and errorCode is set per request; awaitAnswer stops as soon as either one
     * is non-null.
     */
    private BaseResponse answer;
    private Integer errorCode;
    private String errorMsg;

    private final RequestCallback callback = new RequestCallback() {
        @Override
        public void onSuccess(BaseResponse response) {
            answer = response;
        }

        @Override
        public void onError(int code, String msg) {
            errorCode = code;
            errorMsg = msg;
        }
    };

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        PreferenceUtil.init(app);
        server = new MockWebServer();
        server.start();
        // The app's own server setting points at the local server.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PreferenceUtil.putString("shared_preferences_set", "middle_network_address",
                server.url("/").toString());
        AppConfig.switchServer(AppConfig.SERVER_CUSTOM);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void signInGoesToTheLoginPathSignedWithoutSessionAndIsParsed() throws Exception {
        // A session key is stored on purpose, so leaving it out of the sign-in request shows the
        // login path skips it.
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "old-session");
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"user_id\":1001,"
                + "\"session_key\":\"sk-1\",\"real_name\":\"王老师\",\"subject\":\"ENGLISH\"}"));

        TeacherApiDispatcher.dispatch(new LoginParameterBuilder("13800000000", "secret"), callback);

        // Waits up to thirty seconds for the request, because the dispatcher sends it off the test
        // thread.
        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertTrue(sent.getPath(), sent.getPath().startsWith("/v1/teacher/login.vpage"));
        // Body and query fields are merged, so the checks do not depend on whether a field went as
        // a form field or a query field.
        Map<String, String> form = form(sent);
        assertEquals("13800000000", form.get("user_code"));
        assertEquals("secret", form.get("passwd"));
        // app_key and sys are common fields added to every request, besides the login fields.
        assertEquals(AppConfig.appName, form.get("app_key"));
        assertEquals("android", form.get("sys"));
        // Sign-in goes out without the stored session key.
        assertFalse(form.containsKey("session_key"));
        // The key the marker names ("model") and the marker itself stay out of the signature.
        assertEquals(md5(signed(form, "model", "is_no_need_sig")), form.get("sig"));

        // The answer is parsed and handed over on the main thread, so the looper must run before
        // answer is set.
        awaitAnswer();
        assertNull(errorCode);
        assertEquals(1001L, ((TeacherInfoResponse) answer).getTeacherInfo().user_id);
    }

    @Test
    public void aListRequestCarriesTheSessionAndItsAnswerBecomesBeans() throws Exception {
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "sk-1");
        server.enqueue(new MockResponse().setBody("{\"result\":\"success\",\"clazz_list\":["
                + "{\"clazzLevel\":3,\"clazzLevelName\":\"三年级\",\"clazzs\":[]},"
                + "{\"clazzLevel\":4,\"clazzLevelName\":\"四年级\",\"clazzs\":[]}]}"));

        // DefaultSubjectRequest goes to the teacher class list endpoint, and the stored session
        // key is sent with it.
        TeacherApiDispatcher.dispatch(new DefaultSubjectRequest("MATH"), callback);

        RecordedRequest sent = server.takeRequest(30, TimeUnit.SECONDS);
        assertTrue(sent.getPath(), sent.getPath().startsWith("/v1/teacher/primary/report/teacherclazzlist.vpage"));
        Map<String, String> form = form(sent);
        assertEquals("MATH", form.get("subject"));
        assertEquals("sk-1", form.get("session_key"));
        // No marker is sent here, so every key except the fixed unsigned ones is signed.
        assertEquals(md5(signed(form)), form.get("sig"));

        awaitAnswer();
        ClazzListResponse list = (ClazzListResponse) answer;
        // Each element of clazz_list maps to a bean with its level name, kept in order.
        assertEquals(2, list.getClazzList().getClazz_list().size());
        assertEquals("四年级", list.getClazzList().getClazz_list().get(1).getClazzLevelName());
    }

    @Test
    public void anErrorAnswerReachesTheCallbackAsAnError() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"result\":\"400\",\"message\":\"班级不存在\"}"));
        TeacherApiDispatcher.dispatch(new DefaultSubjectRequest("MATH"), callback);
        awaitAnswer();
        assertNull(answer);
        assertEquals(Integer.valueOf(400), errorCode);
        // The error message is the server message with the code in brackets: "班级不存在" and 400 give
        // "班级不存在(400)".
        assertEquals("班级不存在(400)", errorMsg);

        // A failed HTTP exchange reaches the callback as the status error, the status in the message.
        errorCode = null;
        server.enqueue(new MockResponse().setResponseCode(500));
        TeacherApiDispatcher.dispatch(new DefaultSubjectRequest("MATH"), callback);
        awaitAnswer();
        assertNull(answer);
        // A 500 status comes through as error code 30001, with the status in brackets after the
        // fixed message.
        assertEquals(Integer.valueOf(30001), errorCode);
        assertEquals("数据异常,请稍后重试(500)", errorMsg);
    }

    @Test
    public void signingRulesOfTheCommonParameters() throws Exception {
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "sk-9");
        ApiParameter params = new ApiParameter() {
            @Override
            public RequestParams buildParameter() {
                RequestParams p = new RequestParams();
                // b is put before a so the signature shows the keys are sorted and not taken in
                // insertion order.
                p.put("b", new RequestParams.ParamValue("2", true));
                p.put("a", new RequestParams.ParamValue("1", true));
                p.put("data", new RequestParams.ParamValue("{\"x\":1}", true));
                // The marker's value names the key to leave out of the signature, here "data".
                p.put(ApiRequest.NO_NEED_SIG_KEY, new RequestParams.ParamValue("data", true));
                return p;
            }
        };

        // The sorted keys are signed, the excluded key and the marker are sent but not signed, and
        // the fields put after the signature (sys, ver, channel, uuid) are not signed either.
        RequestParams built = new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO)
                .buildParameter(params);
        // The signed string is "a=1&app_key=<appName>&b=2&session_key=sk-9": data and the marker
        // are left out, and sys, ver, channel and uuid are added after sig is computed.
        assertEquals(md5("a=1&app_key=" + AppConfig.appName + "&b=2&session_key=sk-9"), built.get("sig").value);
        assertEquals("{\"x\":1}", built.get("data").value);
        assertEquals("data", built.get(ApiRequest.NO_NEED_SIG_KEY).value);
        // Without the UMENG_CHANNEL meta-data the default channel is sent.
        assertEquals("100101", built.get("channel").value);

        // The account requests before sign-in go out without the session key.
        built = new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_CODE)
                .buildParameter(params);
        assertNull(built.get("session_key"));
        // Without session_key the signed string becomes "a=1&app_key=<appName>&b=2".
        assertEquals(md5("a=1&app_key=" + AppConfig.appName + "&b=2"), built.get("sig").value);

        // No stored session key: nothing to add.
        PreferenceUtil.putString("shared_preferences_set", "login_session_key", "");
        // Same endpoint as the first case, so the missing session_key comes from the emptied
        // preference and not from the endpoint.
        built = new ApiRequest<ApiResponse>(ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_INFO)
                .buildParameter(params);
        assertNull(built.get("session_key"));
    }

    /**
     * Polls the callback fields every 10 ms for up to thirty seconds and fails if neither is set
     * in time.
     */
    private void awaitAnswer() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (answer == null && errorCode == null) {
            if (System.currentTimeMillis() > end) {
                fail("no callback");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Map<String, String> form(RecordedRequest sent) throws Exception {
        Map<String, String> out = new HashMap<String, String>();
        String query = sent.getRequestUrl().encodedQuery();
        // The body is read first and the query last, so a key present in both keeps its query
        // value.
        String all = sent.getBody().readUtf8() + (query == null ? "" : "&" + query);
        for (String pair : all.split("&")) {
            int eq = pair.indexOf('=');
            // eq > 0 skips empty parts and parts with no key, such as the empty string left by
            // split on an empty body.
            if (eq > 0) {
                out.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                        URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return out;
    }

    /** The string the server checks: sorted keys, unsigned fields left out. */
    private static String signed(Map<String, String> form, String... alsoLeftOut) {
        List<String> keys = new ArrayList<String>(form.keySet());
        keys.removeAll(java.util.Arrays.asList("sig", "sys", "ver", "channel", "uuid"));
        keys.removeAll(java.util.Arrays.asList(alsoLeftOut));
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            sb.append(sb.length() == 0 ? "" : "&").append(key).append('=').append(form.get(key));
        }
        return sb.toString();
    }

    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        // BigInteger drops leading zero bytes, so %032x pads the hex back to 32 characters; signum
        // 1 keeps it positive.
        return String.format("%032x", new BigInteger(1, d));
    }
}
