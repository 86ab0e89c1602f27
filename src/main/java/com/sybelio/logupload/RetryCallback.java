/*
 * Handles the result of an upload sent through LogReporter.retrySend or sendRequest. On error with
 * a count below 1 it resends through retrySend with the count raised by one. At 1 or more it
 * stops, and only UP_LOAD_LOG payloads are then written to the local log and flushed.
 */
package com.sybelio.logupload;

import com.sybelio.log.Logger;
import com.sybelio.logupload.LogRequest.LogType;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;

import org.json.JSONException;

final class RetryCallback implements ResultListener {
    final int retryCount;
    final LogType logType;
    final String payload;

    RetryCallback(int retry, LogType logType, String data) {
        this.retryCount = retry;
        this.logType = logType;
        this.payload = data;
    }

    @Override
    public void onError(int code) {
        if (retryCount >= 1) {
            // 重试后仍失败，写入本地日志
            if (logType == LogType.UP_LOAD_LOG) {
                Logger.saveLog("", payload);
                Logger.flush(null);
            }
            return;
        }

        try {
            // The resend always goes through retrySend, so it uses appId and logCategory whatever
            // the first attempt used.
            LogReporter.retrySend(payload, (retryCount + 1), logType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // currently we don't care about server response
    }
}
