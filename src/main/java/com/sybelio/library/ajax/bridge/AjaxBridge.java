/*
 * Serves JS ajax calls. requestProxy parses the JSON message, stores its params and starts the
 * request with this object as the result listener. The success or error callback then builds a
 * JSON payload carrying the stored callbackId and hands it to the AjaxCallback under the JS
 * handler name. Callbacks always read the params of the most recent request.
 */
package com.sybelio.library.ajax.bridge;

import com.sybelio.library.ajax.AjaxHelper;
import com.sybelio.library.ajax.AjaxRequestParams;
import com.sybelio.library.ajax.AjaxResponse;
import com.sybelio.library.ajax.ParameterBuilder;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;
import com.sybelio.utils.Base64Utils;
import com.sybelio.utils.StringUtils;
import com.sybelio.webkit.JsCall;

import org.json.JSONObject;

/**
 * 功能: AjaxBridge
 */
public class AjaxBridge implements JsRequestProxy, ResultListener {

    private AjaxCallback bridge = null;

    private AjaxRequestParams params = null;

    public AjaxBridge(AjaxCallback b) {
        bridge = b;
    }

    @Override
    public void requestProxy(String message) {
        params = AjaxHelper.parseRequest(message);
        // Only a method equal to "GET" selects GET, and everything else is sent as POST; form
        // parsing is chosen only when contentType equals the urlencoded constant.
        AjaxHelper.request(params.url, params.data, this, StringUtils.equals(params.httpMethod, AjaxRequestParams.METHOD_GET) ? HttpUtils.HttpMethod.HTTP_METHOD_GET : HttpUtils.HttpMethod.HTTP_METHOD_POST, StringUtils.equals(params.contentType, ParameterBuilder.FORM_CONTENT_TYPE));
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof AjaxResponse) {
            int status = response.getErrorCode();
            // Error code 0 is reported as status "200" and any other code as its number, so 5
            // becomes "5"; ResponseParser always sets 0.
            sendSuccess(params.successHandler, params.callbackId, ((AjaxResponse) response).getBody(), status == 0 ? "200" : "" + status);
        }
    }

    @Override
    public void onError(int errCode) {
        sendError(params.errorHandler, params.callbackId, "" + errCode, AjaxHelper.getNetworkErrorMessage(errCode));
    }

    /**
     * 回调js，返回内容以base64编码传递
     */
    private void sendSuccess(String callback, String callbackId, String text, String status) {
        try {
            JSONObject obj = new JSONObject();
            obj.put("callbackId", callbackId);
            // The body's UTF-8 bytes are encoded; if anything throws, no callback is sent.
            obj.put("data", Base64Utils.encodeToString(text.getBytes("utf-8"), 0));
            obj.put("status", status);
            bridge.onResult(callback, new Object[]{obj});
        } catch (Exception e) {
        }
    }

    private void sendError(String callback, String callbackId, String status, String error) {
        try {
            JsCall customCallback = new JsCall(callback, "");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("callbackId", callbackId);
            jsonObject.put("errorMsg", error);
            jsonObject.put("status", status);
            bridge.onResult(callback, new Object[]{jsonObject});
        } catch (Exception e) {
        }
    }

}
