/*
 * Wraps a single book id as the book_id request parameter, rebuilt on each call to buildParameter.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

public class BookIdRequest implements ApiParameter {
    
    private String bookId;
    
    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();
        
        // A null id is sent as the text "null" because of the string concatenation.
        params.put("book_id", new RequestParams.ParamValue(bookId+"", true));
        
        return params;
    }
    
    public BookIdRequest(String bi) {
        bookId = bi;
    }

}
