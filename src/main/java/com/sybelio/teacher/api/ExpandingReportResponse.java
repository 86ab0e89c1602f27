/*
 * Parses a raw body into a ReportData with Gson. It returns null for input StringUtils.isValid
 * rejects, and otherwise a response coded 0 with the report, or 2002 when parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class ExpandingReportResponse extends ApiResponse {

    private ReportData report;

    public static ExpandingReportResponse parseRawData(String rawData) {
        ExpandingReportResponse response = null;
        if (!StringUtils.isValid(rawData)) {
            return response;
        }
        response = new ExpandingReportResponse();
        try {
            // No JSONObject pre-parse: the whole body is the report, mapped field by field.
            ReportData report = JsonUtils.getGson().fromJson(rawData, ReportData.class);
            response.setReport(report);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public ReportData getReport() {
        return report;
    }

    public void setReport(ReportData report) {
        this.report = report;
    }

}
