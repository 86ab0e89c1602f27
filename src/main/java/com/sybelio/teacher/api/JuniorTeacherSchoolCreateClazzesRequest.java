/*
 * Sends a class-creation payload as a prebuilt JSON string, adding the subject only for teachers
 * who have more than one subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.List;

/**
 * 老师创建新班级
 */
public class JuniorTeacherSchoolCreateClazzesRequest implements ApiParameter {

    private String json;

    private String subject;

    private boolean hasMultipleSubjects;

    public JuniorTeacherSchoolCreateClazzesRequest(String json, String subject) {
        this.json = json;
        this.subject = subject;
        // The subject list in the shared TeacherInfoData is checked once here, so later changes to
        // it do not affect this request.
        final List<SubjectItem> subjectList = TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList;
        hasMultipleSubjects = subjectList != null && subjectList.size() > 1;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("json", new RequestParams.ParamValue(json, true));
        // Subject "math" with one listed subject sends only json; with two listed subjects it
        // sends both json and subject.
        if (!StringUtils.isEmpty(subject) && hasMultipleSubjects) {
            requestParams.put("subject", new RequestParams.ParamValue(subject, true));
        }
        return requestParams;
    }
}
