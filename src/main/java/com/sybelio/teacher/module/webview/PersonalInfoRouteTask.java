/*
 * Applies a page's JSON request to the fragment's header and may open a native personal screen. A
 * ruleUrl becomes currentUrl, shows the right icon and sets canBackToNative. Without a ruleUrl,
 * the right button is hidden and canBackToNative is cleared. A non-empty title replaces the header
 * title. The personal value then picks the phone settings, the pickup address, or the class detail
 * keyed by the id at the end of the path. Other values open nothing.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;
import android.view.View;

import com.sybelio.teacher.R;
import com.sybelio.teacher.personal.TeacherAddrActivity;
import com.sybelio.teacher.personal.TeacherMotifyPhoneActivity;
import com.sybelio.teacher.personal.classinfo.TeacherClazzInfoActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

class PersonalInfoRouteTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    PersonalInfoRouteTask(TeacherCommonWebViewFragment fragment1, String json) {
        fragment = fragment1;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            // Malformed JSON throws here and is swallowed, so the header and canBackToNative stay
            // unchanged.
            JSONObject jsonObject = new JSONObject(json);
            String ruleUrl = jsonObject.optString("ruleUrl");
            String personal = jsonObject.optString("personal");
            String title = jsonObject.optString("title");
            if (!StringUtils.isEmpty(ruleUrl)) {
                fragment.currentUrl = ruleUrl;
                fragment.headerView.setRightIcon(R.drawable.icon_integral_instructions);
                fragment.headerView.setButtonVisibility(View.VISIBLE, View.VISIBLE);
                fragment.canBackToNative = true;
            } else {
                fragment.headerView.setButtonVisibility(View.VISIBLE, View.GONE);
                fragment.canBackToNative = false;
            }

            // An empty title keeps the header's current title.
            if (!StringUtils.isEmpty(title)) {
                fragment.headerView.setTitle(title);
            }

            if (!StringUtils.isEmpty(personal)) {
                if (StringUtils.equals(personal, "setting/phone")) {
                    Intent intent = new Intent(fragment.getActivity(), TeacherMotifyPhoneActivity.class);
                    fragment.startActivity(intent);
                } else if (StringUtils.equals(personal, "setting/pick_up_addr")) {
                    Intent intent = new Intent(fragment.getActivity(), TeacherAddrActivity.class);
                    fragment.startActivity(intent);
                } else if (personal.startsWith("classinfo/classdetail/")) {
                    Intent intent = new Intent(fragment.getActivity(), TeacherClazzInfoActivity.class);
                    // the group id is the last path segment
                    String[] s = personal.split("/");
                    // For example, "classinfo/classdetail/42" splits into three parts and 42 is
                    // passed as a Long. "classinfo/classdetail/" drops its trailing empty part, so
                    // Long.valueOf("classdetail") throws, the error is caught and no screen opens.
                    if (s != null && s.length != 0) {
                        try {
                            intent.putExtra("key_group_id", Long.valueOf(s[s.length - 1]));
                            fragment.startActivity(intent);
                        } catch (Exception e) {
                        }
                    }
                }

                return;
            }
        } catch (Exception e) {
        }
    }
}
