/*
 * Parses a raw reply into a TeacherIntelligenceBean with Gson, copies the raw text into that bean,
 * and wraps it with a status code.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherIntelligenceBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherIntelligenceResponse extends ApiResponse {
    private TeacherIntelligenceBean intelligence;

    public TeacherIntelligenceResponse() {
        intelligence = null;
    }

    public static TeacherIntelligenceResponse parseRawData(String mRawData) {
        TeacherIntelligenceResponse commentsResponse = null;

        // Empty input returns null; on success, code 0 is set and the bean, with its raw text,
        // becomes reachable through getIntelligence.
        if (StringUtils.isNotEmpty(mRawData)) {
            commentsResponse = new TeacherIntelligenceResponse();
            try {
                TeacherIntelligenceBean comments = JsonUtils.getGson().fromJson(mRawData, TeacherIntelligenceBean.class);
                // The raw text is kept on the bean itself; if Gson yields null, this write throws
                // and the catch below sets code 2002.
                comments.mRawData = mRawData;
                commentsResponse.setIntelligence(comments);
                commentsResponse.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                commentsResponse.setErrorCode(2002);
            }
        }

        return commentsResponse;
    }

    public void setIntelligence(TeacherIntelligenceBean intelligence_) {
        intelligence = intelligence_;
    }

    public TeacherIntelligenceBean getIntelligence() {
        return intelligence;
    }

}
