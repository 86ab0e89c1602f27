/*
 * Starts the image capture screen when the page's JSON asks for it, passing the maximum photo
 * count, the photo id and the fragment's upload URL.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.bean.PrimaryFromJSPicItem;
import com.sybelio.teacher.module.takeimage.HomeWorkTakeImageActivity;
import com.sybelio.utils.JsonUtils;

class PhotoPickerTask implements Runnable {
    final String json;
    final TeacherCommonWebViewFragment fragment;

    PhotoPickerTask(TeacherCommonWebViewFragment fragment1, String json) {
        this.fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        // Parsing sits outside the try. Malformed JSON throws out of run(), and null or empty json
        // makes Gson return null, so isShow() then throws NullPointerException.
        PrimaryFromJSPicItem primaryFromJSPicItem = JsonUtils.getGson().fromJson(json, PrimaryFromJSPicItem.class);
        if (primaryFromJSPicItem.isShow()) {
            try {
                // Stored on the fragment, where it outlasts this task, before the capture screen
                // is launched.
                fragment.imageCallbackId = primaryFromJSPicItem.getPhotoId();
                final Intent imageIntent = new Intent(fragment.getActivity(), HomeWorkTakeImageActivity.class);
                imageIntent.putExtra("image_max_count", primaryFromJSPicItem.getPhotoNum());
                imageIntent.putExtra("photo_id", fragment.imageCallbackId);
                imageIntent.putExtra("upload_file_rquest_url", fragment.getUploadUrl());
                // Started through the fragment; any failure in building or starting the intent is
                // swallowed.
                fragment.startActivity(imageIntent);
            } catch (Exception e) {

            }
        }
    }
}
