/*
 * Handles the result of an upload from LogReporter.sendUserDefinedRequest. Below a count of 1, an
 * error triggers one resend to the same url with the count raised by one. At 1 or more, the JSON
 * payload is saved locally instead, under the module and op that uploadUserInfo's caller supplied.
 * Success is ignored.
 */
package com.sybelio.logupload;

import java.util.HashMap;
import java.util.Map;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The appendData field carries the serialized payload and url carries the URL. The retry call
 * relies on that order.
 */
final class RetryUserDefinedCallback implements ResultListener {
    final int retryCount;
    /**
     * The parsed object serves the local fallback, while appendData is the raw string needed to
     * rebuild the request.
     */
    final JSONObject payload;
    final String module;
    final String op;
    final String appendData;
    final String url;

    RetryUserDefinedCallback(int retry, JSONObject data, String module, String op,
                             String appendData, String url) {
        this.retryCount = retry;
        this.payload = data;
        this.module = module;
        this.op = op;
        this.appendData = appendData;
        this.url = url;
    }

    @Override
    public void onError(int code) {
        if (retryCount >= 1) {
            Map<String, Object> errData = new HashMap<String, Object>();
            // The failed record becomes one etc string inside a new local entry, which logLocal
            // fills with common and app info.
            errData.put("etc", payload.toString());
            LogReporter.logLocal(module, op, errData);
            return;
        }

        try {
            LogReporter.sendUserDefinedRequest(appendData, (retryCount + 1), url, module, op);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // currently we don't care about server response
    }
}
