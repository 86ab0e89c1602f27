/*
 * Parses the teacher's homework result JSON into a result bean with Gson. It logs the raw string
 * first and returns null for input that StringUtils deems empty.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：老师查看作业结果
 */
public class HomeworkIndexResponse extends ApiResponse {

    /**
     * A static logger with a fixed tag, shared across calls and used by parseRawData.
     */
    private static Logger logger = new Logger("PrimaryTeacherHomeworkIndexApiResponseData");

    private PrimaryTeacherHomeworkResult result;

    public PrimaryTeacherHomeworkResult getResult() {
        return result;
    }

    public void setResult(PrimaryTeacherHomeworkResult result) {
        this.result = result;
    }

    public static HomeworkIndexResponse parseRawData(String rawData) {
        // Logging happens before the emptiness check, so it runs on every call, including null
        // input.
        logger.e(rawData);
        HomeworkIndexResponse resp = null;
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new HomeworkIndexResponse();
            try {
                Gson gson = JsonUtils.getGson();
                PrimaryTeacherHomeworkResult result = gson.fromJson(rawData, PrimaryTeacherHomeworkResult.class);
                resp.setResult(result);
                resp.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure leaves result null, prints the trace and sets code 2002.
                resp.setErrorCode(2002);
            }

        }
        return resp;
    }

}
