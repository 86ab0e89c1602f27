/*
 * Turns the raw homework check JSON into a check result bean, wrapped with an error code of 0 on
 * success and 2002 on a parse failure.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkCheckResultInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：作业检查结果
 */
public class HomeworkCheckResultResponse extends ApiResponse {

    private PrimaryTeacherHomeworkCheckResultInfo checkResult;

    public PrimaryTeacherHomeworkCheckResultInfo getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(PrimaryTeacherHomeworkCheckResultInfo checkResult) {
        this.checkResult = checkResult;
    }
    
    public static HomeworkCheckResultResponse parseRawData(String rawData) {
        HomeworkCheckResultResponse resp = null;

        // Empty input yields null rather than a response, so a caller has to null-check before
        // calling getErrorCode.
        if (StringUtils.isNotEmpty(rawData)) {
        	resp = new HomeworkCheckResultResponse();
            try {
                Gson gson = JsonUtils.getGson();
                // The bean is stored and the code set to 0 only if fromJson returns without
                // throwing.
                resp.setCheckResult(gson.fromJson(rawData, PrimaryTeacherHomeworkCheckResultInfo.class));
                resp.setErrorCode(0);
            } catch (Exception e) {
            	e.printStackTrace();
            	resp.setErrorCode(2002);
            }

        }
        return resp;
    }

}
