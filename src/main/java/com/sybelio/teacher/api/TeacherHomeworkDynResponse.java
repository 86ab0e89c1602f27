/*
 * Parses a raw reply into TeacherHomeworkDynInfo using the shared Gson, producing null for empty
 * input and otherwise a response with code 0 or 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherHomeworkDynInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherHomeworkDynResponse extends ApiResponse {
    private TeacherHomeworkDynInfo dynInfo;

    public static TeacherHomeworkDynResponse parseRawData(String mRawData) {
        // This local variable takes the class name, and in the method calls below that name is
        // resolved as the variable, not the type.
        TeacherHomeworkDynResponse TeacherHomeworkDynResponse = null;
        if (StringUtils.isNotEmpty(mRawData)) {
            TeacherHomeworkDynResponse = new TeacherHomeworkDynResponse();
            try {
                TeacherHomeworkDynResponse.setDynInfo(JsonUtils.getGson().fromJson(mRawData, TeacherHomeworkDynInfo.class));
                TeacherHomeworkDynResponse.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // Reached when Gson throws; dynInfo then stays null.
                TeacherHomeworkDynResponse.setErrorCode(2002);
            }
        }

        return TeacherHomeworkDynResponse;
    }

    public TeacherHomeworkDynInfo getDynInfo() {
        return dynInfo;
    }

    public void setDynInfo(TeacherHomeworkDynInfo dynInfo) {
        this.dynInfo = dynInfo;
    }

}
