/*
 * Parses the result of a homework adjustment call into its bean with Gson, and returns null for
 * input that StringUtils deems empty.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryHomeworkAdjustResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：作业调整
 */
public class HomeworkAdjustResponse extends ApiResponse {

    private PrimaryHomeworkAdjustResult adjustResult;

    public PrimaryHomeworkAdjustResult getAdjustResult() {
        return adjustResult;
    }

    public void setAdjustResult(PrimaryHomeworkAdjustResult adjustResult) {
        this.adjustResult = adjustResult;
    }

    public static HomeworkAdjustResponse parseRawData(String rawData) {
        HomeworkAdjustResponse resp = null;
        // Only non-empty input gets a response object. For any other input null is returned, and
        // there is no error code to read.
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new HomeworkAdjustResponse();
            try {
                Gson gson = JsonUtils.getGson();
                PrimaryHomeworkAdjustResult adjustResult = gson.fromJson(rawData,
                        PrimaryHomeworkAdjustResult.class);
                resp.setAdjustResult(adjustResult);
                resp.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // A Gson failure leaves adjustResult null and sets 2002 after printing the stack
                // trace.
                resp.setErrorCode(2002);
            }
        }
        return resp;
    }
}
