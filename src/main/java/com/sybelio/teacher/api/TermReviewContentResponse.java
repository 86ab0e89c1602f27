/*
 * Maps the whole JSON reply onto a term-review content bean with Gson. It returns null for input
 * that fails the emptiness check, and otherwise a response coded 0 on success or 2002 on failure.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.homework.termfinal.bean.TermReviewContentBean;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TermReviewContentResponse extends ApiResponse {
    private TermReviewContentBean content;

    public static TermReviewContentResponse parseRawData(String rawData) {
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        TermReviewContentResponse response = new TermReviewContentResponse();
        try {
            // The entire rawData is mapped onto the bean; no field is extracted first.
            TermReviewContentBean content = JsonUtils.getGson().fromJson(rawData, TermReviewContentBean.class);
            response.setContent(content);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public TermReviewContentBean getContent() {
        return content;
    }

    public void setContent(TermReviewContentBean content) {
        this.content = content;
    }
}
