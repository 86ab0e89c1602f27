/*
 * Turns the raw weekly report body into a week-report bean with Gson after passing the raw text to
 * the logger, and reports 0 or, when conversion throws, 2002 through the inherited error code.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkWeekReportInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class WeekReportResponse extends ApiResponse {
    private PrimaryTeacherHomeworkWeekReportInfo weekReportInfo;
    
    /**
     * Created with the same name string as the logger in ReportResponse.
     */
    private static Logger logger = new Logger("PrimaryTeacherReportHomeworkApiResponseData");
    
    public static WeekReportResponse parseRawData(String rawData) {
        // rawData reaches the logger before the emptiness check, so even null or empty input is
        // passed to it.
        logger.e(rawData);
        WeekReportResponse response = null;
        // Empty input returns null, not a response with an error code.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }
        
        response = new WeekReportResponse();
        try {
            //载入json转化bean对象的辅助类
            Gson gson = JsonUtils.getGson();
            PrimaryTeacherHomeworkWeekReportInfo weekReport =
                gson.fromJson(rawData, PrimaryTeacherHomeworkWeekReportInfo.class);
            response.setWeekReportInfo(weekReport);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }
    
    public PrimaryTeacherHomeworkWeekReportInfo getWeekReportInfo() {
        return weekReportInfo;
    }
    
    public void setWeekReportInfo(PrimaryTeacherHomeworkWeekReportInfo weekReportInfo) {
        this.weekReportInfo = weekReportInfo;
    }
}
