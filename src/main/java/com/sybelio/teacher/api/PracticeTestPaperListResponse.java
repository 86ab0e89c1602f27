/*
 * Parses a practice test paper list JSON into its bean with Gson, and returns null for input that
 * StringUtils deems empty.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherPracticeTestPaperListInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：解析练习试卷列表
 */
public class PracticeTestPaperListResponse extends ApiResponse {

    private PrimaryTeacherPracticeTestPaperListInfo paperList;

    public PrimaryTeacherPracticeTestPaperListInfo getPaperList() {
        return paperList;
    }

    public void setPaperList(PrimaryTeacherPracticeTestPaperListInfo paperList) {
        this.paperList = paperList;
    }
    
    public static PracticeTestPaperListResponse parseRawData(String rawData) {
        PracticeTestPaperListResponse resp = null;

        // A response object is created only past this check, so empty input comes back as null.
        if (StringUtils.isNotEmpty(rawData)) {
        	resp = new PracticeTestPaperListResponse();
            try {
                Gson gson = JsonUtils.getGson();
                
                PrimaryTeacherPracticeTestPaperListInfo paperList = gson.fromJson(rawData,
                        PrimaryTeacherPracticeTestPaperListInfo.class);
                resp.setPaperList(paperList);
                resp.setErrorCode(0);
            } catch (Exception e) {
            	// No stack trace is printed here, unlike the other parsers, so a parse failure
            	// shows up only as code 2002 with paperList left null.
            	resp.setErrorCode(2002);
            }

        }
        return resp;
    }
}
