/*
 * Keeps one lazily created TeacherInfo parsed from JSON in shared preferences, stored under the
 * logged-in user's id. insertOrReplace writes new JSON and drops the singleton, so the next
 * getInstance call parses the stored data again.
 */
package com.sybelio.teacher.bean;

import com.sybelio.log.Logger;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.PreferenceUtil;

public class TeacherInfoData {

    private static TeacherInfoData sTeacherInfoData;

    private Logger mLogger = new Logger("TeacherInfoData");

    private TeacherInfo mTeacherInfoItem = null;

    private TeacherInfoData() {
        mTeacherInfoItem = queryLocalUserItem();
    }

    public static synchronized TeacherInfoData getInstance() {
        if (sTeacherInfoData == null) {
            sTeacherInfoData = new TeacherInfoData();
        }
        return sTeacherInfoData;
    }

    public TeacherInfo getTeacherInfoItem() {
        return mTeacherInfoItem;
    }

    public long insertOrReplace(String userId, String rawData) {
        PreferenceUtil.setString("shared_preferences_set", "user_info_" + userId, rawData);
        // Holders of the old instance keep its old TeacherInfo; the new data is read back only if
        // userId matches the stored login_user_id.
        sTeacherInfoData = null;
        return 0;
    }

    public TeacherInfo queryLocalUserItem() {
        String userId = PreferenceUtil.getString("shared_preferences_set", "login_user_id", "");
        String rawData = PreferenceUtil.getString("shared_preferences_set", "user_info_" + userId, "");
        // With nothing stored, rawData is empty and Gson returns null, so getTeacherInfoItem can
        // return null.
        return JsonUtils.getGson().fromJson(rawData, TeacherInfo.class);
    }

}
