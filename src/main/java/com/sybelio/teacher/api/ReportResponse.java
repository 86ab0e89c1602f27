/*
 * Turns the raw homework report body into a report-info bean with Gson, passing the raw text to
 * the logger first, and signals the outcome with the inherited error code: 0 on success, 2002 when
 * conversion throws.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.log.Logger;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkReportInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ReportResponse extends ApiResponse {
    private PrimaryTeacherHomeworkReportInfo reportInfo;
    
    private static Logger logger = new Logger("PrimaryTeacherReportHomeworkApiResponseData");
    
    public static ReportResponse parseRawData(String rawData) {
        // This runs before the emptiness check, so every call, including one with null or empty
        // input, hands rawData to the logger.
        logger.e(rawData);
        ReportResponse response = null;
        // Empty input returns null rather than a response.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }
        
        response = new ReportResponse();
        try {
            //载入json转化bean对象的辅助类
            Gson gson = JsonUtils.getGson();
            PrimaryTeacherHomeworkReportInfo reportInfo =
                gson.fromJson(rawData, PrimaryTeacherHomeworkReportInfo.class);
            response.setReportInfo(reportInfo);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }
    
    public PrimaryTeacherHomeworkReportInfo getReportInfo() {
        return reportInfo;
    }
    
    public void setReportInfo(PrimaryTeacherHomeworkReportInfo reportInfo) {
        this.reportInfo = reportInfo;
    }
    
    
}
