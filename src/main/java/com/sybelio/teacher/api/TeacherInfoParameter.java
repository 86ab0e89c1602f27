/*
 * Gathers the signed-in teacher's identity and profile into request parameters. The constructor
 * snapshots values from preferences and TeacherInfoData. buildParameter then puts all seven values
 * under fixed keys, null where a source was missing.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

public class TeacherInfoParameter implements ApiParameter {
    private String productId = "";
    private String apkVersion;
    private String userId;
    private String stageCode;
    private String subjectInfo;
    private String regionCode;
    private String schoolId;

    /**
     * productId is fixed at 300, and apkVersion comes from the app context for every instance.
     */
    public TeacherInfoParameter() {
        this.productId = "300";
        this.apkVersion = StringUtils.getVersionName(AppContext.getContext());
        // The user id is read only when the login flag is true; logged-out instances leave userId
        // null.
        if (PreferenceUtil.getBoolean("shared_preferences_set",
                "login_islogin", false)) {
            this.userId = PreferenceUtil.getString(
                    "shared_preferences_set",
                    "login_user_id", "");
        }
        TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
        // Without teacher info, the stage, subject, region and school fields stay null. Otherwise
        // numeric ids become decimal strings, e.g. school_id 15 gives "15".
        if (null != info) {
            this.stageCode = info.ktwelve;
            // Passes "," to getAllSubjectInfo to build the single value later sent under subject.
            this.subjectInfo = info.getAllSubjectInfo(",");
            this.regionCode = String.valueOf(info.school_county_code);
            this.schoolId = String.valueOf(info.school_id);
        }
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("userId", new ParamValue(userId, true));
        params.put("productId", new ParamValue(productId, true));
        params.put("apkVer", new ParamValue(apkVersion, true));
        params.put("ktwelve", new ParamValue(stageCode, true));
        params.put("subject", new ParamValue(subjectInfo, true));
        params.put("region", new ParamValue(regionCode, true));
        params.put("school", new ParamValue(schoolId, true));
        return params;
    }
}
