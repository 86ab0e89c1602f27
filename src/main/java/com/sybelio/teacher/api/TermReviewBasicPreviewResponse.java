/*
 * Maps a whole JSON reply onto one term-review basic-preview bean with Gson. It returns null for
 * input that fails the emptiness check. Otherwise it returns a response with error code 0 on
 * success, or 2002 if parsing throws.
 */
package com.sybelio.teacher.api;

import com.sybelio.teacher.homework.termfinal.bean.TermReviewBasicPreviewInfo;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

public class TermReviewBasicPreviewResponse extends ApiResponse {
    private TermReviewBasicPreviewInfo basicPreview;

    public static TermReviewBasicPreviewResponse parseRawData(String rawData) {
        // A null return, not an error code, signals input that fails the emptiness check, so
        // callers must test for null first.
        if (!StringUtils.isNotEmpty(rawData)) {
            return null;
        }
        TermReviewBasicPreviewResponse response = new TermReviewBasicPreviewResponse();
        try {
            // The entire rawData text is mapped directly onto the bean, with no wrapper field
            // unpacked first.
            TermReviewBasicPreviewInfo basicPreview = JsonUtils.getGson().fromJson(rawData, TermReviewBasicPreviewInfo.class);
            response.setBasicPreview(basicPreview);
            response.setErrorCode(0);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorCode(2002);
        }
        return response;
    }

    public TermReviewBasicPreviewInfo getBasicPreview() {
        return basicPreview;
    }

    public void setBasicPreview(TermReviewBasicPreviewInfo basicPreview) {
        this.basicPreview = basicPreview;
    }
}
