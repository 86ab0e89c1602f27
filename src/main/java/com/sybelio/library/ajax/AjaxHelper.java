/*
 * Static helpers for the JS ajax bridge. They parse the request JSON into AjaxRequestParams, run
 * an HTTP request through this package's BaseRequest with a ParameterBuilder body and a
 * ResponseParser, and pick a user-facing network error message for a failure code.
 */
package com.sybelio.library.ajax;

import com.sybelio.log.Logger;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.request.ResultListener;
import com.sybelio.utils.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能: ajax帮助类
 *
 */
public class AjaxHelper {

    public static AjaxRequestParams parseRequest(String json) {
        AjaxRequestParams params = null;
        try {
            // check json format
            JSONObject obj = new JSONObject(json);
            // Gson maps the fields only after org.json has accepted the text as an object; a
            // JSONException skips this, and the method returns null.
            params = JsonUtils.getGson().fromJson(json, AjaxRequestParams.class);
        } catch (JSONException ex) {
            ex.printStackTrace();
            Logger.log("JsAppAjax", "------------>NO JSON");
        }
        return params;
    }

    public static void request(final String url, String data, ResultListener listener, final HttpUtils.HttpMethod httpMethod, boolean isForm) {
        // The target url also serves as the BaseRequest base URL, so both the cookies and the
        // request URI come from it.
        new BaseRequest<ParameterBuilder, AjaxResponse>(new ResponseParser<AjaxResponse>(), listener, url).request(new ParameterBuilder(data, isForm), true, httpMethod);
    }

    public static String getNetworkErrorMessage(int errorCode) {
        String errorMessage = "";
        // Code 30000 gets the not-connected message; every other code gets the generic
        // network-error text.
        if (errorCode == 30000) {
            errorMessage = "网络未连接，请检查后重试";
        } else {
            errorMessage = "网络异常，请检查后重试";
        }
        return errorMessage;
    }
}
