/*
 * Parses the learning-diagnosis detail JSON into its bean with Gson, and returns null for input
 * that StringUtils deems empty.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：学情诊断详情
 */
public class HomeworkDiagnosisDetailResponse extends ApiResponse {
    
    private PrimaryTeacherHomeworkDiagnosisDetailInfo diagnosisDetail;

    public PrimaryTeacherHomeworkDiagnosisDetailInfo getDiagnosisDetail() {
        return diagnosisDetail;
    }

    public void setDiagnosisDetail(PrimaryTeacherHomeworkDiagnosisDetailInfo diagnosisDetail) {
        this.diagnosisDetail = diagnosisDetail;
    }
    
    public static HomeworkDiagnosisDetailResponse parseRawData(String rawData) {
        HomeworkDiagnosisDetailResponse resp = null;

        // The null return for empty input is the only path that skips creating a response, so
        // callers must handle it before reading the bean or the code.
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new HomeworkDiagnosisDetailResponse();
            if (!StringUtils.isEmpty(rawData)) {
                try {
                    Gson gson = JsonUtils.getGson();
                    resp.setDiagnosisDetail(gson.fromJson(rawData, PrimaryTeacherHomeworkDiagnosisDetailInfo.class));
                    resp.setErrorCode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from Gson leaves diagnosisDetail null, prints the trace and
                    // sets code 2002.
                    resp.setErrorCode(2002);
                }
            }
        }

        return resp;
    }
}
