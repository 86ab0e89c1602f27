/*
 * Builds the parameters of the classic books request, and ClassicBookRequest inherits this build
 * unchanged; each call makes a new, empty set.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Sends no endpoint parameters; ApiRequest still adds app, session and signature fields.
 */
public class ClassicBooksParams implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }

}
