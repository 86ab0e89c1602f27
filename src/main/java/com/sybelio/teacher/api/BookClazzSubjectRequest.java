/*
 * Builds the parameters for a call keyed by a book and one or more classes, with an optional
 * subject. The constructor stores the three values, and buildParameter turns them into a
 * RequestParams map each time it is called.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class BookClazzSubjectRequest implements ApiParameter {
    
    private String bookId;
    private String clazzIds;
    private String subject;
    
    public BookClazzSubjectRequest(String bi, String ci, String sub) {
        bookId = bi;
        clazzIds = ci;
        subject = sub;
    }
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // Concatenating with "" means a null bookId or clazzIds is sent as the text "null".
        // Subject, by contrast, is left out when StringUtils finds it empty.
        params.put("book_id", new RequestParams.ParamValue(bookId+"", true));
        params.put("clazz_ids", new RequestParams.ParamValue(clazzIds+"", true));
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        
        return params;
    }
}
