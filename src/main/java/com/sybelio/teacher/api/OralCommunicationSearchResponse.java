/*
 * Converts the whole raw response body into one search-result bean with Gson and wraps it in a
 * response whose inherited error code separates success from failure.
 */
package com.sybelio.teacher.api;

import com.google.gson.Gson;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkOralCommunicationSearchResult;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class OralCommunicationSearchResponse extends ApiResponse {
    /**
     * Set only by parseRawData on success; it stays null after a failed parse.
     */
    private PrimaryTeacherHomeworkOralCommunicationSearchResult oralCommunicationSearchResult;

    public static OralCommunicationSearchResponse parseRawData(String rawData) {
        OralCommunicationSearchResponse response = null;
        // Null or empty input returns null; otherwise a response comes back, with error code 0 on
        // success or 2002 when Gson throws.
        if (!StringUtils.isNotEmpty(rawData)) {
            return response;
        }

        response = new OralCommunicationSearchResponse();
        if (!StringUtils.isEmpty(rawData)) {
            try {
                //载入json转化bean对象的辅助类
                Gson gson = JsonUtils.getGson();
                // The whole body is mapped onto the bean rather than a nested field, so the bean's
                // fields must match the top-level JSON keys.
                PrimaryTeacherHomeworkOralCommunicationSearchResult oralCommunicationSearchResult = gson.fromJson(rawData,
                        PrimaryTeacherHomeworkOralCommunicationSearchResult.class);
                response.setOralCommunicationSearchResult(oralCommunicationSearchResult);
                response.setErrorCode(0);
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorCode(2002);
            }
        }
        return response;
    }

    public PrimaryTeacherHomeworkOralCommunicationSearchResult getOralCommunicationSearchResult() {
        return oralCommunicationSearchResult;
    }

    public void setOralCommunicationSearchResult(PrimaryTeacherHomeworkOralCommunicationSearchResult oralCommunicationSearchResult) {
        this.oralCommunicationSearchResult = oralCommunicationSearchResult;
    }
}
