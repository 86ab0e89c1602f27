/*
 * Turns an endpoint and its ApiParameter into a signed HTTP request and routes the outcome through
 * ApiRequestListener. The constructors pick a response parser, taken from ParserFactory unless one
 * is given, and attach the listener. request stores the parameters and hands them to BaseRequest,
 * whose overridden hooks here supply cookies, the endpoint URI and the final parameter map.
 * buildParameter merges the caller's fields with app key, session key, signature and device
 * fields. Failures are reported through logRequestError.
 */
package com.sybelio.teacher.api;

import android.net.Uri;
import android.util.Log;

import com.sybelio.app.UtilsHolder;
import com.sybelio.log.Logger;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.RequestException;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for one endpoint. It adds app and session fields, signs the parameters and sends results
 * to an optional callback. R names the answer the caller expects; the parser registered for the
 * endpoint in ParserFactory builds it.
 */
public class ApiRequest<R> extends BaseRequest<ApiParameter, ApiResponse> {

    /**
     * Marker parameter: its value names one other key to leave out of the signature. The marker
     * itself is never signed, but it stays in the sent parameters.
     */
    public static final String NO_NEED_SIG_KEY = "is_no_need_sig";
    
    /**
     * Used by the listener to print parsed results that are not ApiResponse instances.
     */
    Logger log = new Logger("YQZYApiRequest");
    protected ApiEndpoint requestType;
    private ApiParameter requestParams = null;
    protected RequestCallback callback = null;
    /**
     * Created in a field initializer, which runs only after super() returns; that is why the
     * constructor passes nulls to super and then calls setParams.
     */
    private ResponseListener listener = new ApiRequestListener(this);

    public ApiRequest(ApiEndpoint requestType, RequestCallback callback) {
        this(requestType, ParserFactory.getParserByType(requestType), callback);
    }

    public ApiRequest(ApiEndpoint requestType) {
        this(requestType, null);
    }

    @SuppressWarnings("unchecked")
    public ApiRequest(ApiEndpoint requestType, ApiResponseParser<?> parser, RequestCallback callback) {
        // Java forbids reading the listener field in the super() arguments, so parser and listener
        // are set on the next line instead.
        super(null, null);

        super.setParams(parser == null ? new ApiResponseParser(requestType) : parser, listener);
        this.callback = callback;

        // A null endpoint is rejected only after the parser and listener are already set.
        if (requestType == null) {
            throw new NullPointerException("Smblog Api request type is null");
        }
        this.requestType = requestType;
    }

    @Override
    public void request(ApiParameter params) {
        // Kept so that getRequestParams can return what the caller sent.
        this.requestParams = params;
        request(params, true);
    }

    @Override
    protected String getCookies() {
        return CookieUtil.getCookies(AppConfig.baseUrl);
    }

    @Override
    protected Uri getBaseReqUri() {
        // The path comes from the endpoint and is joined to the configured scheme and host.
        return generateUri(AppConfig.urlScheme, AppConfig.hostWithPort, ApiEndpoint.getPath(requestType)).buildUpon().build();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected RequestParams buildParameter(ApiParameter params) {
        RequestParams baseParams = params.buildParameter();
        // Empty means no key is excluded from signing except the marker itself.
        String noNeedSig = "";
        if (baseParams.get(NO_NEED_SIG_KEY) != null) {
            noNeedSig = baseParams.get(NO_NEED_SIG_KEY).value;
        }
        baseParams.put("app_key", new ParamValue(AppConfig.appName, true));

        // An empty stored session key means no session_key is added for any endpoint.
        String sessionKey = PreferenceUtil.getString("shared_preferences_set",
                "login_session_key", "");
        // Requests listed here are sent without the session key
        if (!StringUtils.isEmpty(sessionKey)
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD_CODE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_RESET_PWD
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_PHONE_AVAILABLE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_CODE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_CHECK_REGISTER_CODE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_REGISTER_USER
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_FORGET_PASSWORD_CHECK_CODE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_GET_CODE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_LOGIN_BY_CODE
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_GET_VOICE_CODE
                && requestType != ApiEndpoint.TEACHER_API_POST_GET_NEAR_SCHOOLS
                && requestType != ApiEndpoint.TEACHER_API_REQUEST_POST_TEACHER_APPSESSIONKEYLOGIN) {
            baseParams.put("session_key", new ParamValue(sessionKey, true));
        }

        // Sign the sorted parameters, leaving out the excluded key and the marker itself
        String paramsStr = "";
        // Keys are sorted so the signed string does not depend on insertion order. For example,
        // clazz_id, app_key and session_key sign as "app_key=..&clazz_id=..&session_key=..".
        List<String> keys = new ArrayList(baseParams.keySet());
        Collections.sort(keys);

        for (String key : keys) {
            // Because && binds before ||, a key is skipped when it equals a non-empty excluded
            // name, or when it is the marker key.
            if (!StringUtils.isEmpty(noNeedSig) && key.equals(noNeedSig) || key.equals(NO_NEED_SIG_KEY)) {

            } else {
                paramsStr += key + "=" + baseParams.get(key).value + "&";
            }
            // Parameter values are left out of the log.
            Log.i("MMMM", key);
        }

        if (!StringUtils.isEmpty(paramsStr)) {
            // Drops the trailing "&" left by the loop; with no signed keys the string stays empty.
            paramsStr = paramsStr.substring(0, paramsStr.length() - 1);
        }

        // The signature covers only the keys present at this point; sys, ver, channel and uuid are
        // added afterwards and are not signed.
        String md5 = NativeUtil.md5(paramsStr);
        baseParams.put("sig", new ParamValue(md5, true));

        Log.i("MMMM", md5);
        baseParams.put("sys", new ParamValue("android", true));
        baseParams.put("ver", new ParamValue(StringUtils.getVersionName(AppContext.getContext()), true));
        String channelId = StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
        // A fixed fallback channel is sent when the manifest meta-data is missing or empty.
        baseParams.put("channel", new ParamValue(StringUtils.isEmpty(channelId) ? "100101" : channelId, true));
        baseParams.put("uuid", new ParamValue(UtilsHolder.getHelper().getUuid(), true));

        return baseParams;
    }

    /**
     * Reports the endpoint path, the code and the message as one JSON string. The type is 30001 or
     * 30002, as chosen by ApiRequestListener. A JSONException only prints its stack trace.
     */
    final void logRequestError(int type, int error_code, String error_msg) {
        JSONObject errorInfo = new JSONObject();
        try {
            errorInfo.put("requesturl", ApiEndpoint.getPath(requestType));
            errorInfo.put("code", error_code);
            errorInfo.put("msg", error_msg);
            StatisticsHelper.logWithErrCode("native_request_error",
                    "native_request_error_info", type, errorInfo.toString());
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    @Override
    protected void parseErrorInfo(String rawData, RequestException e) {

    }

    /**
     * Null until request has been called.
     */
    public ApiParameter getRequestParams() {
        return requestParams;
    }
}
