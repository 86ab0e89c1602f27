/*
 * Turns each crash record from FileUtils.readCrashFile into a one-element JSON array, adds app,
 * OS, version and user fields, and posts it as a crash upload. The shared crashUploadEnabled flag
 * on LogUploader is cleared each time a record arrives with a listener. It is set again when the
 * callback gets a null listener, so LogUploader.uploadCrashLogs starts no new read in between.
 */
package com.sybelio.logupload;

import com.sybelio.config.LogPaths;
import com.sybelio.logupload.LogRequest.LogType;
import com.sybelio.network.HttpUtils;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;
import com.sybelio.stat.ReportCallback;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CrashUploadCallback implements ReportCallback {
    final LogUploader uploader;

    CrashUploadCallback(LogUploader up) {
        this.uploader = up;
    }

    @Override
    public void onReportReady(ResultListener listener, String data) {
        if (listener == null) {
            uploader.crashUploadEnabled = true;
            return;
        }

        uploader.crashUploadEnabled = false;

        JSONObject jsonData;
        try {
            JSONArray jsonArray = new JSONArray();
            // data must be a JSON object; otherwise the JSONException is printed, nothing is sent
            // and crashUploadEnabled stays cleared.
            jsonData = new JSONObject(data);
            String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
            jsonData.put("app", LogPaths.appName);
            jsonData.put("os", "android");
            jsonData.put("native_version", StringUtils.getVersionName(AppContext.getContext()));
            jsonData.put("userid", userId);
            // deviceInfo is set through the deprecated LogReporter.init, and system_version is
            // left out while it is null.
            if (LogReporter.deviceInfo != null) {
                jsonData.put("system_version", LogReporter.deviceInfo.getSystemVersion());
            }
            jsonArray.put(jsonData);

            // The "crash" category is stored, but LogRequest builds the ":crash" URL suffix from
            // the type alone.
            new LogRequest<LogBody, BaseResponse>(new ResultParser<BaseResponse>(), listener,
                    LogType.UP_LOAD_CRASH, LogReporter.appId, "crash", LogReporter.logUrl).request(new LogBody(jsonArray.toString()), false,
                    HttpUtils.HttpMethod.HTTP_METHOD_POST_COMPRESS);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
