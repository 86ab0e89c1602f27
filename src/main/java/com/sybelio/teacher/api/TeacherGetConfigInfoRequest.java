/*
 * Returns a new, empty RequestParams on every call and keeps no state, so one instance can be
 * reused.
 */
package com.sybelio.teacher.api;

import com.sybelio.network.request.ApiParameter;
import com.sybelio.network.request.RequestParams;

/**
 * Asks for the personal centre config. It sends no parameters of its own.
 */
public class TeacherGetConfigInfoRequest implements ApiParameter {

    @Override
    public RequestParams buildParameter() {
        return new RequestParams();
    }
}
