/*
 * Runnable that carries a failed file request's details from where the failure is found to where
 * it is reported; the JSON is built only when it runs.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tells the page that its file request failed: the callback id gets success false, the error code
 * (desc) and the file's size and type.
 */
class PostErrorInfoTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final int fileSize;
    final int fileType;
    final String callbackId;
    final String desc;

    PostErrorInfoTask(TeacherCommonWebViewFragment fragment, int fileSize, int fileType, String callbackId, String desc) {
        this.fragment = fragment;
        this.fileSize = fileSize;
        this.fileType = fileType;
        this.callbackId = callbackId;
        this.desc = desc;
    }

    @Override
    public void run() {
        // fileSize and fileType go in a nested object that buildResultJson receives as its last
        // argument.
        JSONObject file = new JSONObject();
        try {
            file.put("fileSize", fileSize);
            file.put("fileType", fileType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // desc goes in the error-code position, and the message argument is empty.
        fragment.handleJsCallback(CommonUtils.buildResultJson(callbackId, false, desc, "", file));
    }
}
