/*
 * Sends a JSON payload string and, for teachers with several subjects, the chosen subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class JsonSubjectParameter implements ApiParameter {

    private String json;
    private String subject = "";
    private boolean multipleSubjects;

    /**
     * Whether the teacher has more than one subject is fixed here from TeacherInfoData, so
     * getTeacherInfoItem must return non-null when this constructor runs.
     */
    public JsonSubjectParameter(String json, String subject) {
        this.json = json;
        this.subject = subject;
        List<SubjectItem> list = TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList;
        multipleSubjects = null != list && list.size() > 1;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Concatenating with "" turns a null json into the text "null" rather than passing null.
        params.put("json", new ParamValue("" + json, true));
        // Subject is sent only if it is non-empty and the list has two or more entries; with one
        // subject it is left out.
        if (!StringUtils.isEmpty(subject) && multipleSubjects) {
            params.put("subject", new ParamValue(subject, true));
        }
        return params;
    }

}
