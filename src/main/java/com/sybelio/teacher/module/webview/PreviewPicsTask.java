/*
 * Opens the image viewer for pictures the page sends as JSON. Each picture becomes a pager item
 * whose path and download key are its URL, with a scheme added when one is missing; the subtitle
 * keeps the URL as received. The viewer starts at the page's index and is not opened for an empty
 * list. Any failure is swallowed.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.bean.PreviewPicsFromJS;
import com.sybelio.teacher.module.takeimage.ImageActivity;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;

class PreviewPicsTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    PreviewPicsTask(TeacherCommonWebViewFragment fragment1, String json) {
        fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Null or empty json makes Gson return null, so getPics() throws NullPointerException
            // and is caught below.
            PreviewPicsFromJS previewPicsFromJS = JsonUtils.getGson().fromJson(json, PreviewPicsFromJS.class);
            ArrayList imagePagerItems = new ArrayList();
            for (PreviewPicsFromJS.PreviewPic img : previewPicsFromJS.getPics()) {
                ImageActivity.ImagePagerItem imagePagerItem = new ImageActivity.ImagePagerItem();
                String imgUrl = img.getUrl();
                // URLs without a scheme get the app's default scheme prefixed
                if (!StringUtils.isEmpty(imgUrl) && (!imgUrl.toLowerCase().startsWith("http")) && (!imgUrl.toLowerCase().startsWith("https"))) {
                    imgUrl = AppConfig.scheme + ":" + imgUrl;
                }

                imagePagerItem.imagePath = imgUrl;
                imagePagerItem.downloadKey = imgUrl;
                // Uses the unmodified URL, so for scheme-less input it differs from imagePath.
                imagePagerItem.subtitle = img.getUrl();
                imagePagerItem.title = img.getTitle();
                imagePagerItem.description = img.getDesc();
                imagePagerItems.add(imagePagerItem);
            }
            if (imagePagerItems.size() != 0) {
                Intent intent = new Intent(fragment.getActivity(), ImageActivity.class);
                intent.putExtra("key_intent_data", imagePagerItems);
                // The begin index is passed as given, without a check against the list size.
                intent.putExtra("smblog.extra.begin_postion", previewPicsFromJS.getIndex());
                fragment.getActivity().startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
