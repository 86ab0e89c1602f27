/*
 * Parses homework finish info from raw JSON with Gson. It logs the raw input first and returns
 * null when StringUtils deems the input empty.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：获取作业完成信息
 */
public class HomeworkFinishResponse extends ApiResponse {

    /**
     * A single static logger with a fixed tag, shared by every call.
     */
    private static Logger logger = new Logger("PrimaryTeacherHomeworkFinishInfoApiResponseData");

    private PrimaryTeacherHomeworkFinishInfo finishInfo;

    public PrimaryTeacherHomeworkFinishInfo getFinishInfo() {
        return finishInfo;
    }

    public void setFinishInfo(PrimaryTeacherHomeworkFinishInfo finishInfo) {
        this.finishInfo = finishInfo;
    }

    public static HomeworkFinishResponse parseRawData(String rawData) {
        // The raw payload is passed to logger.e before any checks, so null or empty input is
        // logged too.
        logger.e(rawData);
        HomeworkFinishResponse resp = null;
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new HomeworkFinishResponse();
            try {
                Gson gson = JsonUtils.getGson();
                PrimaryTeacherHomeworkFinishInfo finishInfo = gson.fromJson(rawData, PrimaryTeacherHomeworkFinishInfo.class);
                resp.setFinishInfo(finishInfo);
                resp.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                // On a parse failure finishInfo stays null and the code is 2002, after the stack
                // trace is printed.
                resp.setErrorCode(2002);
            }

        }
        return resp;
    }

}
