/*
 * Serves as an ApiParameter with nothing to send; each build returns a new empty set, so no state
 * is shared.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the teacher's classes of the class chat. It sends no parameters of its own.
 */
public class JxtClazzListRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
