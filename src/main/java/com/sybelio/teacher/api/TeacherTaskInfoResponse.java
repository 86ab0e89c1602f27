/*
 * Maps the whole JSON response body straight onto one TeacherTaskInfo, using the Gson from
 * JsonUtils.getGson() with no wrapping key. Empty input returns null, a finished parse sets error
 * code 0 and any exception sets 2002.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.bean.TeacherTaskInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TeacherTaskInfoResponse extends ApiResponse {

    private TeacherTaskInfo taskInfo;

    public static TeacherTaskInfoResponse parseRawData(String s){
        if(!StringUtils.isNotEmpty(s)){
            return null;
        }

        TeacherTaskInfoResponse out = new TeacherTaskInfoResponse();
        try {
            // If Gson throws, taskInfo stays null while the code becomes 2002.
            out.setTaskInfo(JsonUtils.getGson().fromJson(s, TeacherTaskInfo.class));
            out.setErrorCode(0);
        }catch (Exception e){
            e.printStackTrace();
            out.setErrorCode(2002);
        }
        return out;
    }


    public TeacherTaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TeacherTaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }
}
