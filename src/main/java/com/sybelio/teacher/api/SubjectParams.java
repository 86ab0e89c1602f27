package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class SubjectParams implements ApiParameter {
    private String subject = "";
    private boolean hasMultipleSubjects;

    /**
     * The subject count is a snapshot taken here. With zero or one subject, or an empty subject,
     * buildParameter returns no entries at all.
     */
    public SubjectParams(String subject) {
        this.subject = subject;

        List<SubjectItem> subjectItems = TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList;
        hasMultipleSubjects = subjectItems != null && subjectItems.size() > 1;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        if (!StringUtils.isEmpty(subject) && hasMultipleSubjects) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        return params;
    }
}
