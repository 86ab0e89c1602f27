/*
 * Defines the HTTP request for the proxy policy endpoint: its URL, cookies and final parameter
 * set. The base request is given the parser and the listener that receives the parsed result.
 * buildParameter takes the builder's entries and adds the app and session keys. It then signs
 * everything present so far and appends further fields that fall outside the signature.
 */
package com.sybelio.network.proxy;

import android.net.Uri;

import com.sybelio.app.UtilsHolder;
import com.sybelio.config.ServerConfig;
import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.network.CookieUtil;
import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.BaseRequest;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.ResponseListener;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.NativeUtil;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProxyPolicyRequest<P extends ApiParameter, R extends ProxyPolicyResponse>
        extends BaseRequest<P, R> {

    private static final String API_PATH = "/client/appnetworkproxypolicy.api";

    public ProxyPolicyRequest(ResponseListener responseListener) {
        super(new ProxyPolicyParser<ProxyPolicyResponse>());
        ProxyPolicyParser<R> parser = new ProxyPolicyParser<>();
        // Registers the parser and the listener that receives the parsed response.
        setParams(parser, responseListener);
    }

    @Override
    protected String getCookies() {
        // Cookies stored for the API base URL are sent with the request.
        return CookieUtil.getCookies(ServerConfig.getApiUrl());
    }

    @Override
    protected Uri getBaseReqUri() {
        // The path is appended as-is, so the configured base URL must not end with a slash.
        return Uri.parse(new StringBuilder(ServerConfig.getApiUrl()).append(API_PATH)
                .toString());
    }

    @Override
    protected RequestParams buildParameter(P reqParameter) {
        RequestParams params = reqParameter.buildParameter();
        String sessionKey = PreferenceUtil
                .getString("shared_preferences_set", "login_session_key", "");
        // Added before signing, so app_key and session_key are covered by the signature.
        params.put("app_key",
                new RequestParams.ParamValue(ServerConfig.getAppId(), true));
        params.put("session_key", new RequestParams.ParamValue(sessionKey, true));
        // sign the sorted "key=value" pairs
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        String sigVal = "";
        for (String key : keys) {
            sigVal += key + "=" + params.get(key).value + "&";
        }
        // With at least one key the string ends in '&'; the guard avoids a bad substring when
        // there are none.
        if (!StringUtils.isEmpty(sigVal)) {
            sigVal = sigVal.substring(0, sigVal.length() - 1);
        }
        sigVal = NativeUtil.md5(sigVal);
        // Entries put from here on (sig, sys, ver, channel, uuid, app_product_id) are not part of
        // the signed string.
        params.put("sig", new RequestParams.ParamValue(sigVal, true));
        params.put("sys", new RequestParams.ParamValue("android", true));
        String appVersion = StringUtils.getVersionName(AppContext.getContext());
        params.put("ver", new RequestParams.ParamValue(appVersion, true));
        String channel = StringUtils.getMetaData(AppContext.getContext(), "UMENG_CHANNEL");
        if (StringUtils.isEmpty(channel)) {
            // Default used when the manifest has no channel; this put replaces the builder's
            // channel entry.
            channel = "100101";
        }
        params.put("channel", new RequestParams.ParamValue(channel, true));
        params.put("uuid", new RequestParams.ParamValue(UtilsHolder.getHelper().getImei(), true));
        params.put("app_product_id", new RequestParams.ParamValue(UpdateConfig.getAppKey(), true));
        return params;
    }
}
