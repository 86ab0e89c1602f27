/*
 * Maps the entire raw response body onto a paper-info bean with Gson and reports the result
 * through the inherited error code: 0 after a successful conversion, 2002 if Gson throws.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class PaperInfoResponse extends ApiResponse {
    private PrimaryTeacherHomeworkPaperInfo paperInfo;

    public static PaperInfoResponse parseRawData(String rawData) {
        PaperInfoResponse response = null;
        // Null or empty input returns null, not a response carrying an error code, so callers must
        // test for null first.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }

        response = new PaperInfoResponse();
        try {
            //载入json转化bean对象的辅助类
            Gson gson = JsonUtils.getGson();
            PrimaryTeacherHomeworkPaperInfo paper = gson.fromJson(rawData,
                    PrimaryTeacherHomeworkPaperInfo.class);
            response.setPaperInfo(paper);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public PrimaryTeacherHomeworkPaperInfo getPaperInfo() {
        return paperInfo;
    }

    public void setPaperInfo(PrimaryTeacherHomeworkPaperInfo paperInfo) {
        this.paperInfo = paperInfo;
    }
}
