/*
 * Builds parameters for a class level, a book term and an optional subject; the two numbers are
 * always sent as decimal text, the subject only when set.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;
import com.sybelio.utils.StringUtils;

public class ClassLevelTermRequest implements ApiParameter {

    private int clazzLevel;
    private int bookTerm;
    private String subject;

    public ClassLevelTermRequest(int clazzLevel, int bookTerm, String subject) {
        this.clazzLevel = clazzLevel;
        this.bookTerm = bookTerm;
        this.subject = subject;
    }

    @Override
    public RequestParams buildParameter() {
        RequestParams params = new RequestParams();

        // Appending "" converts the ints, so a level of 3 and a term of 1 go out as "3" and "1".
        params.put("clazz_level", new RequestParams.ParamValue(clazzLevel + "", true));
        params.put("book_term", new RequestParams.ParamValue(bookTerm + "", true));
        // When StringUtils.isEmpty reports the subject empty, the subject key is left out entirely
        // rather than sent blank.
        if (!StringUtils.isEmpty(subject)) {
            params.put("subject", new RequestParams.ParamValue(subject, true));
        }
        return params;
    }

}
