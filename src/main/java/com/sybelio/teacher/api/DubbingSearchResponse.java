/*
 * Maps the whole raw JSON string onto one dubbing search result bean with Gson.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingSearchResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

/**
 * 作用：配音搜索结果
 */
public class DubbingSearchResponse extends ApiResponse {

    private PrimaryTeacherHomeworkDubbingSearchResult searchResult;

    public PrimaryTeacherHomeworkDubbingSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(PrimaryTeacherHomeworkDubbingSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public static DubbingSearchResponse parseRawData(String rawData) {
        // Returns null, not an empty response, when StringUtils.isNotEmpty rejects the input, so
        // callers must check for null before reading the error code.
        DubbingSearchResponse resp = null;
        if (StringUtils.isNotEmpty(rawData)) {
            resp = new DubbingSearchResponse();
            if (!StringUtils.isEmpty(rawData)) {
                try {
                    Gson gson = JsonUtils.getGson();
                    PrimaryTeacherHomeworkDubbingSearchResult searchResult = gson.fromJson(rawData,
                            PrimaryTeacherHomeworkDubbingSearchResult.class);
                    resp.setSearchResult(searchResult);
                    resp.setErrorCode(0);
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure the stack trace is printed, searchResult stays null and
                    // the code becomes 2002.
                    resp.setErrorCode(2002);
                }

            }
        }
        return resp;
    }
}
