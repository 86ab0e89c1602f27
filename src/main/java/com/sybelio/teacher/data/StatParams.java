/*
 * Builds a map of region, school, user, user type and stage from the locally stored teacher record
 * and registers it with UpdateConfig as headers together with the login state; without a record
 * every value is empty except the stage, PRIMARY_SCHOOL. updateAutoFlag later adds isAuto to
 * whatever map UpdateConfig returns.
 */
package com.sybelio.teacher.data;

import com.sybelio.download.update.ui.UpdateConfig;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;

import java.util.HashMap;
import java.util.Map;

public class StatParams {

    public static Map<String, String> buildStatParams() {

        Map<String, String> localMap = new HashMap<String, String>();

        String region = "";
        String user = "";
        String userType = "";
        String school = "";
        String ktwelve = "PRIMARY_SCHOOL";

        TeacherInfo localTeacherInfo = TeacherInfoData.getInstance().queryLocalUserItem();

        if (localTeacherInfo != null) {
            // String concatenation turns each field into text; a field holding a null reference
            // would become "null", not empty.
            user = "" + localTeacherInfo.user_id;
            userType = "" + localTeacherInfo.user_type;
            region = "" + localTeacherInfo.school_county_code;
            school = "" + localTeacherInfo.school_id;
            ktwelve = "" + localTeacherInfo.ktwelve;
        }

        localMap.put("region", region);
        localMap.put("school", "" + school);
        localMap.put("clazz", "");
        localMap.put("clazzLevel", "");

        localMap.put("user", user);
        localMap.put("userType", userType);
        localMap.put("ktwelve", ktwelve);

        if ((localMap == null) || (localMap.isEmpty())) {
            localMap = null;
        } else {
            UpdateConfig.setHeaders(localMap, LoginManager.isLoggedIn());
        }

        return localMap;
    }

    public static void updateAutoFlag(boolean paramBoolean) {
        Map<String, String> localMap = UpdateConfig.getHeaders();
        if (localMap != null) {
            // Stores the negation of the argument, so passing true writes "false". Nothing happens
            // when getHeaders returns null.
            localMap.put("isAuto", "" + (!paramBoolean));
        }
    }
}
