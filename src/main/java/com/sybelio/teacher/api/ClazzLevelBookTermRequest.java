/*
 * Builds parameters from a class level and a book term, both numbers sent as decimal text, plus an
 * optional subject.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class ClazzLevelBookTermRequest implements ApiParameter {
    
    private int clazzLevel;
    private int bookTerm;
    private String subject;
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // For example, a level of 3 and a term of 1 become "3" and "1". Both keys are always
        // present, even when the value is 0.
        params.put("clazz_level", new RequestParams.ParamValue(clazzLevel+"", true));
        params.put("book_term", new RequestParams.ParamValue(bookTerm+"", true));
        
        // When StringUtils finds the subject empty, no subject key is sent at all.
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        
        return params;
    }
    
    public ClazzLevelBookTermRequest(int cl, int bt, String sub) {
        clazzLevel = cl;
        bookTerm = bt;
        subject = sub;
    }

}
