/*
 * Sends the chosen subject only when it is non-empty and the teacher has more than one subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class SubjectParameter implements ApiParameter {

    private String subject = "";
    private boolean multipleSubjects;

    /**
     * The subject count is captured once from TeacherInfoData, so getTeacherInfoItem must return
     * non-null here, and later changes to the list are not seen.
     */
    public SubjectParameter(String subject) {
        this.subject = subject;
        List<SubjectItem> list = TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList;
        multipleSubjects = null != list && list.size() > 1;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // With zero or one subject the result is an empty RequestParams.
        if (!StringUtils.isEmpty(subject) && multipleSubjects) {
            params.put("subject", new ParamValue(subject, true));
        }
        return params;
    }
}
