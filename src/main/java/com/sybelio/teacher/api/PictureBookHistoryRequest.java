/*
 * Sends a subject and a search data string as subject and search_data. Unlike the series and
 * topics requests, the subject comes from the caller rather than from HomeworkDataStore.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for a page of the picture books used before, with the JSON search data.
 */
public class PictureBookHistoryRequest implements ApiParameter {

    private String subject;

    /**
     * Sent exactly as given; the JSON is neither parsed nor checked here.
     */
    private String searchData;

    public PictureBookHistoryRequest(String subject, String searchData) {
        this.subject = subject;
        this.searchData = searchData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        params.put("subject", new RequestParams.ParamValue(subject, true));
        params.put("search_data", new RequestParams.ParamValue(searchData, true));
        return params;
    }
}
