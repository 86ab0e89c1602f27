/*
 * Sends a class type number and a school identifier as the text fields clazz_type and school_id.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * 教师绑定 班级信息获取
 */
public class JuniorTeacherSchoolClassListRequest implements ApiParameter {

    private int clazzType;
    /**
     * Starts empty, but the constructor always overwrites it with whatever the caller passes.
     */
    private String schoolId = "";
    private String placeholder = "";

    public JuniorTeacherSchoolClassListRequest(int clazzType, String schoolId) {
        this.clazzType = clazzType;
        this.schoolId = schoolId;
    }

    @Override
    public RequestParams buildParameter() {

        RequestParams params = new RequestParams();
        // A clazzType of 2 becomes the string "2" through concatenation with an empty string.
        params.put("clazz_type", new RequestParams.ParamValue(clazzType + "", true));
        params.put("school_id", new RequestParams.ParamValue(schoolId + "", true));

        return params;
    }
}
