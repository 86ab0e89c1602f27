/*
 * Sends a subject and a search string as subject and search_data.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.network.request.RequestParams.ParamValue;

/**
 * 作用：请求参数为学科和搜索内容
 */
public class SubjectSearchRequest implements ApiParameter {

    private String subject;
    private String searchData;
    
    public SubjectSearchRequest(String subject, String searchData) {
        this.subject = subject;
        this.searchData = searchData;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams param = new RequestParams();
        // Both values are sent as given, including null or empty ones, with no trimming or
        // encoding done here.
        param.put("subject", new ParamValue(subject, true));
        param.put("search_data", new ParamValue(searchData, true));
        return param;
    }

}
