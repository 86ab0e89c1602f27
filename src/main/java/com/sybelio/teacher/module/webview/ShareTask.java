/*
 * Opens the share screen from a page's JSON request, copying title, content, URL, icon, message
 * text and allowed channels into extras. A base64 image sent with its type is saved to a file that
 * replaces the icon and sets share type 1. The invite value plus one becomes the fragment's
 * loadFrom. That value is sent along and, when nonzero, logs a share statistics event.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.share.TeacherShareActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

class ShareTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    ShareTask(TeacherCommonWebViewFragment fragment1, String json) {
        fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.optString("title");
            String content = jsonObject.optString("content");
            String shareUrl = jsonObject.optString("url");
            String shareIcon = jsonObject.optString("icon");
            String messageContent = jsonObject.optString("messageContent");
            int invite = jsonObject.optInt("invite");
            // Example: a missing invite gives 0, so loadFrom is 1. An invite of -1 gives 0, the
            // only value that skips the statistics log. The value stays on the fragment after this
            // call.
            fragment.loadFrom = invite + 1;
            String imgData = jsonObject.optString("imgStream");
            String imgType = jsonObject.optString("imgType");
            // Defaults to "0,1,2,3" only when the key is absent.
            String channels = jsonObject.optString("channels", "0,1,2,3");
            Intent intent = new Intent(fragment.getActivity(), TeacherShareActivity.class);
            if (!StringUtils.isEmpty(imgData) && !StringUtils.isEmpty(imgType)) {
                String filePath = fragment.saveBase64Image(imgData, imgType);
                if (!StringUtils.isEmpty(filePath)) {
                    shareIcon = filePath;
                }

                // Also passes when saving failed but the page sent its own icon, so share type 1
                // is set then too. Without image data, the share type extra is never set.
                if (!StringUtils.isEmpty(shareIcon)) {
                    intent.putExtra("key_share_type", 1);
                }
            }

            intent.putExtra("key_title", title);
            intent.putExtra("key_from_type", fragment.loadFrom);
            intent.putExtra("key_content", content);
            intent.putExtra("key_message_content", messageContent);
            intent.putExtra("key_share_url", shareUrl);
            intent.putExtra("key_share_icon", shareIcon);
            intent.putExtra("key_share_type_list", channels);
            fragment.startActivity(intent);
            if (fragment.loadFrom != 0) {
                StatisticsHelper.logSimple(TeacherConstants.inviteTypeNames.get(fragment.loadFrom), "page_select_share");
            }
        } catch (Exception e) {
            // Malformed JSON or a failed start is printed, and no share screen opens.
            e.printStackTrace();
        }
    }
}
