/*
 * Builds group_id and teacher_id parameters and adds subject only when the logged-in teacher has
 * more than one subject. The subject count is read from the TeacherInfoData singleton once, in the
 * constructor, and the buildParameter call uses that stored answer.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class GroupTeacherSubjectParams implements ApiParameter {
    private long groupId;
    private long teacherId;
    private String subject = "";
    private boolean hasMultipleSubjects;

    public GroupTeacherSubjectParams(long groupId, long teacherId, String subject) {
        this.groupId = groupId;
        this.teacherId = teacherId;
        this.subject = subject;

        // getTeacherInfoItem() must return a non-null item here, because its list is dereferenced
        // during construction. If the teacher's subjects change after construction, this object
        // does not see the change.
        List<SubjectItem> subjectItems = TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList;
        hasMultipleSubjects = subjectItems != null && subjectItems.size() > 1;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        // Appending "" turns each long into decimal text; for example, 1001 becomes "1001".
        params.put("group_id", new RequestParams.ParamValue(groupId + "", true));
        params.put("teacher_id", new RequestParams.ParamValue(teacherId + "", true));

        // Both conditions are needed. Subject "MATH" with only one subject on record sends no
        // subject key, and the same holds for an empty subject with several subjects.
        if (!StringUtils.isEmpty(subject) && hasMultipleSubjects) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        return params;
    }
}
