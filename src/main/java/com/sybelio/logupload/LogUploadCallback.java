/*
 * Receives cached log data for one product and category from FileUtils.readLogFile and posts it
 * unchanged as an UP_LOAD_LOG request. Like CrashUploadCallback, it clears the shared
 * logUploadEnabled flag whenever a listener arrives and sets it again on a null listener.
 */
package com.sybelio.logupload;

import com.sybelio.logupload.LogRequest.LogType;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;
import com.sybelio.stat.ReportCallback;
import com.sybelio.utils.StringUtils;

class LogUploadCallback implements ReportCallback {
    final LogUploader uploader;
    final String productId;
    final String category;

    LogUploadCallback(LogUploader up, String productId, String category) {
        this.uploader = up;
        this.productId = productId;
        this.category = category;
    }

    @Override
    public void onReportReady(ResultListener listener, String data) {
        if (listener == null) {
            uploader.logUploadEnabled = true;
            return;
        }
        uploader.logUploadEnabled = false;
        // Empty data, or text that is not a JSON array, sends nothing and leaves the flag cleared;
        // isValidJsonArray records the bad case locally.
        if (StringUtils.isEmpty(data)) {
            return;
        }

        if (!uploader.isValidJsonArray(data)) {
            return;
        }

        // data is already a JSON array, so it becomes the body without wrapping.
        new LogRequest<LogBody, BaseResponse>(new ResultParser<BaseResponse>(), listener,
                LogType.UP_LOAD_LOG, productId, category, LogReporter.logUrl).request(new LogBody(data), false,
                HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
    }
}
